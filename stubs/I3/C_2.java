// Stand-in for Firebase Realtime Database's Tag (R8-renamed).
package I3;

public interface C_2 {
}
