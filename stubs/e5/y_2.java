// Stand-in for kotlin-reflect's ModuleDescriptor (R8-renamed).
package e5;

public interface y_2 {
}
