// Stand-in for Play Billing's ProxyBillingActivityV2 (not served here): only the result receiver `J` the library copy reads.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

open class ProxyBillingActivityV2 : Activity() {
    @JvmField var J: ResultReceiver? = null
}
