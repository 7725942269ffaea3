// Stand-in for Play Billing's PendingPurchasesParams (not served here): no members are used.
package com.android.billingclient.api

class PendingPurchasesParams
