package app.purchase.validation

/** The view model PurchaseValidationCoroutine loads the catalog into: the repository it calls and the result it posts to. */
typealias PurchaseViewModel = app.viewmodels.StylesViewModel
