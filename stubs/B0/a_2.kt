// Stand-in for Play Billing's AcknowledgePurchaseParams (not served here; a merged class, hence the kind): `p` is the purchase token.
package B0

class a_2(@JvmField val kind: Int) {
    @JvmField var p: String? = null
}
