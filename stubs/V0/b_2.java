// Stand-in for a Firebase Crashlytics holder of the CrashlyticsController (R8-renamed; q = controller).
package V0;

public abstract class b_2 {
    public Object q;
}
