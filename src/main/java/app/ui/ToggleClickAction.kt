/*
 * Reports a tap on a RatioHistoryAdapter card to the adapter's callback with the holder's current
 * position, the entry and a flag: false for kind 0, true for any other kind.
 */
package app.ui

import android.view.View
import app.wrappers.HistoryEntry

class ToggleClickAction(val owner: RatioHistoryAdapter, val holder: CardViewHolder, val model: HistoryEntry, val kind: Int) :
    (Any?) -> Unit {

    override fun invoke(view: Any?) {
        when (kind) {
            0 -> (owner.callback as ((Int, Boolean, HistoryEntry) -> Unit)?)?.invoke(holder.getBindingAdapterPosition(), false, model)
            else -> (owner.callback as ((Int, Boolean, HistoryEntry) -> Unit)?)?.invoke(holder.getBindingAdapterPosition(), true, model)
        }
    }
}
