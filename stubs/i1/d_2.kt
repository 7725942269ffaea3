// Stand-in for Play Billing's SkuDetailsParams (not served here): `e` product type, `p` product ids.
package i1

class d_2 {
    @JvmField var e: String? = null
    @JvmField var p: List<String>? = null
}
