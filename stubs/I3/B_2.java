// Stand-in for Firebase Realtime Database's SyncTree (R8-renamed: f = listenProvider, h = queryForListening, j = tagForQuery).
package I3;

public abstract class B_2 {
    public A_2 f;

    public static N3.f_2 h(N3.f_2 query) {
        throw new UnsupportedOperationException("library internal not included");
    }

    public abstract C_2 j(N3.f_2 query);
}
