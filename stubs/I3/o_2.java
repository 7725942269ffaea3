// Stand-in for Firebase Realtime Database's SyncPoint (R8-renamed: g = hasCompleteView, d = completeView, e = views).
package I3;

public interface o_2 {
    boolean g();

    N3.g_2 d();

    Object e();
}
