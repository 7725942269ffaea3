// Stand-in for Firebase Realtime Database's ImmutableTree.TreeVisitor (R8-renamed).
package L3;

public interface e_2 {
    Object C(I3.f_2 relativePath, Object value, Object accum);
}
