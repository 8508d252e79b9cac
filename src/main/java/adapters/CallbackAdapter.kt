/*
 * Holds one object of many unrelated kinds behind a single class that implements a long list of
 * callback interfaces. Each instance pairs an integer type with an untyped target, and each method
 * casts target to the one kind it expects, so an instance may only receive the calls that fit the
 * constructor that built it. Some methods, such as the menu and ad callbacks, branch on type to
 * pick among several kinds of target. Others forward lifecycle, web-view, content-info,
 * floating-button, profile-install or byte-reading calls straight to their target. The companion
 * holds a JSON filter that assigns prices to a list of ad network entries.
 */
package adapters

import accessibility.ContentPresenter
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputContentInfo
import android.webkit.WebView
import androidx.appcompat.app.u0_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.p0_2
import androidx.media.AudioAttributesCompat
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.k_2
import boundary.TypeUtils
import com.appodeal.ads.adapters.iab.utils.b_2
import com.appodeal.ads.adapters.iab.utils.c_2
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.facebook.ads.AudienceNetworkActivity
import com.facebook.ads.internal.api.AudienceNetworkActivityApi
import com.facebook.appevents.n_2
import com.facebook.internal.a0_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.q_2
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import common.ApiHolder
import common.InsetsMargins
import util.Helpers
import fontdata.TemplateReplacementSerializer
import inputcontent.ResourceProvider
import java.io.FileDescriptor
import java.io.PrintWriter
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import menu.MenuBuilder
import menu.MenuCallback
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import profiling.ScopeListener
import registry.KnownNames
import scheduling.ScheduleListener
import sink.DataSink
import styles.ReadyListener
import support.DelegateHolder
import viewsupport.ContentInfoProvider
import app.ads.ViewPaddingUtils
import viewsupport.ViewRegistry
import webfeatures.FeatureListener

class CallbackAdapter : MenuCallback, DataSink, ContentInfoProvider, ResourceProvider, ScopeListener,
    ContentPresenter, ReadyListener, c_2, InterstitialAdEventListener, RewardedAdEventListener,
    FeatureListener, AudienceNetworkActivityApi, q_2, ScheduleListener {
    /**
     * Selects how methods that branch on it read target: 20 means an interstitial callback, and
     * any value other than 20 means a rewarded callback in the ad methods; 2, 3 and other values
     * pick the menu view kind; 7 changes toString.
     */
    @JvmField
    val type: Int
    /**
     * Set once in a constructor and never replaced; every method casts it, so a mismatched call
     * throws ClassCastException rather than failing quietly.
     */
    @JvmField
    val target: Any?

    companion object {
        // Volatile, so a value written on one thread is seen by readers on any other.
        @Volatile
        @JvmField
        var INSTANCE: CallbackAdapter? = null

        // For each entry whose name is in partnersNames, sets "ecpm" from prices. A "cap" of true
        // removes the entry instead, and a "cap" of false applies the price directly. Example:
        // entries {name:A,id:1}, {status:A,id:2}, {name:B,id:3,cap:false} with names {A,B} and
        // prices {A:1.5,B:2.0}. The two A entries see each other, so neither gets a price. The B
        // entry gets ecpm 2.0.
        @JvmStatic
        @Throws(JSONException::class)
        fun applyEcpmFilter(networks: ArrayList<JSONObject>, partnersNames: HashSet<String>, prices: JSONObject) {
            if (partnersNames.isEmpty()) {
                return
            }
            // An explicit iterator is used so that capped entries can be removed while the list is
            // being walked.
            val it = networks.iterator()
            Label_0017@ while (it.hasNext()) {
                val network = it.next()
                // A non-empty "name" wins over "status", so {status:X,name:Y} is matched as Y.
                var name = network.optString("status", null)
                val tmp = network.optString("name", null)
                if (tmp != null && !tmp.isEmpty()) {
                    name = tmp
                }
                if (name == null || name.isEmpty()) {
                    continue
                }
                if (!partnersNames.contains(name)) {
                    continue
                }
                // A "cap" key that is present but not boolean makes getBoolean throw
                // JSONException, which propagates out of this method.
                if (network.has("cap")) {
                    if (network.getBoolean("cap")) {
                        it.remove()
                        continue
                    }
                } else {
                    // the price is only applied when no other network shares this name
                    val networkId = network.optString("id")
                    var level: String? = network.optString("status")
                    val altName = network.optString("name", null)
                    if (altName != null && !altName.isEmpty()) {
                        level = altName
                    }
                    // Scans the whole list, including entries already handled or removed earlier,
                    // and uses the same name-over-status rule as the outer loop; one match skips
                    // pricing for this entry.
                    for (other in networks) {
                        val delhi = other.optString("id")
                        // optString returns an empty string when "id" is absent, so two entries
                        // that both lack an id compare equal here and are skipped as if they were
                        // the same entry.
                        if (delhi != null && delhi == networkId) {
                            continue
                        }
                        var locality = other.optString("status")
                        val altitude = other.optString("name", null)
                        if (altitude != null && !altitude.isEmpty()) {
                            locality = altitude
                        }
                        if (locality != null && locality == level) {
                            continue@Label_0017
                        }
                    }
                }
                // getDouble throws JSONException when prices has no number for this name; entries
                // already priced or removed before that point keep their changes.
                network.put("ecpm", prices.getDouble(name))
            }
        }
    }

    /**
     * The ad callback methods test for type 20 to choose the interstitial cast.
     */
    constructor(callback: UnifiedInterstitialCallback) : this(callback, 20)

    /**
     * Type 21 falls into the non-20 branch of each ad method; onRewarded casts to this callback
     * whatever the type.
     */
    constructor(callback: UnifiedRewardedCallback) : this(callback, 21)

    constructor(payload: Any?, type: Int) {
        this.type = type
        this.target = payload
    }

    /**
     * Falling back to an empty object means isTypeDisabled and removeDisabledNetworks can always
     * cast target to JSONObject, even when "settings" is absent.
     */
    constructor(config: JSONObject) {
        this.type = 22
        val settings = config.optJSONObject("settings")
        this.target = if (settings != null) {
            settings
        } else {
            JSONObject()
        }
    }

    /**
     * Type 25 leaves target null, and every other type except 12 gets an empty HashSet.
     */
    constructor(type: Int) {
        this.type = type
        this.target = if (type != 12) {
            if (type != 25) HashSet<Any?>() else null
        } else {
            // reading the field initialises AudioAttributesCompat
            AudioAttributesCompat.b
            // Android 8.0 (API 26) and later get an ApiHolder; older versions get a
            // DelegateHolder. Both are built with the same argument.
            if (Build.VERSION.SDK_INT >= 26) {
                ApiHolder(22)
            } else {
                DelegateHolder(22)
            }
        }
    }

    /**
     * Casts at construction, so a payload that is neither null nor an InputContentInfo fails here
     * instead of at first use.
     */
    constructor(payload: Any?) : this(payload as InputContentInfo?, 9)

    /**
     * ByteOrder is set on the buffer that was passed in, not on a copy, so other holders of that
     * buffer also read big-endian afterwards.
     */
    constructor(buffer: ByteBuffer) {
        this.type = 11
        this.target = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    constructor(info: ContentInfo) : this(info, 7)

    /**
     * Matches by substring on the array's JSON text with the key in quotes, so for a key x it
     * looks for "x" including the quotes. A missing "disable_type" array means nothing is
     * disabled.
     */
    fun isTypeDisabled(type: AdType): Boolean {
        val disabledTypes = (this.target as JSONObject).optJSONArray("disable_type")
        return if (disabledTypes != null) {
            disabledTypes.toString().contains(String.format("\"%s\"", a0_2.i(type)))
        } else false
    }

    /**
     * Reads the array under "disable_networks" for this ad type's key and drops every entry whose
     * status or name appears in it. Any exception is logged and swallowed, so removals already
     * done stay in place.
     */
    fun removeDisabledNetworks(networks: ArrayList<JSONObject>, adType: AdType) {
        try {
            val capacities: JSONArray
            val networksCap = (this.target as JSONObject).optJSONObject("disable_networks")
            capacities = networksCap?.optJSONArray(a0_2.i(adType)) ?: JSONArray()
            // Returns early when the object or the array is missing or empty, leaving networks
            // untouched.
            if (capacities.length() == 0) {
                return
            }
            val partnersNames = HashSet<String>(capacities.length())
            run {
                var i = 0
                while (i < capacities.length()) {
                    partnersNames.add(capacities.getString(i))
                    i++
                }
            }
            val iterator = networks.iterator()
            while (iterator.hasNext()) {
                val network = iterator.next()
                var name = network.optString("status", null)
                val altName = network.optString("name", null)
                // Unlike applyEcpmFilter, both status and name are checked here, so
                // {status:A,name:B} is removed when either A or B is listed.
                if ((name != null && !name.isEmpty() && partnersNames.contains(name)) || (altName != null && !altName.isEmpty() && partnersNames.contains(altName))) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            com.appodeal.ads.utils.Log.log(e)
        }
    }

    /** Reads a big-endian 32-bit value as unsigned. */
    fun readUnsignedInt(): Long {
        // Masking the sign-extended int keeps the low 32 bits. For example, bytes FF FF FF FE read
        // as -2 and give 4294967294. Reading advances the position by 4 and throws
        // BufferUnderflowException when fewer than 4 bytes remain.
        return (this.target as ByteBuffer).getInt().toLong() and 0xffffffffL
    }

    /**
     * Moves the position by count without reading. A negative count moves back, and a result
     * outside zero to the limit makes position throw IllegalArgumentException. The call goes
     * through Buffer so that it binds to the Buffer method signature.
     */
    fun skip(count: Int) {
        val buffer = this.target
        (buffer as ByteBuffer as Buffer).position((buffer as ByteBuffer).position() + count)
    }

    /**
     * Throws StringIndexOutOfBoundsException when value is shorter than 16 characters.
     */
    override fun dropPrefix(value: String): String {
        return value.substring(16)
    }

    /**
     * Passes the result unchanged to the function held as target; the function's return value is
     * discarded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun b(result: b_2?) {
        (this.target as Function1<Any?, Any?>).invoke(result)
    }

    override fun onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface {
        return TypeUtils.cast(
            WebViewProviderBoundaryInterface::class.java,
            (this.target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * Returns the same collapsed padding as r().
     */
    override fun d(): Int {
        return (this.target as ExtendedFloatingActionButton).getCollapsedPadding()
    }

    /**
     * The dump call and the lifecycle calls below each forward their arguments unchanged to the
     * target activity's matching static accessor.
     */
    override fun dump(prefix: String?, descriptor: FileDescriptor?, writer: PrintWriter?, args: Array<String>?) {
        AudienceNetworkActivity.`access$1201`(this.target as AudienceNetworkActivity, prefix, descriptor, writer, args)
    }

    /**
     * Maps the code to a name for logging; code 9 and unknown codes log an empty message.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, with data cast to Throwable. Every code,
        // including unknown ones, is then stored on the receiver as its result code.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (this.target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun getInputContentInfo(): Any? {
        return this.target as InputContentInfo?
    }

    /**
     * resultCode is not passed on; the accessor takes only the activity.
     */
    override fun finish(resultCode: Int) {
        AudienceNetworkActivity.`access$601`(this.target as AudienceNetworkActivity)
    }

    /**
     * Requires item to be a TemplateReplacementSerializer and returns its active flag as is.
     */
    override fun isActive(item: Any?): Boolean {
        return (item as TemplateReplacementSerializer).active
    }

    override fun getDescription(): ClipDescription {
        return (this.target as InputContentInfo).getDescription()
    }

    override fun getFlags(): Int {
        return (this.target as ContentInfo).getFlags()
    }

    /**
     * Width and height both return the collapsed size, so getLayoutParams always describes a
     * square.
     */
    override fun getHeight(): Int {
        return (this.target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(getWidth(), getHeight())
    }

    override fun getSource(): Int {
        return (this.target as ContentInfo).getSource()
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return TypeUtils.cast(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (this.target as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun getWidth(): Int {
        return (this.target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    override fun getWrapped(): ContentInfo? {
        return this.target as ContentInfo?
    }

    override fun getClip(): ClipData {
        return (this.target as ContentInfo).getClip()
    }

    /** Moves the pager one page back. */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val accessibility = this.target as k_2
        // At the first page this passes -1 as is, with no lower bound check.
        val item = pager.getCurrentItem() - 1
        val owner = accessibility.e
        // The move happens only when the owner's s_3 flag is set, yet the method returns true in
        // both cases.
        if (owner.s_3) {
            owner.e(item, true)
        }
        return true
    }

    override fun getContentUri(): Uri {
        return (this.target as InputContentInfo).getContentUri()
    }

    override fun requestPermission() {
        (this.target as InputContentInfo).requestPermission()
    }

    /**
     * Write methods need both "path" and "data", read methods need only "path", and any other
     * method name passes.
     */
    override fun hasRequiredArguments(method: String, arguments: HashMap<*, *>): Boolean {
        return when (method) {
            "writeFile", "writeDefaults" -> arguments.containsKey("path") && arguments.containsKey("data")
            "readFile", "readDefaults" -> arguments.containsKey("path")
            else -> true
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean {
        when (this.type) {
            // Offers the item first to the toolbar's H handler and then to the J wrapper's window
            // callback with feature id 0. The first one that returns true ends the call, and false
            // is returned when there is no listener or neither accepts.
            2 -> {
                val listener = (this.target as ActionMenuView).B
                if (listener != null) {
                    val holder = listener as DelegateHolder
                    if ((holder.owner as Toolbar).H.a(item)) {
                        return true
                    }
                    val wrapper = (holder.owner as Toolbar).J
                    if (wrapper != null && (wrapper as u0_2).a.b.onMenuItemSelected(0, item)) {
                        return true
                    }
                }
                return false
            }
            // Dispatches on the target's e member and always reports the item as not handled.
            3 -> {
                Helpers.dispatch((this.target as androidx.appcompat.widget.x_2).e)
                return false
            }
            else -> {
                // Default branch for types other than 2 and 3. Without a P callback on the toolbar
                // the item counts as not handled.
                val callback = (this.target as Toolbar).P
                return callback != null && callback.onMenuItemSelected(menu, item)
            }
        }
    }

    override fun getLinkUri(): Uri {
        return (this.target as InputContentInfo).getLinkUri()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        AudienceNetworkActivity.`access$1101`(this.target as AudienceNetworkActivity, requestCode, resultCode, intent)
    }

    /**
     * Each ad event below forwards to the interstitial callback for type 20 and to the rewarded
     * callback for any other type.
     */
    override fun onAdClicked() {
        when (this.type) {
            20 -> {
                (this.target as UnifiedInterstitialCallback).onAdClicked()
            }
            else -> {
                (this.target as UnifiedRewardedCallback).onAdClicked()
            }
        }
    }

    override fun onAdDismissed() {
        when (this.type) {
            20 -> {
                (this.target as UnifiedInterstitialCallback).onAdClosed()
            }
            else -> {
                (this.target as UnifiedRewardedCallback).onAdClosed()
            }
        }
    }

    /**
     * The error description is printed before the show failure is reported, and no throwable is
     * attached.
     */
    override fun onAdFailedToShow(adError: AdError) {
        when (this.type) {
            20 -> {
                (this.target as UnifiedInterstitialCallback).printError(adError.getDescription(), null)
                (this.target as UnifiedInterstitialCallback).onAdShowFailed()
            }
            else -> {
                (this.target as UnifiedRewardedCallback).printError(adError.getDescription(), null)
                (this.target as UnifiedRewardedCallback).onAdShowFailed()
            }
        }
    }

    /**
     * The impression data, which may be null, is converted by n_2.m before being reported as
     * revenue.
     */
    override fun onAdImpression(event: ImpressionData?) {
        when (this.type) {
            20 -> {
                (this.target as UnifiedInterstitialCallback).onAdRevenueReceived(n_2.m(event))
            }
            else -> {
                (this.target as UnifiedRewardedCallback).onAdRevenueReceived(n_2.m(event))
            }
        }
    }

    override fun onAdShown() {
        when (this.type) {
            20 -> {
                (this.target as UnifiedInterstitialCallback).onAdShown()
            }
            else -> {
                (this.target as UnifiedRewardedCallback).onAdShown()
            }
        }
    }

    override fun onBackPressed() {
        AudienceNetworkActivity.`access$801`(this.target as AudienceNetworkActivity)
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        AudienceNetworkActivity.`access$901`(this.target as AudienceNetworkActivity, configuration)
    }

    override fun onCreate(bundle: Bundle?) {
        AudienceNetworkActivity.`access$001`(this.target as AudienceNetworkActivity, bundle)
    }

    override fun onDestroy() {
        AudienceNetworkActivity.`access$701`(this.target as AudienceNetworkActivity)
    }

    override fun onPause() {
        AudienceNetworkActivity.`access$201`(this.target as AudienceNetworkActivity)
    }

    override fun onResume() {
        AudienceNetworkActivity.`access$301`(this.target as AudienceNetworkActivity)
    }

    /**
     * Reaching the reward reports the ad as finished; the Reward argument is not read.
     */
    override fun onRewarded(reward: Reward) {
        (this.target as UnifiedRewardedCallback).onAdFinished()
    }

    override fun onSaveInstanceState(bundle: Bundle?) {
        AudienceNetworkActivity.`access$501`(this.target as AudienceNetworkActivity, bundle)
    }

    override fun onStart() {
        AudienceNetworkActivity.`access$101`(this.target as AudienceNetworkActivity)
    }

    override fun onStop() {
        AudienceNetworkActivity.`access$401`(this.target as AudienceNetworkActivity)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return AudienceNetworkActivity.`access$1001`(this.target as AudienceNetworkActivity, event)
    }

    override fun getSupportedFeatures(): Array<String> {
        return (this.target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /** Adds the insets to the stored margins, mirrored for right-to-left layouts, and applies them as padding. */
    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat, margins: InsetsMargins): WindowInsetsCompat {
        // The margins object is updated in place, so applying the insets again adds them a second
        // time.
        margins.bottom = insets.a() + margins.bottom
        val viewRegistry = ViewRegistry.registry
        // A layout direction of 1 is right-to-left.
        val isRtl = ViewPaddingUtils.getLayoutDirection(view) == 1
        val leftInset = insets.b()
        val rightInset = insets.c()
        // In left-to-right, b() is added to start and c() to end; right-to-left swaps them.
        // Example: b()=10, c()=20 and zero margins give start 10 and end 20 in LTR, and start 20
        // and end 10 in RTL.
        margins.start += if (isRtl) rightInset else leftInset
        margins.end += if (!isRtl) rightInset else leftInset
        // The accumulated margins become the view's relative padding. The insets are returned
        // unconsumed, so they still reach later listeners.
        ViewPaddingUtils.setPaddingRelative(view, margins.start, margins.top, margins.end, margins.bottom)
        return insets
    }

    override fun r(): Int {
        return (this.target as ExtendedFloatingActionButton).getCollapsedPadding()
    }

    override fun getLevel(item: Any?): Int {
        return (item as TemplateReplacementSerializer).level
    }

    override fun toString(): String {
        return when (this.type) {
            // Only type 7 wraps the content info in braces; other types use the default identity
            // string.
            7 -> "ContentInfoCompat{" + (this.target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun prepare() {
    }

    override fun cleanup() {
    }

    /**
     * Type 2 forwards to the action menu view's w callback, type 3 does nothing, and every other
     * type works through the toolbar.
     */
    override fun onMenuModeChange(menu: MenuBuilder?) {
        when (this.type) {
            2 -> {
                val callback = (this.target as ActionMenuView).w
                callback?.onMenuModeChange(menu)
            }
            3 -> {
            }
            else -> {
                // The providers are notified only when there is no presenter or its m() returns
                // false.
                val presenter = (this.target as Toolbar).b.u
                if (presenter == null || !presenter.m()) {
                    // A CopyOnWriteArrayList iterates over a snapshot, so providers added or
                    // removed during the loop do not change this pass.
                    for (provider in (this.target as Toolbar).H.b as CopyOnWriteArrayList<*>) {
                        (provider as p0_2).a.s(menu)
                    }
                }
                // The toolbar's own callback is notified after the providers, whether or not they
                // ran.
                val callback = (this.target as Toolbar).P
                callback?.onMenuModeChange(menu)
            }
        }
    }

    /**
     * Plain membership test on the shared name set; a null name is passed to contains as is.
     */
    override fun isKnown(name: String?): Boolean {
        return KnownNames.names.contains(name)
    }
}
