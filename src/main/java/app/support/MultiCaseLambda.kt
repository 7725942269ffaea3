/*
 * Dispatches on caseId to one of several unrelated callbacks, and each case casts captured and
 * argument to the types it needs. The cases are: rendering an element relative to a captured
 * collection, adding to an ElementSet, starting Koin, reacting to a purchase, finishing a
 * FileStore, showing a countdown, observing WorkInfo, running a thunk and cutting a substring. Ids
 * with no branch return null. A wrong cast for the chosen case throws ClassCastException.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.support

import android.widget.FrameLayout
import app.billing.ui.TrialTimerScreen
import app.di.AppModules
import app.timer.ProViewModel
import app.timer.StateOrdinalMap
import app.ui2.DeclarationLambda
import app.ui2.PurchaseEvent
import com.example.dreamify.activities.BaseClass
import com.example.dreamify.activities.LanguageScreen
import datastore.FileStore
import datastore.FinalState
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.core.registry.InstanceRegistry
import startup.allowOverride
import util.ElementSet
import androidx.work.WorkInfo

/**
 * One-argument lambda whose behaviour is selected by [caseId]; [captured] is the value it closes over.
 */
class MultiCaseLambda private constructor(
    @JvmField val caseId: Int,
    @JvmField val captured: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The public constructor takes the captured value first and the case second, so
     * MultiCaseLambda(screen, 14) builds caseId 14 with screen captured.
     */
    constructor(style: Any?, index: Int) : this(index, style)

    override fun invoke(argument: Any?): Any? {
        return when (caseId) {
            // Shows a placeholder when the element is the captured object itself, instead of
            // calling its toString.
            0 -> {
                (if (argument === captured) "(this Collection)" else argument.toString())
            }
            // The result of add is discarded, so the case always yields Unit.
            1 -> { (captured as ElementSet<Any?>).add(argument); Unit }
            4 -> {
                val application = argument as KoinApplication
                val context = captured as BaseClass
                val container = application.koin
                val infoEnabled = (container.logger as Logger).isAt(Level.INFO)
                val logger = container.logger as Logger
                // The message is logged only when the logger is at INFO.
                if (infoEnabled && logger.isAt(Level.INFO)) {
                    logger.log(Level.INFO, "[init] declare Android Context")
                }
                // Registers the Android context as its own module before the app modules
                val declarations = DeclarationLambda(context, 1)
                val contextModule = Module(false)
                declarations.invoke(contextModule)
                // The context module loads with override allowed, while the app modules use the
                // application's allowOverride setting.
                container.loadModules(listOf(contextModule), true)
                val appModules = listOf(AppModules.networkModule, AppModules.repositoryModule, AppModules.viewModelModule)
                val timingEnabled = logger.isAt(Level.INFO)
                val allowOverride = application.allowOverride
                if (timingEnabled) {
                    val start = System.nanoTime()
                    container.loadModules(appModules, allowOverride)
                    // Nanoseconds divided by 1E06 give fractional milliseconds as a Double, e.g.
                    // 2,500,000 ns becomes 2.5.
                    val duration = (System.nanoTime() - start) / 1E06
                    logger.log(
                        Level.INFO,
                        "loaded " + ((container.instanceRegistry as InstanceRegistry).instances as ConcurrentHashMap<*, *>).size +
                            " definitions in " + duration + " ms"
                    )
                } else {
                    container.loadModules(appModules, allowOverride)
                }
                Unit
            }
            // matches() needs the whole message to equal the pattern, so "Successfully Purchased!"
            // leaves the premium frame visible.
            5 -> { if ((argument as PurchaseEvent).message.run { Pattern.compile("Successfully Purchased").matcher(this).matches() }) { (((captured as LanguageScreen).binding).premiumFrame as FrameLayout).visibility = FrameLayout.GONE }; Unit }
            13 -> {
                (argument as Throwable?)?.let { (captured as FileStore).state.value = FinalState(it) }
                val store = captured as FileStore
                synchronized(FileStore.activeFilesLock) { FileStore.activeFiles.remove(store.file().absolutePath) }
                Unit
            }
            14 -> {
                val millis = argument as Long
                // With 125000 ms, 125000/60000 gives 2 and 125000%60000/1000 gives 5, so the
                // string is "02:05". Indexes 0, 1, 3 and 4 skip the colon, which puts '0', '2',
                // '0' and '5' into the four views.
                val timerText = String.format("%02d:%02d", millis / 60000, millis % 60000 / 1000)
                val screen = ((captured as TrialTimerScreen))
                screen.titleText?.text = timerText[0].toString()
                screen.subtitleText?.text = timerText[1].toString()
                screen.priceText?.text = timerText[3].toString()
                screen.discountText?.text = timerText[4].toString()
                Unit
            }
            15 -> {
                val workInfo = argument as WorkInfo?
                val state = workInfo?.state
                // A missing status maps to -1, which matches no branch below.
                val mappedState = if (state == null) -1 else StateOrdinalMap.ordinalMap[state.ordinal]
                val viewModel = captured as ProViewModel
                // Mapped value 1 marks the work finished and clears it, 2 publishes progress, and
                // 3 or 4 clear it without marking it finished. Any other value, including -1,
                // changes nothing.
                when (mappedState) {
                    1 -> {
                        viewModel.isFinished.value = true
                        viewModel.clearWork()
                        viewModel.activeWork = null
                    }
                    2 -> {
                        // workInfo is non-null here because null maps to -1. A missing or non-Long
                        // entry gives 0.
                        val remaining = workInfo!!.progress.keyValueMap["time_remaining"] as? Long ?: 0L
                        viewModel.timeRemaining.value = remaining
                    }
                    3, 4 -> {
                        viewModel.clearWork()
                        viewModel.activeWork = null
                    }
                }
                Unit
            }
            // Ignores argument and returns whatever the captured thunk returns.
            18 -> { (captured as Function0<Any?>).invoke() }
            // The IntRange end is inclusive, so "abcdef" with 1..3 gives "bcd".
            20 -> { (captured as CharSequence).substring(argument as IntRange) }
            // The kotlin-reflect cases (2, 3, 6-12, 16, 17, 19, 21-29) were removed: nothing constructs them.
            else -> null
        }
    }
}
