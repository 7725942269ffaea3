package app.home.callbacks

import com.example.dreamify.activities.HomeScreen
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup

class InspirationSpanLookup(
    val homeScreen: HomeScreen
) : SpanSizeLookup() {

    // Items whose view type matches the adapter's selected index take two spans
    override fun getSpanSize(position: Int): Int {
        // The adapter is read on every call, so a changed selectedIndex applies to later layout
        // passes.
        val adapter = homeScreen.inspirationsAdapter
        return if (adapter.getItemViewType(position) == adapter.selectedIndex) 2 else 1
    }
}
