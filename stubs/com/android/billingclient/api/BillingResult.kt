// Stand-in for Play Billing's BillingResult (not served here): `responseCode` is the response code (0 OK, 1 user cancelled).
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String = "")
