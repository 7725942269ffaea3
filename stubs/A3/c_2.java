// Stand-in for Firebase Crashlytics' Settings (R8-renamed).
package A3;

public abstract class c_2 {
}
