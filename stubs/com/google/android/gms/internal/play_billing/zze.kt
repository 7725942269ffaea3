// Stand-in for Play Billing's internal logging helper (not served here): zzl logs a warning, zzf reads the response code of a result intent.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.util.Log
import com.android.billingclient.api.BillingResult

object zze {
    @JvmStatic
    fun zzl(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun zzf(intent: Intent?, tag: String): BillingResult {
        // Nothing here ever sends a result intent; a missing one is an error.
        val code = intent?.extras?.getInt("response_code", 6) ?: 6
        if (intent == null) zzl(tag, "No result intent.")
        return BillingResult(code)
    }
}
