// Stand-in for Firebase Realtime Database's Repo (R8-renamed; k = scheduleNow).
package I3;

public interface k_2 {
    void k(Runnable runnable);
}
