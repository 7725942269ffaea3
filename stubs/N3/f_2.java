// Stand-in for Firebase Realtime Database's QuerySpec (R8-renamed).
package N3;

public interface f_2 {
}
