// Stand-in for Firebase Realtime Database's Repo info-listen Runnable (R8-renamed merged class).
package I3;

public final class g_2 implements Runnable {
    public g_2(Object provider, N3.f_2 query, J_2 onComplete) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("library internal not included");
    }
}
