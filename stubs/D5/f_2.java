// Stand-in for kotlin-reflect's Name (R8-renamed).
package D5;

public interface f_2 {
}
