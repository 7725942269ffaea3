// Stand-in for an R8-renamed AppCompat interface DelegatingWrapper lists among its supertypes (no member of it is called).
package m;

public interface o_2 {
}
