package app.ui2

/** A billing result as posted on SubscriptionState.billingState; observers match its message. */
enum class PurchaseEvent(val message: String) {
    PURCHASED_SUCCESSFULLY("Successfully Purchased"),
    PURCHASING_USER_CANCELLED("Purchase Cancelled")
}
