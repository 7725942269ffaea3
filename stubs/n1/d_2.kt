// Stand-in for Play Billing's BillingResult (not served here): `a` is the response code (0 OK, 1 user cancelled).
package n1

class d_2(@JvmField val a: Int, @JvmField val debugMessage: String = "")
