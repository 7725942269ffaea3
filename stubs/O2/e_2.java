// Stand-in for Firebase Crashlytics' SettingsV3JsonTransform (R8-renamed).
package O2;

import org.json.JSONObject;

public final class e_2 implements A3.f_2 {
    @Override
    public A3.c_2 d(a4.f_2 currentTimeProvider, JSONObject json) {
        throw new UnsupportedOperationException("library internal not included");
    }
}
