// Stand-in for Firebase Crashlytics' SettingsJsonTransform (R8-renamed; d = buildFromJson).
package A3;

import org.json.JSONException;
import org.json.JSONObject;

public interface f_2 {
    c_2 d(a4.f_2 currentTimeProvider, JSONObject json) throws JSONException;
}
