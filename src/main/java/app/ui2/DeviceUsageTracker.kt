/*
 * Keeps this device's usage counters in Firebase Realtime Database under devices/<ANDROID_ID>.
 * Construction starts an asynchronous read. A stored entry overwrites the defaults and runs the
 * daily reset check, while a missing entry has the defaults written. Until the read completes,
 * fields hold their defaults. Assigning dailyUsage or lastUsageDate writes through at once, but
 * maxDailyUsage is written only by setMaxDailyUsage or the first write.
 */
package app.ui2

import android.content.Context
import android.provider.Settings
import android.util.Log
import com.example.dreamify.R
import com.google.firebase.Firebase
import com.google.firebase.database.database

class DeviceUsageTracker(context: Context) {
    private val deviceId: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

    /**
     * Reuses the shared AppPrefs when both it and its SharedPreferences exist; otherwise installs
     * a new instance, opening the preferences file only if none is open.
     */
    private val prefs: AppPrefs? = run {
        if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
            val created = AppPrefs()
            if (AppPrefs.sharedPreferences == null) {
                // string resource holding the preferences file name
                AppPrefs.sharedPreferences =
                    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            }
            AppPrefs.instance = created
        }
        AppPrefs.instance
    }
    private val database = Firebase.database.reference

    companion object{
        var instance: DeviceUsageTracker? = null
    }

    var tier: Int= 2

    var weeklyPlanLimit= 50
        private set

    var monthlyPlanLimit= 50
        private set

    var yearlyPlanLimit= 50
        private set

    // daily usage
    var dailyUsage: Int = 0
        set(value){
            field = value
            writeDeviceField(field,"dailyUsage")
        }

    /**
     * With the default 50 and dailyUsage 12, tokens is 38; it goes negative if dailyUsage passes
     * this limit.
     */
    var maxDailyUsage: Int = 50
        private set

    // uses left today
    val tokens: Int
        get() = maxDailyUsage - dailyUsage


    private var lastUsageDate: String? = null
        set(value){
            field = value
            writeDeviceField(field!!,"lastUsageDate")
        }

    init {
        // Load the stored device entry once, or create it when missing
        database.child("devices").child(deviceId).get().addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            val snapshot = task.result
            Log.d("currentdevice", snapshot.toString())
            if (snapshot.exists()) {
                // A missing child gives the text "null", which toIntOrNull rejects, so the default
                // stays.
                tier = snapshot.child("tier").value.toString().toIntOrNull() ?: tier
                maxDailyUsage = snapshot.child("maxDailyUsage").value.toString().toIntOrNull() ?: maxDailyUsage
                // Goes through the setter, so the loaded value is written back to the database.
                snapshot.child("dailyUsage").value.toString().toIntOrNull()?.let { dailyUsage = it }
                snapshot.child("lastUsageDate").getValue(String::class.java)?.let { lastUsageDate = it }
                resetDailyUsageIfNewDay()
            } else {
                writeDeviceField(tier,"tier")
                writeDeviceField(maxDailyUsage,"maxDailyUsage")
                writeDeviceField(dailyUsage,"dailyUsage")
                // A new device starts its day now, so the daily reset can tell a new day.
                lastUsageDate = prefs!!.getCurrentDate()
            }
        }
    }

    fun resetDailyUsageIfNewDay() {
        // Dates compare as strings, so the order is chronological only if getCurrentDate's format
        // sorts that way; a null date skips the reset.
        if (lastUsageDate != null && lastUsageDate!! < prefs!!.getCurrentDate()) {
            Log.d("currentdevice3",prefs.getCurrentDate())
            dailyUsage = 0
            lastUsageDate = prefs.getCurrentDate()
        }
    }

    fun setMaxDailyUsage(maxUsages: Int) {
        maxDailyUsage = maxUsages
        writeDeviceField(maxDailyUsage,"maxDailyUsage")
    }

    //functions
    fun writeDeviceField(objToWrite: Any, fieldPath: String){
        database.child("devices").child(deviceId).child(fieldPath).setValue(objToWrite)
    }
}
