// Stand-in for a merged R8 class (not served here): kind 2 is Crashlytics' default SettingsJsonTransform, reached only by the dead library copy in DelegatingWrapper.
package o3

import org.json.JSONObject

open class b_2(@JvmField val kind: Int) : A3.f_2 {
    override fun d(currentTimeProvider: a4.f_2, json: JSONObject): A3.c_2 =
        throw UnsupportedOperationException("Crashlytics settings are not part of this stand-in")
}
