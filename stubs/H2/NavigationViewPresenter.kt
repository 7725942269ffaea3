// Stand-in for Material NavigationView's private presenter field, which the R8 copy reads as NavigationView.w.
package H2

import com.google.android.material.navigation.NavigationView

val NavigationView.w: NavigationMenuPresenter
    get() = throw UnsupportedOperationException("library internal not included")
