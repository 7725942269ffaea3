/*
 * Routes many unrelated callback interfaces through one class. Each instance holds a kind number
 * and an untyped delegate, and every override casts that delegate to the type its caller expects
 * before forwarding work to it. The constructors fix which kind goes with which delegate: for
 * example, the Context constructor reads application metadata for kind 28 and otherwise builds the
 * Room database, while the View constructor picks a controller by SDK level. Only onAdClosed
 * branches on kind at run time. The other overrides assume a matching delegate, so a mismatched
 * one fails at the cast. The companion object keeps one lazily created, database-backed instance.
 */
package app.wrappers

import I3.A_2
import I3.B_2
import I3.J_2
import I3.g_2
import I3.k_2
import R.r_2
import S5.u_2
import T5.n_2
import ads.AdCloseListener
import Y4.C_2
import Y4.E_2
import Y4.G_2
import Y4.K_2
import Y4.W_2
import Y4.Z_2
import Y4.c0_2
import H2.w
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.drawerlayout.widget.DrawerLayout
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import androidx.webkit.internal.WebViewFeatureInternal
import androidx.work.impl.WorkDatabase
import com.android.billingclient.api.ProxyBillingActivityV2
import com.example.dreamify.RoomDb.ApplicationDatabase
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.OnboardingScreen
import com.example.dreamify.activities.StylesScreen
import com.example.dreamify.api.models.Style
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.navigation.NavigationView
import e5.D_2
import e5.I_2
import e5.T_2
import e5.i
import e5.l_2
import e5.s_2
import e5.t_2
import e5.y_2
import f5.h_2
import h5.L_2
import h5.M
import h5.V_2
import java.lang.reflect.InvocationHandler
import java.util.concurrent.locks.Lock
import kotlin.coroutines.Continuation
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import l.m_2
import l.v_2
import m.D0_2
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import q4.p_2
import app.ui2.AppConfig
import app.util.AppUtils

/**
 * Implements every interface at once, so which members are meaningful depends on the delegate
 * given to the constructor. Callers must only invoke members that match the kind they built.
 */
class DelegatingWrapper :
    G3.b_2,
    OnApplyWindowInsetsListener,
    A_2,
    L3.e_2,
    WebMessageListenerBoundaryInterface,
    L0.o_2,
    AdCloseListener,
    R.c_2,
    n_2,
    s_2,
    l_2,
    AccessibilityViewCommand,
    d6.a_2,
    f1.e_2,
    D0_2,
    v_2,
    m.o_2,
    ActivityResultCallback<ActivityResult>,
    p_2,
    SuccessContinuation<Any?, Any?> {

    // Selects which of the shared callbacks this instance serves.
    @JvmField
    val kind: Int

    /**
     * Set only by the constructors and stays null after the no-argument one. Each override casts
     * it to one fixed type, so it must match the interface the caller is using.
     */
    @JvmField
    var delegate: Any? = null

    constructor() {
        // Kind 6 carries no delegate, so only overrides that never read delegate, such as those
        // returning this or null, can be used with it.
        kind = 6
    }

    constructor(container: C_2) {
        kind = 16
        delegate = container
    }

    constructor(clipData: ClipData, flags: Int) {
        kind = 11
        // Kind 11 keeps whatever L2.e_2.j returns for the clip and flags. The methods a_4, r,
        // setExtras and x later cast it to ContentInfo.Builder.
        delegate = L2.e_2.j(clipData, flags)
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            // Kind 28 keeps the application's manifest metadata bundle, which e, G and l later
            // query for session settings.
            28 -> {
                val metaData = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                ).metaData
                // The metadata field is null when the manifest declares none. An empty bundle
                // makes the later containsKey lookups report the key as absent instead of failing.
                metaData ?: Bundle.EMPTY
            }

            else -> {
                // Every kind other than 28 builds the Room database named prompt_history from the
                // application context, so the database does not hold a reference to a short-lived
                // Activity.
                val builder = androidx.room.Room.databaseBuilder(
                    context.applicationContext,
                    ApplicationDatabase::class.java,
                    "prompt_history",
                )
                // When the schema version changes without a migration, tables are dropped and
                // recreated, so stored history is lost rather than the build failing.
                builder.fallbackToDestructiveMigration()
                builder.build()
            }
        }
    }

    constructor(view: View) {
        kind = 12
        // On API 30 and above the view is wrapped in r_2 and also stored in its q field. Older
        // levels use i4.c_2 instead. Both paths use kind 12.
        delegate = if (Build.VERSION.SDK_INT >= 30) {
            val controller = r_2(view)
            controller.q = view
            controller
        } else {
            i4.c_2(view)
        }
    }

    constructor(insetsController: WindowInsetsController) {
        kind = 12
        // Uses the same kind 12 as the View constructor, but passes no view and stores the
        // platform insets controller in r instead.
        val controller = r_2(null)
        controller.r = insetsController
        delegate = controller
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 14
        delegate = workDatabase
    }

    /**
     * General form for any other pairing. The caller must match kind to the delegate type that the
     * used overrides cast to; for example, onAdClosed expects 8 with HomeScreen and 9 with
     * OnboardingScreen.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Kind 13 wraps a Lock so that lock and unlock forward to it.
     */
    constructor(lock: Lock) {
        kind = 13
        delegate = lock
    }

    /**
     * Builder-style members such as A, D, K, f and k return this instance unchanged and ignore
     * their arguments.
     */
    override fun A(): s_2 = this

    /**
     * Wraps this instance, the query and onComplete into a g_2 and hands it to the delegate's k.
     * The tag and hashFunction arguments are not used.
     */
    override fun B(
        query: N3.f_2,
        tag: I3.C_2,
        hashFunction: J_2,
        onComplete: J_2,
    ) {
        (delegate as k_2).k(g_2(this, query, onComplete))
    }

    override fun C(
        path: I3.f_2,
        value: Any?,
        accum: Any?,
    ): Any? {
        // The accumulator is ignored and the result is always null, so this visitor works only
        // through its side effects on the owner and its listener.
        val syncPoint = value as I3.o_2
        val owner = delegate as B_2

        // For a non-empty path whose sync point reports g(), only the single view from d() is
        // handled. Otherwise, including the empty path, every view from e() goes through the same
        // map, j, then T sequence.
        if (!path.isEmpty() && syncPoint.g()) {
            val spec = syncPoint.d().a
            val listener = owner.f
            val mapped = B_2.h(spec)
            // owner.j runs before the listener receives the mapped spec, and the listener is
            // re-read from owner.f for each view.
            owner.j(spec)
            listener.T(mapped)
        } else {
            for (view in syncPoint.e() as ArrayList<N3.g_2>) {
                val spec = view.a
                val listener = owner.f
                val mapped = B_2.h(spec)
                owner.j(spec)
                listener.T(mapped)
            }
        }

        return null
    }

    /**
     * True only for a one-element list whose first entry reports c(). An empty list returns false
     * without indexing, because the size check comes first.
     */
    override fun C0(): Boolean =
        (delegate as List<m1.a_2>).let {
            it.size == 1 && it[0].c()
        }

    override fun D(owner: e5.j): s_2 = this

    /**
     * Visitor overrides like this one return null, so these descriptor kinds produce no result.
     */
    override fun E(
        descriptor: V_2,
        data: Any?,
    ): Any? = null

    /**
     * Reports the features of the wrapped provider factory, unlike getSupportedFeatures, which
     * lists this listener's own two.
     */
    override fun F(): Array<String> = (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    /**
     * Returns null when the key is absent, so an unset sampling rate can be told apart from a
     * stored 0.0.
     */
    override fun G(): Double? =
        (delegate as Bundle).let {
            if (it.containsKey("firebase_sessions_sampling_rate")) {
                it.getDouble(
                    "firebase_sessions_sampling_rate",
                )
            } else {
                null
            }
        }

    override fun H(
        descriptor: h5.d_2,
        data: Any?,
    ): Any? = null

    override fun I(
        descriptor: u_2,
        data: Any?,
    ): Any? = null

    /**
     * Builds an E_2 from the container delegate and the descriptor. U, n and y forward here, so
     * those descriptor kinds share this result.
     */
    override fun J(
        descriptor: t_2,
        data: Any?,
    ): Any? =
        E_2(
            delegate as C_2,
            descriptor,
        )

    override fun K(name: D5.f_2): s_2 = this

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Copies the system window insets into the layout's p rect, creating the rect on first
        // use, so later drawing reads the latest values.
        val layout = delegate as H2.v_2
        if (layout.p == null) {
            layout.p = Rect()
        }
        layout.p.set(
            insets.getSystemWindowInsetLeft(),
            insets.getSystemWindowInsetTop(),
            insets.getSystemWindowInsetRight(),
            insets.getSystemWindowInsetBottom(),
        )

        val presenter = (layout as NavigationView).w
        val topInset = insets.getSystemWindowInsetTop()
        // Top padding changes only when the top inset differs. It is 0 when the presenter's p has
        // children or L is false; for example, a top inset of 24 with no children and L true pads
        // e by 24.
        if (presenter.N != topInset) {
            presenter.N = topInset
            val paddingTop = if (presenter.p.childCount > 0 || !presenter.L) 0 else presenter.N
            presenter.e.setPadding(0, paddingTop, 0, presenter.e.paddingBottom)
        }
        // Bottom padding always follows the current bottom inset and keeps whatever top padding is
        // already set.
        presenter.e.setPadding(0, presenter.e.paddingTop, 0, insets.getSystemWindowInsetBottom())
        // The presenter's p also receives the insets, so its own children and listeners see them.
        ViewCompat.dispatchApplyWindowInsets(presenter.p, insets)

        // Drawing is disabled when there are no insets or the layout's e is null. The invalidate
        // that follows schedules a redraw on the next animation frame.
        layout.setWillNotDraw(
            insets.getSystemWindowInsets().equals(
                Insets.NONE,
            ) || layout.e == null,
        )
        layout.postInvalidateOnAnimation()

        // Consuming the system window insets stops them from being passed on to further views.
        return insets.consumeSystemWindowInsets()
    }

    override fun M(): s_2 = this

    override fun N(
        descriptor: T_2,
        data: Any?,
    ): Any? = null

    override fun O(
        descriptor: y_2,
        data: Any?,
    ): Any? = null

    override fun P(): s_2 = this

    override fun Q(
        descriptor: D_2,
        data: Any?,
    ): Any? = null

    override fun R(
        menu: l.k_2,
        item: m_2,
    ) {
        val menuHost = delegate as l.e_2
        val handler: Handler = menuHost.u
        // Passing null removes every pending callback and message on the handler, including ones
        // queued for other menus.
        handler.removeCallbacksAndMessages(null)

        val popups = menuHost.w
        val size = popups.size
        var index = -1
        for (position in 0 until size) {
            if (menu === (popups[position] as l.d_2).b) {
                index = position
                break
            }
        }
        if (index == -1) {
            return
        }

        // The popup shown after the hovered one, if any.
        val nextIndex = index + 1
        // Next is null when the hovered menu belongs to the last popup.
        val next = if (nextIndex < popups.size) popups[nextIndex] as l.d_2 else null
        val showSubmenu = I3.j(this, next, item, menu, 1)

        // Posted 200 ms ahead with the menu as token, so i can cancel it with
        // removeCallbacksAndMessages(menu) if the pointer leaves before it fires.
        menuHost.u.postAtTime(
            showSubmenu,
            menu,
            SystemClock.uptimeMillis() + 200L,
        )
    }

    override fun S(modality: Int): s_2 = this

    /**
     * Does nothing, so queries reaching this instance through this listener have no effect.
     */
    override fun T(query: N3.f_2) {
    }

    override fun U(
        descriptor: i,
        data: Any?,
    ): Any? = J(descriptor, data)

    override fun V(additionalAnnotations: h_2): s_2 = this

    override fun W(): s_2 = this

    @Throws(JSONException::class)
    fun parseSettingsJson(
        `object`: JSONObject,
    ): A3.c_2 {
        // A missing or non-integer settings_version throws JSONException to the caller.
        val version: Int = `object`.getInt("settings_version")

        // Only version 3 uses O2.e_2. Any other value, for example 2 or 4, logs an error and uses
        // o3.b_2(2) instead.
        val transform: A3.f_2 = if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " +
                    version +
                    ". Using default settings values.",
                null,
            )
            o3.b_2(2)
        } else {
            O2.e_2()
        }
        // The chosen transform receives the delegate, which must be an a4.f_2, together with the
        // raw JSON.
        return transform.d(
            delegate as a4.f_2,
            `object`,
        )
    }

    /**
     * Builds the ContentInfo from the delegate builder at call time, so r, setExtras and x must
     * run first for their values to be included.
     */
    override fun a_4(): R.f_2 = R.f_2(
        i1.c_2((delegate as ContentInfo.Builder).build()),
    )

    override fun a(): t_2 = delegate as W5.b_2

    override fun b(
        menu: l.k_2,
        allMenusAreClosing: Boolean,
    ) {
        // For an l.C_2 menu, c(false) is called on the result of its N field's k() before the
        // close event reaches the delegate's s listener. If no listener is set, the event stops
        // there.
        if (menu is l.C_2) {
            menu.N.k().c(false)
        }
        (delegate as m.l_2).s?.b(menu, allMenusAreClosing)
    }

    override fun perform(
        view: View,
        arguments: AccessibilityViewCommand.CommandArguments?,
    ): Boolean {
        val drawerLayout = delegate as DrawerLayout
        // Closes the drawer with animation only when it is open and its lock mode is not 2.
        // Otherwise it returns false, so the accessibility action reports that nothing happened.
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view, true)
            return true
        }
        return false
    }

    /**
     * Passes the factory's raw provider object through m6.b_2.b with the boundary interface class
     * and casts the result.
     */
    override fun createWebView(
        webView: WebView,
    ): WebViewProviderBoundaryInterface =
        m6.b_2.b(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(
                webView,
            ),
        ) as WebViewProviderBoundaryInterface

    /**
     * Returns Unit immediately without suspending.
     */
    override fun d(continuation: Continuation<Unit>): Any? = Unit

    override fun e(): Boolean? =
        (delegate as Bundle).let {
            // Null means the key was never set, which lets callers tell absence apart from an
            // explicit false.
            if (it.containsKey("firebase_sessions_enabled")) {
                it.getBoolean("firebase_sessions_enabled")
            } else {
                null
            }
        }

    override fun f(list: List<Any?>): s_2 = this

    override fun onActivityResult(result: ActivityResult) {
        val activity = delegate as ProxyBillingActivityV2

        val data = result.data
        // The response code is read from the result intent first. J, if set, receives it along
        // with the intent's extras, which are null when the intent is null.
        val responseCode: Int = zze.zzf(data, "ProxyBillingActivityV2").responseCode
        activity.J?.send(responseCode, data?.extras)

        val resultCode = result.resultCode
        // A log is written unless both the result is OK and the billing
        // response code is 0.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $responseCode",
            )
        }
        // The activity finishes on every result, whether or not the log above was written.
        activity.finish()
    }

    override fun getStatics(): StaticsBoundaryInterface =
        m6.b_2.b(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics,
        ) as StaticsBoundaryInterface

    /**
     * Lists only the two message features this listener handles, independent of the provider
     * factory's F.
     */
    override fun getSupportedFeatures(): Array<String> =
        arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    override fun h(current: Any?): Iterable<Any?> {
        val classDescriptor = current as e5.e_2
        val owner = delegate as d5.n_2
        // Walks only the direct supertypes. A supertype whose classifier is missing or not an e_2,
        // or that the owner maps to null, is skipped, so the result can be empty.
        val supertypes = classDescriptor.r().j()

        // Superclasses of the descriptor that the owner can map.
        val result = ArrayList<Any?>()
        for (supertype in supertypes) {
            val classifier = supertype.S().i()?.a()
            val superClass = classifier as? e5.e_2
            val mapped: r5.i? = if (superClass != null) owner.f(superClass) else null
            if (mapped != null) {
                result.add(mapped)
            }
        }
        return result
    }

    /**
     * Removes only callbacks posted with this menu as token, which cancels the delayed action that
     * R scheduled for it.
     */
    override fun i(
        menu: l.k_2,
        item: m_2,
    ) {
        (delegate as l.e_2).u.removeCallbacksAndMessages(menu)
    }

    override fun j(descriptor: I_2, data: Any?): Any? = null

    override fun k(kind: Int): s_2 = this

    override fun l(): Duration? {
        val bundle = delegate as Bundle
        return if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The value is stored as whole seconds; for example, 1800 becomes a 30-minute
            // Duration.
            bundle.getInt("firebase_sessions_sessions_restart_timeout").toDuration(
                DurationUnit.SECONDS,
            )
        } else {
            null
        }
    }

    /**
     * Forwards to the lock wrapped by kind 13. Each call must be paired with unlock.
     */
    override fun lock() {
        (delegate as Lock).lock()
    }

    override fun m(menu: l.k_2): Boolean {
        val presenter = delegate as m.l_2
        // For the presenter's own root menu q, this returns false without consulting the listener.
        if (menu === presenter.q) {
            return false
        }
        // Any other menu must be an l.C_2. Its O.e is recorded in M, then the s listener decides,
        // with false as the result when no listener is set.
        presenter.M = (menu as l.C_2).O.e
        return presenter.s?.m(menu) ?: false
    }

    override fun n(
        descriptor: L_2,
        data: Any?,
    ): Any? = J(descriptor, data)

    override fun o(): s_2 = this

    override fun onAdClosed() {
        // Kind 8 hands off to AppUtils with the home screen as both arguments. Kind 9 opens
        // HomeScreen and finishes onboarding. Every other kind treats the delegate as
        // StylesScreen.
        when (kind) {
            8 -> {
                val homeScreen = delegate as HomeScreen
                AppUtils.handleAdClosed(homeScreen, homeScreen)
                return
            }

            9 -> {
                val onboardingScreen = delegate as OnboardingScreen
                onboardingScreen.startActivity(
                    Intent(onboardingScreen, HomeScreen::class.java),
                )
                onboardingScreen.finish()
                return
            }

            else -> {
                val stylesScreen = delegate as StylesScreen
                val style: Style? = stylesScreen.selectedStyle
                // Without a selected style the screen finishes without setting a result, so the
                // caller receives RESULT_CANCELED.
                if (style != null) {
                    // The style is both posted to the shared live data and returned in the result
                    // intent, with done_clicked set to true.
                    AppConfig.selectedStyleLiveData.postValue(style)
                    val intent = Intent()
                    intent.putExtra("style_name", stylesScreen.selectedStyle!!.name)
                    intent.putExtra("style_image_path", stylesScreen.selectedStyle!!.image)
                    intent.putExtra("done_clicked", true)
                    stylesScreen.setResult(Activity.RESULT_OK, intent)
                }
                stylesScreen.finish()
                return
            }
        }
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        val boundaryMessage = m6.b_2.b(
            WebMessageBoundaryInterface::class.java,
            message,
        ) as WebMessageBoundaryInterface

        // Each boundary port gets its own i1.c_2 holder with the port stored in p, keeping the
        // array order.
        val ports = boundaryMessage.ports
        val portCompats = arrayOfNulls<i1.c_2>(ports.size)
        for (index in ports.indices) {
            val port = i1.c_2(9, false)
            port.p = m6.b_2.b(
                WebMessagePortBoundaryInterface::class.java,
                ports[index],
            ) as WebMessagePortBoundaryInterface
            portCompats[index] = port
        }

        // When array buffers are supported, payload type 0 becomes a string message and type 1 an
        // array buffer. Any other type yields null, and then the delegate is never called.
        val compatMessage: WebMessageCompat? = if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            val payload = m6.b_2.b(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryMessage.messagePayload,
            ) as WebMessagePayloadBoundaryInterface
            when (payload.type) {
                0 -> WebMessageCompat(payload.asString)
                1 -> WebMessageCompat(payload.asArrayBuffer)
                else -> null
            }
        } else {
            // Without array buffer support, only the message's string data is read.
            WebMessageCompat(boundaryMessage.data)
        }

        if (compatMessage != null) {
            val replyBoundary = m6.b_2.b(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy,
            ) as JsReplyProxyBoundaryInterface
            // The reply proxy comes from getOrCreatePeer with an L0.h_2 and is cast to
            // JavaScriptReplyProxyImpl before reaching the delegate listener.
            val reply = replyBoundary.getOrCreatePeer(L0.h_2(replyBoundary, 0)) as JavaScriptReplyProxyImpl
            (delegate as WebViewCompat.WebMessageListener).onPostMessage(
                view,
                compatMessage,
                sourceOrigin,
                isMainFrame,
                reply,
            )
        }
    }

    override fun p(visibility: e5.n_2): s_2 = this

    /**
     * Completes the task with a null result. Calling setResult on an already completed source
     * throws.
     */
    override fun q() {
        (delegate as TaskCompletionSource<Any?>).setResult(null)
    }

    override fun r(uri: Uri) {
        L2.e_2.w(delegate as ContentInfo.Builder, uri)
    }

    override fun s(type: U5.y_2): s_2 = this

    override fun setExtras(bundle: Bundle) {
        L2.e_2.x(delegate as ContentInfo.Builder, bundle)
    }

    override fun t(descriptor: h5.d_2): s_2 = this

    override fun t0(): c1.e_2 = (delegate as List<m1.a_2>).let {
        // Reads index 0 without a size check, so the list must be non-empty. If the first entry
        // reports c(), the list goes to c1.j with 1; otherwise it goes to c1.m_2.
        if (it[0].c()) {
            c1.j(it, 1)
        } else {
            c1.m_2(it)
        }
    }

    /**
     * Whether or not settings arrived, this returns an already completed task with a null result,
     * so the continuation chain does not fail here.
     */
    override fun then(settings: Any?): Task<Any?> {
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null,
            )
        } else {
            val holder = delegate as V0.b_2
            // With settings present, s3.l_2.a runs on the holder's q before its m receives e.a.
            // trySetResult then completes q only if it is not already complete.
            s3.l_2.a(holder.q as s3.l_2)
            val controller = holder.q as s3.l_2
            controller.m.L(null, controller.e.a)
            controller.q.trySetResult(null)
        }
        return Tasks.forResult(null)
    }

    override fun u(): s_2 = this

    override fun unlock() {
        (delegate as Lock).unlock()
    }

    override fun v(descriptor: e5.e_2, data: Any?): Any? = null

    override fun w(): s_2 = this

    override fun x(size: Int) {
        L2.e_2.v(delegate as ContentInfo.Builder, size)
    }

    override fun y(
        descriptor: M,
        data: Any?,
    ): Any? = J(descriptor, data)

    /**
     * Returns the delegate list itself rather than a copy, so changes made through either
     * reference are shared.
     */
    override fun y0(): List<Any> = delegate as List<Any>

    override fun z(
        descriptor: e5.L_2,
        data: Any?,
    ): Any? {
        // Number of accessors (getter and setter) the property declares.
        val accessorCount: Int = (if (descriptor.a0() != null) 1 else 0) + (if (descriptor.e0() != null) 1 else 0)
        val container = delegate as C_2

        if (descriptor.d0()) {
            when (accessorCount) {
                0 -> {
                    return G_2(container, descriptor)
                }

                1 -> {
                    return Y4.I_2(container, descriptor)
                }

                2 -> {
                    return K_2(container, descriptor)
                }
            }
        } else {
            when (accessorCount) {
                0 -> {
                    return W_2(container, descriptor)
                }

                1 -> {
                    return Z_2(container, descriptor)
                }

                2 -> {
                    return c0_2(container, descriptor)
                }
            }
        }

        throw P4.a_2("Unsupported property: $descriptor")
    }

    companion object {
        @JvmField
        @Volatile
        var instance: DelegatingWrapper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DelegatingWrapper {
            if (instance == null) {
                synchronized(DelegatingWrapper::class.java) {
                    // The null check is repeated inside the class lock, so two threads that both
                    // saw null still create only one instance.
                    if (instance == null) {
                        instance = DelegatingWrapper(context, 0)
                    }
                }
            }
            return instance!!
        }
    }
}
