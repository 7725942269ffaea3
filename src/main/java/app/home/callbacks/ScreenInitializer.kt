/*
 * Acts as a lazy factory for screen objects, chosen by callbackType. 0 resolves a
 * HistoryViewModel, and 1 or 2 a StylesViewModel, through Koin from the activity's store and
 * scope. 3 reports the activity as fully drawn, and 4 builds a FullyDrawnReporter that calls back
 * into a type-3 instance. Any other value builds a back dispatcher that finishes the activity.
 * Every result is returned as Any?, so callers cast it.
 */
package app.home.callbacks

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.viewmodels.HistoryViewModel
import app.viewmodels.StylesViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class ScreenInitializer(
    private val activity: ComponentActivity,
    private val callbackType: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        when (callbackType) {
            // Because the model is resolved against the activity's viewModelStore, repeated calls
            // return the same instance while that store lives.
            0 -> return resolveViewModel(
                HistoryViewModel::class,
                activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                scope = activity.getKoinScope()
            )
            1 -> return resolveViewModel(
                StylesViewModel::class,
                activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                scope = activity.getKoinScope()
            )
            2 -> return resolveViewModel(
                StylesViewModel::class,
                activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                scope = activity.getKoinScope()
            )
            // reportFullyDrawn returns Unit, so this case yields Unit.
            3 -> return activity.reportFullyDrawn()
            // Once reporting completes, the reporter runs the type-3 initializer on the main
            // executor, so reportFullyDrawn is called on the main thread.
            4 -> return FullyDrawnReporter(
                ContextCompat.getMainExecutor(activity),
                ScreenInitializer(activity, 3) as () -> Unit
            )

            else -> {
                // The lambda runs only when no enabled OnBackPressedCallback handles the back
                // press.
                val backCallback = OnBackPressedDispatcher { activity.finish() }
                // From Android 13 the dispatcher is bound to the platform back invoker
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Lifecycle observers must be added on the main thread, so calls made on other
                    // threads post the registration there.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post {
                            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                                if (event == Lifecycle.Event.ON_CREATE) {
                                    // Binding at ON_CREATE hooks the platform back-invocation
                                    // dispatcher to this dispatcher, so system back gestures reach
                                    // it.
                                    backCallback.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                                }
                            })
                        }
                    } else {
                        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                            if (event == Lifecycle.Event.ON_CREATE) {
                                backCallback.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                            }
                        })
                    }
                }
                return backCallback
            }
        }
    }
}
