// Stand-in for kotlin-reflect's DescriptorVisibility (R8-renamed).
package e5;

public interface n_2 {
}
