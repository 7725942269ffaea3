package app.ads

/** What runs after a premium dialog is dismissed (AppConfig.adController), invoked with no arguments. */
typealias PremiumDismissAction = () -> Any?
