// Stand-in for a Firebase Realtime Database callback type ListenProvider takes (R8-renamed).
package I3;

public interface J_2 {
}
