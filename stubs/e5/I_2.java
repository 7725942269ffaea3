// Stand-in for kotlin-reflect's PackageViewDescriptor (R8-renamed).
package e5;

public interface I_2 {
}
