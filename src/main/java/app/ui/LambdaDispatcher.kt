/*
 * Packs many small zero-argument callbacks into one Function0 type: caseId picks a branch, and
 * first and second are cast to whatever that branch needs. invoke is the entry point. For several
 * ids it hands off to booleanResult, runAction or defaultType, and each of those switches on
 * caseId again, so an id must be handled consistently in both places. The branches range from UI
 * work (draw caching, accessibility scroll events, click forwarding) to building descriptors for
 * built-in and Java classes and looking up functions by reflection. A wrong pairing of caseId and
 * argument types fails with a ClassCastException at the first cast.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import annotations.AnnotationLambdas
import bridge.HandlerContext
import bringinto.ViewportNode
import builtins.BuiltInClassFactory
import builtins.BuiltInsCustomizer
import builtins.CloneScope
import builtins.PlatformBuiltIns
import builtinsbase.BuiltInsRegistry
import checks.Failures
import collect.ItemVector
import collectionutil.EmptyCollections
import collectionutil.ListUtils
import collectionutil.Lists
import com.appodeal.ads.c5_2
import com.appodeal.ads.f7_2
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.m6_2
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.modules.common.internal.domain.ParsePriceUseCase
import com.appodeal.ads.p7_2
import com.appodeal.ads.unified.UnifiedNativeAd
import content.ContentDocument
import content.MarkerBlock
import core.ResolverContext
import core.StateNode
import core.SyncSignal
import core.SyncState
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.Modality
import draw.CacheDrawNode
import entities.Entry
import events.ItemHandler
import geometry.Rect
import graphics.Canvas
import impl.ClassDescriptorImpl
import javacomponents.JavaComponents
import javacomponents.TypeParameterResolver
import javaresolve.FqNameHolder
import kotlin.jvm.internal.Ref
import layout.DrawParams
import layout.NodeCoordinator
import layout.TextBuilders
import lazyjava.JavaClassDescriptor
import lazyref.DeferredValue
import model.FeedItem
import model.FilterHolder
import names.Name
import app.ui2.PagerLayoutState
import parsing.ParseState
import parsing.Reader
import platform.AccessibilityDelegate
import platform.ScrollEventsApi28
import platform.ScrollObservation
import reflectimpl.FunctionImpl
import reflectimpl.MemberLambdas
import reflectimpl.ReflectionError
import reflectimpl.Signatures
import runtime.ChangeRecorder
import runtime.ChangeSink
import runtime.MutableState
import shapes.Rects
import snapshots.SnapshotHolder
import storage.StorageManager
import support.ArgsHolder
import typesystem.SimpleType
import typeutil.ClassStubs
import viewmodel.ViewModelExtras
import viewtools.IndexedCallback

/**
 * A [Function0] whose behaviour is selected by [caseId], working on [first] and [second].
 */
class LambdaDispatcher(val caseId: Int, val first: Any?, val second: Any?) : Function0<Any?> {

    /**
     * Reorders the arguments so a caller holding a SyncState can pass it first; it still lands in
     * second, which booleanResult reads for case 1.
     */
    constructor(second: SyncState, first: Any?, caseId: Int) : this(caseId, first, second)

    /**
     * Produces a class's default type. Case 26 creates a stub class in the customizer's owner
     * module with BuiltInClassFactory.CLASS_ID and the StorageManager taken from second. Every
     * other id looks the built-in class up by the fully qualified name held in second, through the
     * built-ins of the ResolverContext module.
     */
    fun defaultType(): SimpleType {
        return when (caseId) {
            26 -> {
                val customizer = first as BuiltInsCustomizer
                val module = customizer.settings.ownerModule
                ClassStubs.create(
                    module,
                    BuiltInClassFactory.CLASS_ID,
                    ArgsHolder(second as StorageManager, customizer.settings.ownerModule)
                ).defaultType
            }
            else -> {
                (first as ResolverContext).module.builtIns
                    .getBuiltInClassByFqName((second as FqNameHolder).fqName).defaultType
            }
        }
    }

    /**
     * Case 0 calls the function in second only when the state is false, because || short-circuits.
     * Case 1 sends SyncSignal.DEFAULT to the SyncState before reading the state, so the read
     * follows the update. Other ids, reached from invoke with 19, test the Entry against the
     * FilterHolder predicate.
     */
    fun booleanResult(): Boolean {
        return when (caseId) {
            0 -> (first as MutableState<*>).value as Boolean || (second as Function0<*>).invoke() as Boolean
            1 -> {
                (second as SyncState).update(SyncSignal.DEFAULT)
                (first as MutableState<*>).value as Boolean
            }
            else -> (first as FilterHolder).predicate.test(second as Entry) as Boolean
        }
    }

    /**
     * Holds the side-effect branches that invoke calls for ids 4 to 10, 16, 18 and 20. Id 20 has
     * no branch of its own and falls to the final else, which walks a feed list.
     */
    fun runAction() {
        when (caseId) {
            4 -> {
                Failures.fail(second)
                throw NullPointerException()
            }
            5 -> {
                val changes = first as ItemVector
                val sink = second as ChangeSink
                // The size is read once, so the loop covers the items present at the start and
                // records them in index order; the sink must be a ChangeRecorder.
                val count = changes.size
                for (index in 0 until count) {
                    val item = changes.get(index)
                    (sink as ChangeRecorder).record(item)
                }
            }
            6 -> {
                val observer = (first as SnapshotHolder).observer
                io.sentry.hints.j_2.b(second as Function0<*>, observer)
            }
            // Stores the node's snapshot in the shared ref, so the caller can read it after this
            // function returns.
            7 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as StateNode).snapshot()
            }
            8 -> {
                val node = first as CacheDrawNode
                val params = second as DrawParams
                val scope = node.cacheScope
                scope.params = params
                // drawResult is cleared before the callback so that the check below fails when
                // onBuildDrawCache does not set one, instead of passing on a stale result from an
                // earlier build. params is assigned first so the callback sees the current values.
                scope.drawResult = null
                node.onBuildDrawCache.invoke(scope)
                check(scope.drawResult != null) { "DrawResult not defined, did you forget to call onDraw?" }
            }
            9 -> {
                val coordinator = first as NodeCoordinator
                val canvas = second as Canvas
                coordinator.drawContent(canvas)
            }
            10 -> {
                val observation = first as ScrollObservation
                val horizontalRange = observation.horizontalScrollAxisRange
                val verticalRange = observation.verticalScrollAxisRange
                val oldX = observation.oldXValue
                val oldY = observation.oldYValue

                // A delta is the current axis value minus the last value seen. It is 0 when the
                // axis is absent or has no previous value, as on the first observation. Example:
                // oldX 10 and a current value of 25 give deltaX 15.
                val deltaX: Float = if (horizontalRange != null && oldX != null) {
                    (horizontalRange.value.invoke() as Number).toFloat() - oldX
                } else {
                    0f
                }
                val deltaY: Float = if (verticalRange != null && oldY != null) {
                    (verticalRange.value.invoke() as Number).toFloat() - oldY
                } else {
                    0f
                }

                // Events are sent only when at least one axis moved; second is cast and used only
                // on this path.
                if (deltaX != 0f || deltaY != 0f) {
                    val delegate = second as AccessibilityDelegate
                    val virtualId = delegate.toVirtualViewId(observation.semanticsNodeId)
                    AccessibilityDelegate.sendEventDefaults(delegate, virtualId, 2048, 1, 8)
                    // For each axis present, the event carries the current position and the
                    // maximum, converted from Float to Int by truncation.
                    val event = delegate.createEvent(virtualId, 4096)
                    if (horizontalRange != null) {
                        event.scrollX = (horizontalRange.value.invoke() as Number).toFloat().toInt()
                        event.maxScrollX = (horizontalRange.maxValue.invoke() as Number).toFloat().toInt()
                    }
                    if (verticalRange != null) {
                        event.scrollY = (verticalRange.value.invoke() as Number).toFloat().toInt()
                        event.maxScrollY = (verticalRange.maxValue.invoke() as Number).toFloat().toInt()
                    }

                    // Scroll deltas are attached only on API 28 and higher; on older versions the
                    // event is sent without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ScrollEventsApi28.setScrollDeltas(event, deltaX.toInt(), deltaY.toInt())
                    }
                    delegate.sendEvent(event)
                }

                // The last values are updated whether or not an event was sent, so the next call
                // measures from the newest position.
                if (horizontalRange != null) {
                    observation.oldXValue = horizontalRange.value.invoke() as Float?
                }
                if (verticalRange != null) {
                    observation.oldYValue = verticalRange.value.invoke() as Float?
                }
            }
            16 -> {
                ((first as androidx.lifecycle.b1_2).e as (Bitmap?) -> Unit).invoke(second as Bitmap?)
            }
            18 -> {
                (first as View.OnClickListener).onClick(second as View?)
            }
            else -> {
                // Each item is cast to FeedItem and handed to the holder's ItemHandler together
                // with the holder's target and a null third argument; an empty list does nothing.
                val items = first as List<*>
                val holder = second as ArgsHolder
                for (item in items) {
                    (holder.handler as ItemHandler).handle(holder.target as HandlerContext, item as FeedItem, null)
                }
            }
        }
    }

    /**
     * Dispatches on caseId and returns the branch value, or Unit for action branches. Ids with no
     * branch here, including negatives and values above 27, go to defaultType and its lookup by
     * fully qualified name.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0, 1 -> booleanResult()
            2 -> {
                val layoutState = first as PagerLayoutState
                val base: Float
                val extra: Float
                // When the end is reached, the result is the item count plus 1. Otherwise it is
                // the current page index plus offset / 100000. Example: index 3 and offset 50000
                // give 3.5.
                if (layoutState.state.reachedEnd()) {
                    base = (second as androidx.compose.foundation.lazy.layout.j_2).itemCount.toFloat()
                    extra = 1.0f
                } else {
                    val pagerState = layoutState.state
                    extra = pagerState.position.index().toFloat()
                    base = pagerState.position.offset() / 100000.0f
                }
                base + extra
            }
            3 -> {
                // A rect already known in first is returned unchanged. Otherwise one is built by
                // Rects.fromSize from the coordinates' size value, or null is returned while the
                // viewport node has no coordinates.
                val knownRect = first as Rect?
                if (knownRect == null) {
                    val coordinates = (second as ViewportNode).coordinates()
                    if (coordinates != null) {
                        Rects.fromSize(com.facebook.appevents.n_2.k1(coordinates.sizeValue()))
                    } else {
                        null
                    }
                } else {
                    knownRect
                }
            }
            4, 5, 6, 7, 8, 9, 10 -> {
                runAction()
                Unit
            }
            11 -> {
                val applicationContext = (first as Context).applicationContext
                val parsePrice = p7_2.l.value as ParsePriceUseCase
                val purchase = second as InAppPurchase
                // A price that does not parse gives null, and the revenue is then reported as 0.0
                // in the purchase's currency.
                val revenue = parsePrice.invoke(purchase.price, purchase.currency)
                p7_2.d(applicationContext, revenue ?: 0.0, purchase.currency)
                Unit
            }
            // Opens the shared preferences file named by second, through the provider's
            // application context.
            12 -> {
                (first as ContextProvider).applicationContext.getSharedPreferences(second as String?, 0)
            }
            13 -> {
                first as m6_2
                val params = second as c5_2
                val requestPath = params.d
                // Waterfall endpoint chosen from the ad request path
                val url = when (requestPath) {
                    "banner_320" -> "http://herokuapp.appodeal.com/android_waterfall_banner"
                    "native" -> "http://herokuapp.appodeal.com/android_waterfall_native"
                    "banner" -> "http://herokuapp.appodeal.com/android_waterfall_interstitial"
                    "banner_mrec" -> "http://herokuapp.appodeal.com/android_waterfall_mrec"
                    else -> "http://herokuapp.appodeal.com/android_waterfall_rewarded_video"
                }
                // The chosen address is returned only when the flag b on the request parameters is
                // set; otherwise the result is null.
                if (params.b) url else null
            }
            14 -> {
                val ad = first as UnifiedNativeAd
                val adView = second as f7_2
                ad.processClick(IndexedCallback(adView, 13))
                Unit
            }
            15 -> {
                // Extras from the optional factory take precedence. When the factory is null or
                // returns null, first's default view-model creation extras are used instead.
                val factory = second as Function0<*>?
                val extras = factory?.invoke() as ViewModelExtras?
                extras ?: (first as androidx.activity.p_2).defaultViewModelCreationExtras
            }
            16 -> {
                runAction()
                Unit
            }
            17 -> {
                val counter = first as kotlin.jvm.internal.f0_2
                val document = second as ContentDocument
                // Advance to the next marker block, or past the end of the list
                while (counter.b < document.blocks().size && document.blocks().get(counter.b) !is MarkerBlock) {
                    counter.b++
                }
                // The index stays on the marker it found, so a repeat call returns the same value
                // until b is moved elsewhere. An index at or past the end gives null. Example:
                // blocks [text, marker] with b at 0 move b to 1 and return that marker's value.
                val block = ListUtils.getOrNullAt(counter.b, document.blocks()) as? MarkerBlock
                block?.value
            }
            18 -> {
                runAction()
                Unit
            }
            19 -> booleanResult()
            20 -> {
                runAction()
                Unit
            }
            21 -> {
                val reader = first as Reader
                val state = second as ParseState
                val value = reader.read(state.input)
                // After the read, the parse state is moved to the input's new position, so the
                // next read starts after the consumed text.
                state.moveTo(state.input.position)
                value
            }
            22 -> {
                val function = first as FunctionImpl
                val container = function.container
                val name = second as String
                val signature = function.signature
                // The name "<init>" selects the constructors; any other name looks up member
                // functions with that identifier.
                val members: Collection<*> = if (name == "<init>") {
                    ListUtils.toListCopy(container.constructorDescriptors()) as Collection<*>
                } else {
                    container.functionsNamed(Name.identifier(name))
                }
                val matching = ArrayList<Any?>()
                // Keeps only the members whose mapped JVM signature string equals the requested
                // signature.
                for (member in members) {
                    if (Signatures.mapSignature(member as FunctionDescriptor).asString() == signature) {
                        matching.add(member)
                    }
                }
                // Exactly one match is required. Zero or several matches raise a ReflectionError
                // that lists every candidate, or says that no members were found.
                if (matching.size != 1) {
                    val allMembers = ListUtils.joinToStringDefaults(members, "\n", null, null, MemberLambdas.renderMember, 30)
                    val message = TextBuilders.builderOf("Function '", name, "' (JVM signature: ", signature, ") not resolved in ")
                        .append(container).append(':')
                        .append(if (allMembers.isEmpty()) " no members found" else "\n" + allMembers)
                        .toString()
                    throw ReflectionError(message)
                }
                ListUtils.single(matching) as FunctionDescriptor
            }
            23 -> {
                val annotationClass = first as Class<*>
                val arguments = second as Map<*, *>
                // Builds "@" followed by the canonical class name, then appends the argument
                // entries inside parentheses, separated by ", " and each rendered by
                // AnnotationLambdas.formatEntry.
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                ListUtils.joinToDefaults(arguments.entries, builder, ", ", "(", ")", AnnotationLambdas.formatEntry, 48)
                builder.toString()
            }
            24 -> {
                val factory = first as BuiltInClassFactory
                val computeContainingDeclaration = factory.computeContainingDeclaration
                val module = factory.moduleDescriptor
                // Builds an abstract interface class with the fixed CLASS_NAME and Any as its only
                // supertype, placed in the declaration computed from the factory's module.
                val containingDeclaration = computeContainingDeclaration.invoke(module) as DeclarationDescriptor
                val name = BuiltInClassFactory.CLASS_NAME
                val modality = Modality.ABSTRACT
                val kind = ClassKind.INTERFACE
                val supertypes = Lists.listOfSingle(module.builtIns.anyType) as Collection<*>
                val storageManager = second as StorageManager
                val classDescriptor = ClassDescriptorImpl(
                    containingDeclaration,
                    name,
                    modality,
                    kind,
                    supertypes,
                    storageManager
                )
                // Initialization supplies a CloneScope bound to the same storage manager and the
                // new descriptor, plus an empty set and null.
                classDescriptor.initialize(CloneScope(storageManager, classDescriptor), EmptyCollections.SET, null)
                classDescriptor
            }
            25 -> {
                val builtIns: BuiltInsRegistry = first as PlatformBuiltIns
                val builtInsModule = builtIns.builtInsModule
                val storageManager = second as StorageManager
                // Settings are passed as a DeferredValue over the built-ins with id 25 rather than
                // computed here.
                val settingsSource = DeferredValue(builtIns, 25)
                BuiltInsCustomizer(builtInsModule, storageManager, settingsSource)
            }
            26 -> defaultType()
            27 -> {
                val descriptor = first as JavaClassDescriptor
                val outerClass = second as ClassDescriptor
                val context = descriptor.context
                val components = context.components as JavaComponents
                // The components are rebuilt field by field into a new JavaComponents instance.
                // Together with the parent's type parameter resolver and qualifiers, it forms the
                // child context.
                val copiedComponents = JavaComponents(
                    components.storageManager,
                    components.classFinder,
                    components.binaryClassFinder,
                    components.descriptorResolver,
                    components.signatureHook,
                    components.errorReporter,
                    components.initializerEvaluator,
                    components.samResolver,
                    components.sourceElementFactory,
                    components.moduleClassResolver,
                    components.packagePartProvider,
                    components.loopChecker,
                    components.lookupTracker,
                    components.module,
                    components.reflectionTypes,
                    components.qualifierResolver,
                    components.typeEnhancer,
                    components.classesTracker,
                    components.settings,
                    components.typeChecker,
                    components.enhancementState,
                    components.moduleResolver
                )
                val childContext = ResolverContext(
                    copiedComponents,
                    context.typeParameterResolver as TypeParameterResolver,
                    context.qualifiers as Lazy<*>
                )
                val containingDeclaration = descriptor.containingDeclaration
                val javaClass = descriptor.jClass
                // The new descriptor keeps the original's containing declaration and Java class
                // but takes second as its outer class.
                JavaClassDescriptor(childContext, containingDeclaration, javaClass, outerClass)
            }
            else -> defaultType()
        }
    }
}
