// Stand-in for Play Billing's internal immutable list (not served here): zzl() is the empty list.
package com.google.android.gms.internal.play_billing

object zzco {
    @JvmStatic
    fun <E> zzl(): List<E> = emptyList()
}
