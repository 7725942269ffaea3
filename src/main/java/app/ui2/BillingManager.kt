package app.ui2

/** BillingManager is the name SubscriptionState logs under; one class. */
typealias BillingManager = SubscriptionState
