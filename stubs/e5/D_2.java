// Stand-in for kotlin-reflect's PackageFragmentDescriptor (R8-renamed).
package e5;

public interface D_2 {
}
