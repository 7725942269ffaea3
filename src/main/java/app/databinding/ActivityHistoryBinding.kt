/*
 * Inflates the history layout and finds its recycler, empty-state text and nativeContainerId frame
 * by id, then hands them to the binding's constructor.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.dreamify.R

/**
 * View binding of R.layout.activity_history.
 */
class ActivityHistoryBinding(
    val root: ConstraintLayout,
    val recyclerView: RecyclerView,
    val emptyView: TextView,
    val nativeContainerId: FrameLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityHistoryBinding {
            // The layout is inflated with no parent and not attached, so the caller must set root
            // as the content view itself. The cast fails if the layout's root view is not a
            // ConstraintLayout.
            val root = inflater.inflate(R.layout.activity_history, null, false) as ConstraintLayout
            return ActivityHistoryBinding(
                root,
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.emptyView),
                root.findViewById(R.id.nativeContainerId)
            )
        }
    }
}
