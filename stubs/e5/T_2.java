// Stand-in for kotlin-reflect's TypeAliasDescriptor (R8-renamed).
package e5;

public interface T_2 {
}
