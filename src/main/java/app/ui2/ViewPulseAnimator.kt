package app.ui2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press animation: attaches itself to the view, scales it to scaleFrom while pressed and back to
 * full size on release, each over duration ms. The touch is not consumed, so clicks still work.
 */
class ViewPulseAnimator(view: View, private val scaleFrom: Float, private val duration: Int) : View.OnTouchListener {
    init {
        view.setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.animate().scaleX(scaleFrom).scaleY(scaleFrom).setDuration(duration.toLong()).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(duration.toLong()).start()
        }
        return false
    }
}
