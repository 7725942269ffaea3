package app.observers

import android.app.Dialog
import app.ui.RatioHistoryAdapter
import app.ui2.PurchaseEvent
import com.example.dreamify.api.models.AspectRatioModel
import java.util.regex.Pattern

/**
 * Kind 1: click on an aspect-ratio row (owner = RatioHistoryAdapter, value = AspectRatioModel):
 * hands the ratio to the adapter's callback and redraws the highlight. Kinds 3, 4, 5: observer of
 * purchase events for a paywall dialog (owner = the Dialog): a purchase closes it.
 */
class DialogObserver(private val kind: Int, private val owner: Any, private val value: Any) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            1 -> {
                val adapter = owner as RatioHistoryAdapter
                (adapter.callback as ((AspectRatioModel) -> Unit)?)?.invoke(value as AspectRatioModel)
                adapter.notifyDataSetChanged()
            }

            else -> {
                val event = arg as PurchaseEvent? ?: return
                if (Pattern.compile("Successfully Purchased").matcher(event.message).matches()) {
                    (owner as Dialog).dismiss()
                }
            }
        }
    }
}
