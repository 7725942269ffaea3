package app.ads

/** What runs after a premium dialog is dismissed (AppConfig.premiumDismissAction), invoked with no arguments. */
typealias PremiumDismissAction = () -> Any?
