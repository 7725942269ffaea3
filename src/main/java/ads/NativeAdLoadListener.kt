/*
 * Serves two roles, decided by which secondary constructor built it, and reuses the four fields
 * for different types. As a native ad listener, owner is the NativeAdLoader, context the activity
 * and frameLayout the container; each loaded ad replaces the loader's previous one and is bound
 * into a freshly inflated view. As a completion listener, owner is a DelayedTask, context a
 * TaskCompletionSource and frameLayout the AdResult to deliver. Calling the other role's method
 * fails on its casts.
 */
package ads

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.TaskCompletionSource
import com.example.dreamify.R
import common.AdResult
import common.ExecutorHolder
import runnables.TimedAwaitRunnable
import scheduling.DelayedTask
import tasks.TaskCompleteListener
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// Serves both as a native ad listener and as a completion listener;
// the constructor used decides what the fields hold.
class NativeAdLoadListener private constructor(
    private val owner: Any,
    private val useMediaView: Boolean,
    private val context: Any,
    private val frameLayout: Any,
) : NativeAd.OnNativeAdLoadedListener, TaskCompleteListener {

    // native ad listener
    constructor(loader: NativeAdLoader, useMediaView: Boolean, context: AppCompatActivity, frameLayout: FrameLayout) : this(
        loader as Any, useMediaView, context, frameLayout
    )

    // completion listener
    constructor(delayedTask: DelayedTask, taskSource: TaskCompletionSource<AdResult>, shouldWaitForVideo: Boolean, adResult: AdResult) : this(
        delayedTask, shouldWaitForVideo, taskSource, adResult
    )

    /**
     * Settles the task source: an exception is passed on as is. Otherwise, when waiting for video,
     * the calling thread blocks up to two seconds on a latch before the stored AdResult is set.
     */
    override fun onComplete(exception: Exception?) {
        val delayedTask = owner as DelayedTask
        val taskSource = context as TaskCompletionSource<AdResult>
        if (exception != null) {
            taskSource.trySetException(exception)
        } else {
            if (useMediaView) {
                val latch = CountDownLatch(1)
                // The latch is handed to a new thread along with the delayed task. The wait below
                // ends when the latch reaches zero or two seconds pass, and which one happened is
                // not checked.
                Thread(TimedAwaitRunnable(15, delayedTask, latch)).start()
                val unit = TimeUnit.SECONDS
                val executor = ExecutorHolder.executor
                var interrupted = false
                // wait up to two seconds, restoring the interrupt flag afterwards
                try {
                    var remaining = unit.toNanos(2)
                    val deadline = System.nanoTime() + remaining
                    while (true) {
                        try {
                            latch.await(remaining, TimeUnit.NANOSECONDS); break
                        } catch (ignored: InterruptedException) {
                        }
                        // An interrupt restarts the wait with only the time left until the
                        // deadline, so two seconds stays the total. Once remaining is zero or
                        // negative, await returns at once and the loop breaks.
                        remaining = deadline - System.nanoTime(); interrupted = true
                    }
                } finally {
                    // The swallowed interrupt is set again on the thread so callers can still see
                    // it.
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            taskSource.trySetResult(frameLayout as AdResult)
        }
    }

    /**
     * Called with each ad loaded by the AdLoader that NativeAdLoader builds; fills a new
     * NativeAdView and makes it the only child of the container.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val loader = owner as NativeAdLoader
        val context = context as AppCompatActivity
        val frameLayout = frameLayout as FrameLayout
        // Destroys the ad kept from an earlier load before storing the new one, so the loader
        // holds only the newest ad.
        val existing = loader.nativeAd
        if (existing != null) {
            existing.destroy()
        }
        loader.nativeAd = nativeAd
        // The media layout is chosen only when useMediaView is set; the view is inflated with no
        // parent and attached at the end.
        val adView = context.getLayoutInflater().inflate(
            if (useMediaView) R.layout.native_ad_media_layout else R.layout.native_ad_small_layout, null
        ) as NativeAdView
        if (useMediaView) {
            adView.mediaView = adView.findViewById(R.id.ad_media)
        }
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        val headlineView = adView.headlineView as TextView
        headlineView.text = nativeAd.getHeadline()
        if (useMediaView) {
            val mediaView = adView.mediaView as MediaView
            mediaView.mediaContent = nativeAd.getMediaContent()
        }
        // A missing body or call to action leaves its view INVISIBLE, keeping its space, while a
        // missing icon below uses GONE.
        if (nativeAd.getBody() == null) {
            val bodyView = adView.bodyView as View
            bodyView.visibility = View.INVISIBLE
        } else {
            val bodyView = adView.bodyView as View
            bodyView.visibility = View.VISIBLE
            val bodyTextView = adView.bodyView as TextView
            bodyTextView.text = nativeAd.getBody()
        }
        if (nativeAd.getCallToAction() == null) {
            val callToActionView = adView.callToActionView as View
            callToActionView.visibility = View.INVISIBLE
        } else {
            val callToActionView = adView.callToActionView as View
            callToActionView.visibility = View.VISIBLE
            val callToActionButton = adView.callToActionView as Button
            callToActionButton.text = nativeAd.getCallToAction()
        }
        if (nativeAd.getIcon() == null) {
            val iconView = adView.iconView as View
            iconView.visibility = View.GONE
        } else {
            val iconView = adView.iconView as ImageView
            val icon = nativeAd.getIcon()!!
            iconView.setImageDrawable(icon.getDrawable())
            val iconView2 = adView.iconView as View
            iconView2.visibility = View.VISIBLE
        }
        // Registers the ad with the view once all asset views are assigned and filled.
        adView.setNativeAd(nativeAd)
        nativeAd.getMediaContent()?.videoController
        // Clearing the container first means repeated loads swap the ad instead of stacking views.
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
    }
}
