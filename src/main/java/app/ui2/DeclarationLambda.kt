package app.ui2

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.binds

/**
 * Koin module body selected by [kind]. Kind 1 (the only one the tree uses, from MultiCaseLambda
 * case 4) declares the captured Android context, resolvable as Context and as Application.
 */
class DeclarationLambda(
    private val captured: Any,
    private val kind: Int,
) : (Module) -> Unit {
    override fun invoke(module: Module) {
        val context = captured as Context
        module.single { context } binds arrayOf(Context::class, Application::class)
    }
}
