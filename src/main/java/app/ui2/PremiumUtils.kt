package app.ui2

/** PremiumUtils is the name some callers use for AppConfig; one object. */
typealias PremiumUtils = AppConfig
