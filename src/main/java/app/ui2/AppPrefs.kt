/*
 * Wraps one SharedPreferences file held in the companion. Instance methods forward to companion
 * functions, and each value has both a function form and a property form. Companion readers fall
 * back to defaults (false, 1 or an empty string) while sharedPreferences is still null. Writers
 * and isFirstTimeAppOpen use !! instead, so AppUtils.appPrefs or a direct assignment must set the
 * file first.
 */
package app.ui2

import android.content.SharedPreferences
import android.os.SystemClock
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's one SharedPreferences holder. Screens create it on first use. */
class AppPrefs {

    /**
     * Defaults to true while the key has never been written.
     */
    fun isFirstTimeAppOpen(): Boolean = sharedPreferences!!.getBoolean("isFirstTimeAppOpenDreamify", true)

    fun isPurchasedSubscription(): Boolean = Companion.isPurchasedSubscription()

    fun isPurchasedLifeTime(): Boolean = Companion.isPurchasedLifeTime()

    fun setPurchasedSubscription(purchased: Boolean) {
        // Goes through the companion property's setter, which writes the key with apply, an
        // asynchronous write to disk.
        Companion.isPurchasedSubscription = purchased
    }

    fun setUserClickCounter(count: Int) {
        sharedPreferences!!.edit().putInt("setUserClickCounterDreamify", count).apply()
    }

    fun getPremiumFirstPosition(): Int = Companion.getPremiumFirstPosition()

    /** Today as "yyyy-MM-dd", the form the stored usage dates are compared with. */
    fun getCurrentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    // Property forms of the same values, as some callers read them.
    val isPurchasedSubscription: Boolean
        @JvmName("purchasedSubscriptionValue") get() = isPurchasedSubscription()

    val isPurchasedLifeTime: Boolean
        @JvmName("purchasedLifeTimeValue") get() = isPurchasedLifeTime()

    val premiumFirstPosition: Int
        @JvmName("premiumFirstPositionValue") get() = getPremiumFirstPosition()

    companion object {
        var instance: AppPrefs? = null

        /** The one preferences file. */
        var sharedPreferences: SharedPreferences? = null

        // Returns an empty string when the file is unset or the tag was never stored.
        fun getWeeklyPriceTag(): String = sharedPreferences?.getString("setWeeklyPriceTagDreamify", "") ?: ""

        fun getMonthlyPriceTag(): String = sharedPreferences?.getString("setMonthlyPriceTagDreamify", "") ?: ""

        fun getYearlyPriceTag(): String = sharedPreferences?.getString("setYearlyPriceTagDreamify", "") ?: ""

        val weeklyPriceTag: String
            @JvmName("weeklyPriceTagValue") get() = getWeeklyPriceTag()

        val monthlyPriceTag: String
            @JvmName("monthlyPriceTagValue") get() = getMonthlyPriceTag()

        val yearlyPriceTag: String
            @JvmName("yearlyPriceTagValue") get() = getYearlyPriceTag()

        fun isPurchasedSubscription(): Boolean = sharedPreferences?.getBoolean("isPurchasedSubscriptionDreamify", false) ?: false

        fun isPurchasedLifeTime(): Boolean = sharedPreferences?.getBoolean("isPurchasedLifeTimeDreamify", false) ?: false

        var isPurchasedSubscription: Boolean
            @JvmName("purchasedSubscriptionValue") get() = isPurchasedSubscription()
            set(value) {
                sharedPreferences!!.edit().putBoolean("isPurchasedSubscriptionDreamify", value).apply()
            }

        // Defaults to 1 when unset.
        fun getPremiumFirstPosition(): Int = sharedPreferences?.getInt("setPremiumFirstPositionDreamify", 1) ?: 1

        val premiumFirstPosition: Int
            @JvmName("premiumFirstPositionValue") get() = getPremiumFirstPosition()

        /** Clicks closer than 600 ms to the last accepted one are ignored; action gets the view. */
        fun setDebouncedClickListener(view: View, action: (Any?) -> Unit) {
            // lastClick is captured per call, so each view gets its own debounce clock.
            var lastClick: Long? = null
            view.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // For example, after a click accepted at 1000 ms, a click at 1400 is ignored (400
                // < 600) and does not move lastClick, so a click at 1600 passes; elapsedRealtime
                // is unaffected by changes to the wall clock.
                if (lastClick == null || now - lastClick!! >= 600) {
                    lastClick = now
                    action(it)
                }
            }
        }
    }
}
