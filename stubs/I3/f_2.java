// Stand-in for Firebase Realtime Database's Path (R8-renamed).
package I3;

public interface f_2 {
    boolean isEmpty();
}
