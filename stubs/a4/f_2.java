// Stand-in for Firebase Crashlytics' CurrentTimeProvider (R8-renamed).
package a4;

public interface f_2 {
}
