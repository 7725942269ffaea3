// Stand-in for kotlin-reflect's Annotations (R8-renamed).
package f5;

public interface h_2 {
}
