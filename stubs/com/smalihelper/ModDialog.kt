// Stand-in for com.smalihelper.ModDialog (outside code that can't be had): prepare(Activity) does nothing.
package com.smalihelper

import android.app.Activity

object ModDialog {
    @JvmStatic
    fun prepare(activity: Activity) {
    }
}
