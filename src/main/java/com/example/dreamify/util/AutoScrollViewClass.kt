package com.example.dreamify.util

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.ui.ConcatStyleAdapter

/**
 * A RecyclerView that scrolls itself by scrollSpeed pixels a frame while autoRunning. Every adapter
 * set on it is wrapped in ConcatStyleAdapter mode 1, which repeats the items endlessly while
 * infiniteScroll (setLoopEnabled) is on.
 */
class AutoScrollViewClass @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    var scrollSpeed = 2
    var reverseScroll = false
    var autoRunning = false
    var infiniteScroll = false
        private set

    private val scrollTick = object : Runnable {
        override fun run() {
            if (!autoRunning) return
            if (layoutManager?.canScrollVertically() == true) scrollBy(0, scrollSpeed) else scrollBy(scrollSpeed, 0)
            postDelayed(this, FRAME_MS)
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        if (adapter == null) {
            super.setAdapter(null)
            return
        }
        super.setAdapter(ConcatStyleAdapter(1).also {
            it.autoScroll = this
            it.wrappedAdapter = adapter
        })
    }

    /** (Re)starts the scrolling when autoRunning is on. */
    fun startScroll() {
        removeCallbacks(scrollTick)
        if (autoRunning) postDelayed(scrollTick, FRAME_MS)
    }

    fun setLoopEnabled(enabled: Boolean) {
        infiniteScroll = enabled
        adapter?.notifyDataSetChanged()
    }

    /** Goes to the given position and scrolls on from there. */
    fun start(position: Int) {
        scrollToPosition(position)
        startScroll()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startScroll()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(scrollTick)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
