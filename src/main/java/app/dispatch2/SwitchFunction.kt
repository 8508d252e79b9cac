/*
 * Runs one of many unrelated computations chosen by the integer kind, each of which casts the
 * stored arg to the type that branch expects and returns a value. A mismatched arg fails with a
 * ClassCastException. Kinds 15 and 23 go through invokeInt, and any kind not listed, including
 * negatives and values above 28, falls through to the annotation retention mapping. The largest
 * branch, kind 1, decodes a bitmap in two passes: a bounds pass that picks sample size, density
 * scaling and config, then a full decode followed by an optional EXIF flip or rotation. The class
 * keeps no state beyond arg and kind, so every call recomputes from them.
 */
package app.dispatch2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.graphics.createBitmap

import com.appodeal.ads.t2_2
import com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer
import com.yandex.mobile.ads.impl.r81

import app.widget.IntValueHolder

import java.util.Calendar
import java.util.Random

import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import reflection.DeclarationImpl
import reflection.Property0Getter
import reflection.Property0Impl
import reflection.Property1Getter
import reflection.Property1Impl
import reflection.Property2Getter
import reflection.Property2Impl
import reflection.ReflectionSupport
import reflection.TypeImpl
import reflection.TypeParameterImpl

import channels.ChannelSource
import components.ComponentView
import constants.EnumConstantValue
import decode.BitmapPaint
import decode.DecodedImage
import decode.ErrorCapturingSource
import decode.ExifMimeTypes
import decode.ExifOrientation
import decode.ExifPolicy
import decode.ExifStreamWrapper
import decode.ResourceMetadata
import decode.StreamBitmapDecoder
import descriptors.LazyScopeHolder
import descriptors.ModuleImpl
import exif.ExifReader
import handlers.ComponentHandler
import javamodel.JavaEnumArgument
import jvmbuiltins.JvmBuiltinsInitializer
import keys.CompositeKey
import mapping.AnnotationArgumentNames
import mapping.JavaAnnotationMapping
import mapping.RetentionMapping
import naming.ClassIdentifier
import naming.SimpleName
import nullability.NullabilityAnnotationSettings
import packages.PackageViewImpl
import reflectjava.ReflectEnumArgument
import resolution.ResolutionPair
import size.ScaleMode
import size.TargetSize
import stdnames.BuiltinPackageNames
import stdnames.StandardFqNames
import stream.PeekingSource
import tasks.PendingTask
import time.Timestamp
import util.SizeUtils
import wrappers.ResourcesContextWrapper
import wrappers.WrappedResources

/** Lambda whose behaviour is selected by [kind], applied to [arg]. */
class SwitchFunction(@JvmField val arg: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kind 15 returns the holder's value; every other kind treats arg as a String-keyed map. The
     * sum is order-independent, so map iteration order does not matter, and Int overflow simply
     * wraps.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invokeInt(): Int? = when (kind) {
        15 -> (arg as IntValueHolder).value
        else -> {
            // Hash of the member map, with array values hashed by content.
            var hash = 0
            // Each entry adds its value hash xor (key hash × 127), because infix xor binds looser
            // than *. For {"a" to 1}, "a".hashCode() is 97, 97 × 127 = 12319, and 1 xor 12319 =
            // 12318.
            for ((key, value) in arg as Map<String, Any>) {
                // Arrays are hashed by content, so two maps holding equal array contents produce
                // the same total.
                hash += (when (value) {
                    is BooleanArray -> value.contentHashCode()
                    is CharArray -> value.contentHashCode()
                    is ByteArray -> value.contentHashCode()
                    is ShortArray -> value.contentHashCode()
                    is IntArray -> value.contentHashCode()
                    is FloatArray -> value.contentHashCode()
                    is LongArray -> value.contentHashCode()
                    is DoubleArray -> value.contentHashCode()
                    is Array<*> -> value.contentHashCode()
                    else -> value.hashCode()
                }) xor key.hashCode() * 127
            }
            hash
        }
    }

    /**
     * The order of cases does not matter because each kind is matched exactly. Only kinds 15 and
     * 23 delegate elsewhere.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (arg as LazyValueHolder).lazyValue.value
        1 -> {
            val request = arg as StreamBitmapDecoder
            val options = BitmapFactory.Options()
            val imageSource = request.imageSource
            val safeSource = ErrorCapturingSource(imageSource.source())
            val source = com.facebook.appevents.g_2.U(safeSource)
            // The first pass only fills outWidth, outHeight, outMimeType and outConfig. It reads
            // through a PeekingSource wrapper, while the final decode reads source directly.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(
                com.facebook.appevents.g_2.U(PeekingSource(source)).inputStream(),
                null,
                options,
            )
            // Rethrows any exception recorded by ErrorCapturingSource, so a read failure surfaces
            // as that exception instead of as empty bounds.
            safeSource.exception?.let { throw it }
            options.inJustDecodeBounds = false
            val mimeType = options.outMimeType
            // RESPECT_SUPPORTED reads EXIF only when the bounds pass reported a MIME type listed
            // in ExifMimeTypes.supported. A null MIME type skips it.
            val readExif = when (request.exifPolicy) {
                ExifPolicy.IGNORE -> false
                ExifPolicy.RESPECT_SUPPORTED -> mimeType != null && ExifMimeTypes.supported.contains(mimeType)
                ExifPolicy.RESPECT_ALL -> true
            }
            val exifInfo = if (readExif) {
                val exifInterface = ExifReader(
                    ExifStreamWrapper(com.facebook.appevents.g_2.U(PeekingSource(source)).inputStream()),
                )
                val orientation = exifInterface.orientation()
                // EXIF orientation values that mirror the image.
                val flipHorizontally = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val rotationDegrees = when (exifInterface.orientation()) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                ExifOrientation(flipHorizontally, rotationDegrees)
            } else {
                ExifOrientation.NONE
            }
            safeSource.exception?.let { throw it }
            options.inMutable = false
            val decodeOptions = request.options
            if (Build.VERSION.SDK_INT >= 26) {
                decodeOptions.colorSpace?.let { colorSpace ->
                    io.sentry.android.core.internal.util.l_2.s(options, colorSpace)
                }
            }
            options.inPremultiplied = decodeOptions.premultiplied
            val rotation = exifInfo.rotationDegrees
            val isFlipped = exifInfo.isFlipped
            var config = decodeOptions.config
            // A flip or rotation is drawn onto a new canvas afterwards, so a null config, or one
            // the helper check accepts, is replaced by ARGB_8888.
            if ((isFlipped || rotation > 0) && (config == null || androidx.core.widget.u_2.C1(config))) {
                config = Bitmap.Config.ARGB_8888
            }
            // RGB_565 is used only for JPEG sources, only when allowed, and only when the config
            // is ARGB_8888 at this point.
            if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // A source reporting RGBA_F16 keeps that config unless HARDWARE was requested. Below
            // API 26 the chosen config is used as is.
            options.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 &&
                options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }
            val metadata = imageSource.metadata()
            val context = decodeOptions.context
            val size = decodeOptions.size
            // The else branch handles only resource images decoded at ORIGINAL size. Those are
            // scaled from the resource density to the display densityDpi instead of to a target
            // size.
            if (metadata !is ResourceMetadata || size != TargetSize.ORIGINAL) {
                val imageWidth = options.outWidth
                val imageHeight = options.outHeight
                if (imageWidth > 0 && imageHeight > 0) {
                    // For 90° or 270° the source axes are swapped, so the target is compared with
                    // the upright image.
                    val srcWidth = if (rotation == 90 || rotation == 270) imageHeight else imageWidth
                    val srcHeight = if (rotation == 90 || rotation == 270) imageWidth else imageHeight
                    val scale = decodeOptions.scale
                    val dstWidth = if (size == TargetSize.ORIGINAL) srcWidth else SizeUtils.toPixels(size.width, scale)
                    val dstHeight = if (size == TargetSize.ORIGINAL) srcHeight else SizeUtils.toPixels(size.height, scale)
                    // Sample sizes are powers of two.
                    val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                    options.inSampleSize = when (scale) {
                        ScaleMode.FILL -> min(widthInSampleSize, heightInSampleSize)
                        ScaleMode.FIT -> max(widthInSampleSize, heightInSampleSize)
                    }.coerceAtLeast(1)
                    val sampleSize = options.inSampleSize.toDouble()
                    // Continuing the example with FILL and sample size 2, the factor is
                    // max(1000/2000, 1000/1500) ≈ 0.667. FIT with 4 gives min(1.0, 1.333) = 1.0,
                    // so no density scaling happens.
                    var scaleFactor = when (scale) {
                        ScaleMode.FILL -> max(
                            dstWidth / (srcWidth / sampleSize),
                            dstHeight / (srcHeight / sampleSize),
                        )
                        ScaleMode.FIT -> min(
                            dstWidth / (srcWidth / sampleSize),
                            dstHeight / (srcHeight / sampleSize),
                        )
                    }
                    if (decodeOptions.preventUpscaling && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    // BitmapFactory scales by inTargetDensity/inDensity. Pinning one side to
                    // Int.MAX_VALUE keeps the other side's rounding error negligible, whether the
                    // image is enlarged or shrunk.
                    options.inScaled = scaleFactor != 1.0
                    if (options.inScaled) {
                        if (scaleFactor > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                } else {
                    // When the bounds pass gave no usable size, the image is decoded unscaled.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            } else {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = (metadata as ResourceMetadata).density
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            }
            // source.use closes the source after the full decode, even if decoding throws.
            val decoded = source.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
            safeSource.exception?.let { throw it }
            var bitmap = checkNotNull(decoded) {
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
            }
            // The density is set to the display density so the drawable built below draws at its
            // pixel size.
            bitmap.density = context.resources.displayMetrics.densityDpi
            if (isFlipped || rotation > 0) {
                val matrix = Matrix()
                val px = bitmap.width / 2f
                val py = bitmap.height / 2f
                // The mirror is applied before the rotation, and both pivot on the bitmap centre.
                if (isFlipped) {
                    matrix.postScale(-1f, 1f, px, py)
                }
                if (rotation > 0) {
                    matrix.postRotate(rotation.toFloat(), px, py)
                }
                val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                // mapRect gives the transformed bounds. Translating by their negative top-left
                // moves the result back to the origin of the new bitmap.
                matrix.mapRect(rect)
                if (rect.left != 0f || rect.top != 0f) {
                    matrix.postTranslate(-rect.left, -rect.top)
                }
                // 90° and 270° swap the output width and height. The original bitmap is recycled
                // once it has been drawn.
                val rotatedBitmap = if (rotation == 90 || rotation == 270) {
                    createBitmap(
                        bitmap.height,
                        bitmap.width,
                        bitmap.config ?: Bitmap.Config.ARGB_8888,
                    )
                } else {
                    createBitmap(
                        bitmap.width,
                        bitmap.height,
                        bitmap.config ?: Bitmap.Config.ARGB_8888,
                    )
                }
                Canvas(rotatedBitmap).drawBitmap(bitmap, matrix, BitmapPaint.DEFAULT)
                bitmap.recycle()
                bitmap = rotatedBitmap
            }
            // The second argument is true when the decode sampled down or density-scaled the
            // image.
            DecodedImage(
                BitmapDrawable(context.resources, bitmap),
                options.inSampleSize > 1 || options.inScaled,
            )
        }
        2 -> { val options = arg as com.appodeal.ads.context.b_2; com.appodeal.ads.context.a_2(options) }
        3 -> { val adUnit = arg as com.appodeal.ads.nativead.a_2; val ad = adUnit.b; val id = adUnit.d; val onLoaded = adUnit.e; val onFailed = adUnit.f; t2_2(adUnit, ad, id, onLoaded, onFailed) }
        // Builds a match-parent RelativeLayout with equal margins on all sides and a state list
        // whose pressed and default states are both transparent. It adds the layout to the view
        // and returns it.
        4 -> { val view = arg as com.appodeal.ads.nativead.d_2; val context = view.context; val relativeLayout = RelativeLayout(context).apply { layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                val margin = com.appodeal.ads.nativead.e_2.a
                setMargins(margin, margin, margin, margin)
            }
            val listDrawable = StateListDrawable().apply {
                alpha = 100
                addState(intArrayOf(android.R.attr.state_pressed),
                    ColorDrawable(Color.TRANSPARENT))
                addState(intArrayOf(),
                    ColorDrawable(Color.TRANSPARENT))
            }
            background = listDrawable }
            view.addView(relativeLayout)
            relativeLayout }
        5 -> { val container = arg as com.appodeal.ads.regulator.shared.b_2; com.appodeal.ads.regulator.shared.a_2(container) }
        // The stored value -1 means none is saved. In that case a random value from 1 to 100 is
        // returned at once and written back asynchronously in the storage's scope, so a read that
        // runs before the write completes may not yet see it.
        6 -> { val segmentsManager = arg as com.appodeal.ads.segments.d_2; val storage = segmentsManager.a; val part = (storage.a.e(com.appodeal.ads.storage.b_2.Default).getInt("part_of_audience",
                    -1)).takeIf { it != -1 }; part ?: (Random().nextInt(100) + 1).also { value ->
                val keyValueStorage = segmentsManager.a.a
                keyValueStorage.j().launch {
                    keyValueStorage.e(com.appodeal.ads.storage.b_2.Default).edit().putInt("part_of_audience", value).apply()
                }
            } }
        7 -> { val self = arg as com.appodeal.ads.services.appsflyer.util.a_2; (self.c as Context).getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE) }
        8 -> { val repository = (arg as com.appodeal.ads.storage.n_2); CoroutineScope(repository.h() + CoroutineName("AdpKeyValueStorage")) }
        9 -> { val view = arg as ComponentView; ComponentHandler(view, 2) }
        // True only when the lookup gives a non-null result whose P() is false. A null result
        // gives false.
        10 -> { val container = arg as MultiBannerControlsContainer; r81.c().a(container.context) ?.let {
                it.P().not()
            } == true }
        11 -> { arg as com.facebook.appevents.i_2
                throw NullPointerException() }
        12 -> { val callback = arg as ResourcesContextWrapper; WrappedResources(ResourcesContextWrapper.superResources(callback)) }
        13 -> { val target = arg as PendingTask; target.execute(); Unit }
        // Kotlin templates print null as "null", so first "a", second 1 and third null give
        // "a#1#null".
        14 -> { val request = arg as CompositeKey; "${request.first}#${request.second}#${request.third}" }
        15 -> invokeInt()
        16 -> { val channel = arg as ChannelSource; com.facebook.appevents.g_2.e1(channel) }
        // The Calendar uses the zone from Timestamp.ZONE and holds the instant's milliseconds.
        17 -> { val instant = arg as Timestamp; Calendar.getInstance(Timestamp.ZONE).apply {
                timeInMillis = instant.millis
            } }
        18 -> { val task = (arg as DeclarationImpl); ReflectionSupport.resolve(task.descriptor()) }
        19 -> { val task = arg as Property0Impl; Property0Getter(task) }
        20 -> { val task = arg as Property1Impl; Property1Getter(task) }
        21 -> { val task = arg as Property2Impl; Property2Getter(task) }
        // Each upper bound of the type parameter becomes its own TypeImpl, in the same order.
        22 -> { val bounds = (arg as TypeParameterImpl).descriptor.upperBounds; bounds.map { TypeImpl(it, null) } }
        23 -> invokeInt()
        24 -> { val builtins = arg as ModuleImpl; (builtins.packageView(BuiltinPackageNames.BUILTINS_PACKAGE) as PackageViewImpl).memberScope }
        25 -> { val jvmBuiltinsProvider = arg as JvmBuiltinsInitializer
        // The initializer can run only once: it is cleared after use, so a second call throws
        // AssertionError.
        val init = jvmBuiltinsProvider.initializer ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            init.invoke().also { jvmBuiltinsProvider.initializer = null } }
        26 -> { val annotationDescriptor = arg as LazyScopeHolder; annotationDescriptor.scopeFactory.invoke(annotationDescriptor.factoryArgument) }
        27 -> { val pair = arg as ResolutionPair; pair.resolver.resolve(pair.target).build() }
        // The global level comes first, then the optional migration level, then one entry per
        // annotation in map order. For example, descriptions "warn" and "strict" with annotation A
        // give ["warn", "@A:strict"].
        28 -> { val key = arg as NullabilityAnnotationSettings; buildList<String> {
                add(key.globalLevel.description)
                key.migrationLevel?.let { level ->
                    add("under-migration:${level.description}")
                }
                for ((name, value) in key.annotationLevels) {
                    add("@$name:${value.description}")
                }
            }.toTypedArray() }
        else -> {
            // Only an enum argument whose name appears in RetentionMapping.retentionByName
            // produces a retention value. Any other argument yields an empty map rather than null.
            val annotationMapping = arg as JavaAnnotationMapping
            val enhancement = annotationMapping.annotation as? JavaEnumArgument
            val retention = if (enhancement != null) {
                RetentionMapping.retentionByName[
                    SimpleName.identifier((enhancement as ReflectEnumArgument).value.name).asString()
                ]
            } else {
                null
            }
            // The mapped retention is wrapped as an enum constant of the annotation retention
            // class and stored under the retention value argument name.
            val annotation = if (retention != null) EnumConstantValue(
                ClassIdentifier.topLevel(StandardFqNames.annotationRetention),
                SimpleName.identifier(retention.name),
            ) else null
            (if (annotation != null) mapOf(
                AnnotationArgumentNames.RETENTION_VALUE to annotation,
            ) else null) ?: emptyMap()
        }
    }
}
