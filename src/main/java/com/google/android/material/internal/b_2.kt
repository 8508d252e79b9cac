/*
 * A single adapter class keeps one untyped delegate and an integer kind, and it implements many
 * unrelated listener, callback and helper interfaces. Each method casts the delegate to the one
 * type it needs. An instance therefore only works for the methods that match the delegate it was
 * built with, and any other method fails at its cast. Only onAdLoaded reads kind. The
 * type-enhancement pair is recursive: enhanceSimpleType sends simple types and flexible bounds to
 * enhanceTypeArguments, which calls back into enhanceSimpleType for every non-star argument and
 * carries a flat argument index through the whole type tree.
 */
package com.google.android.material.internal

import validation.PagerAction
import adcache.AdCache
import adevents.AdListenerHolder
import adevents.AdRequestInfo
import adtarget.AdTarget
import adview.AttachableView
import adview.AttachmentListener
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import annotations.AnnotationsElement
import annotations.CompositeAnnotations
import argument.EnhancedArgument
import assignments.RolloutAssignment
import assignments.RolloutAssignmentBuilder
import assignments.RolloutsState
import binding.ActionBinder
import binding.ActionHandler
import binding.ActionHolder
import app.coroutine.BlockHolder
import builtins.BuiltInsProvider
import collectionutils.CollectionsUtils
import collectionutils.ListUtils
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.navigationrail.NavigationRailView
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.impl.ah0
import com.yandex.mobile.ads.impl.fh0
import com.yandex.mobile.ads.impl.n7_2
import com.yandex.mobile.ads.impl.yg0
import concurrent.TimeUnitDefaults
import connection.Delegate
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor
import json.encoding.EncoderRegistry
import json.encoding.JsonObjectWriter
import enhanced.EnhancementResult
import enhancement.EnhancedType
import enhancement.EnhancementAnnotations
import enhancement.FlexibilityLevel
import enhancement.MutabilityKind
import enhancement.NullabilityQualifier
import enhancement.TypeEnhancementInfo
import errors.IllegalStateHolder
import failures.RolloutsException
import app.names.FlexibleTypeImpl
import app.ui.render.FunctionProvider
import holders.ParentHolder
import insets.InsetsMargins
import interstitial.InterstitialListener
import io.sentry.transport.r_2
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.BitSet
import java.util.concurrent.TimeUnit
import listeners.BannerListener
import listeners.RewardedListenerHolder
import mapping.CollectionMapping
import mapping.MutableTypeMapper
import mapping.ReadOnlyMapping
import model.SerializableModel
import naming.FqNameUtils
import ok.OkListener
import org.json.JSONException
import pager.PageChangeListener
import pager.PagerEvent
import pager.PagerItem
import pager.PagerState
import pager.ScrollablePager
import resolver.DefaultJavaResolverSettings
import rollouts.ParameterValueStore
import rollouts.RolloutsRequest
import selection.PageSelectorHolder
import app.task.TaskRunnable
import types.FlexibleType
import types.FlexibleTypeMarker
import types.KotlinType
import types.SimpleType
import types.TypeFactory
import types.TypeProjection
import types.TypeProjectionUtils
import types.UnwrappedType
import typeutils.TypeUtils
import utils.AnnotationsUtils
import app.ads.ViewCompatHelper
import app.ads.ViewPaddingUtils

/**
 * The delegate is reinterpreted by every method, and kind records which constructor built the
 * instance. For example, the BitSet constructor stores 28 and the no-argument constructor stores
 * 23.
 */
class b_2(
    @JvmField var delegate: Any?,
    @JvmField var kind: Int,
) : q_2, AttachmentListener, ah0, AdListenerHolder,
    OnUserEarnedRewardListener, androidx.viewpager.widget.h_2, PageChangeListener, OkListener,
    org.chromium.net.c_2 {
    // Kind 25 gets a default delegate with a timeout in minutes.
    constructor(kind: Int) : this(
        if (kind == 25) Delegate(TimeUnitDefaults.shared, TimeUnit.MINUTES) else null,
        kind,
    )
    /**
     * This wraps the unit in a Delegate with the shared defaults and then chains through the
     * Delegate constructor, so the kind ends up as 25.
     */
    constructor(timeUnit: TimeUnit) : this(Delegate(TimeUnitDefaults.shared, timeUnit))
    /**
     * Kind 25 matches the Int constructor, so new b_2(25) and new b_2(TimeUnit.MINUTES) produce
     * the same delegate setup and kind.
     */
    constructor(delegate: Delegate) : this(delegate, 25)
    constructor(functionProvider: FunctionProvider) : this(functionProvider, 15)
    constructor(set: BitSet) : this(set, 28)
    /**
     * The group's overlay is stored, not the group itself, and it is paired with kind 1.
     */
    constructor(group: ViewGroup) : this(
        group.overlay,
        1,
    )
    /**
     * This uses the shared resolver-settings instance as the delegate.
     */
    constructor() : this(DefaultJavaResolverSettings.instance, 23)
    constructor(block: BlockHolder) : this(block, 21)
    constructor(scrollableViewPager: ScrollablePager) : this(scrollableViewPager, 16)
    constructor(parent: ParentHolder) : this(parent, 17)
    constructor(binder: ActionBinder) : this(binder, 18)

    /**
     * The delegate must be an fh0. The context and AdTarget's class object are passed straight to
     * its a method, and its result is returned unchanged.
     */
    override fun a(context: Context): yg0 {
        val mAdLoaderRegistry = delegate as fh0
        return mAdLoaderRegistry.a(context, AdTarget::class.java)
    }

    override fun b(
        context: Context,
        bannerAdView: BannerAdView,
    ) {
        // no-op
    }

    override fun c() {
    }

    /**
     * Each direct supertype is resolved to the original declaration of its classifier. Only class
     * descriptors are passed to the MutableTypeMapper delegate, and a null mapping is dropped. For
     * example, three supertypes, where one has no class declaration and one maps to null, give a
     * one-element list.
     */
    override fun collectSupertypeClasses(current: Any?): Iterable<Any?> {
        val mutable = delegate as MutableTypeMapper
        val descriptor = current as ClassDescriptor
        val supertypes = descriptor.typeConstructor().supertypes()
        val list = ArrayList<Any?>()
        for (supertype in supertypes) {
            val classifier = supertype.typeConstructor().declarationDescriptor()?.original()
            val classDescriptor = classifier as? ClassDescriptor
            val mapped = if (classDescriptor != null) mutable.mapClass(classDescriptor) else null
            if (mapped != null) {
                list.add(mapped)
            }
        }
        return list
    }

    /**
     * Nothing happens when the pager state has no callback. The event position indexes the item
     * list directly, so it must be within range whenever the list is present.
     */
    override fun dispatchItemAction(p0: PagerEvent) {
        val pagerState = delegate as PagerState
        if (pagerState.callback == null) {
            return
        }
        val index = p0.position
        val items = pagerState.items
        if (items != null) {
            // The nullable cast allows null slots, and a null item or a null action skips
            // dispatch. The handler's dispatcher receives the handler's own target, the action and
            // a null third argument.
            val pagerItem = items[index] as PagerItem?
            val action: PagerAction? = if (pagerItem == null) null else (pagerItem as ActionHolder).item.action
            if (action != null) {
                val handler =
                    ((pagerState.callback as com.appodeal.ads.regulator.usecases.CallbackAdapter).target as ActionBinder).handler as ActionHandler
                handler.dispatcher.dispatch(handler.target, action, null)
            }
        }
    }

    fun createTransport(): r_2 =
        r_2(this, 0)

    /**
     * This unwraps the callback chain the same way as dispatchItemAction and moves the bound pager
     * to the event's position.
     */
    override fun selectPage(p0: PagerEvent) {
        val pagerState = delegate as PagerState
        if (pagerState.callback == null) {
            return
        }
        val index = p0.position
        ((pagerState.callback as com.appodeal.ads.regulator.usecases.CallbackAdapter).target as ActionBinder).pager.setCurrentItem(index)
    }

    /**
     * Only codes 0 to 127 are allowed, so the bit index stays below 128. For example, 'A' sets bit
     * 65 in the BitSet delegate.
     */
    fun addAsciiChar(ch: Char) {
        require(ch < 128.toChar()) { "Can only match ASCII characters" }
        (delegate as BitSet).set(ch.code)
    }

    /**
     * A fresh JSON writer is built around the given writer, using the registry's object and value
     * encoders, its entry encoder and its null-serialization setting. The value is encoded,
     * checkActive is called, and then the underlying writer is flushed. The writer is flushed but
     * not closed, so the caller still owns it.
     */
    @Throws(IOException::class)
    fun writeTo(
        value: SerializableModel?,
        fileWriter: BufferedWriter?,
    ) {
        val encoderRegistry = delegate as EncoderRegistry
        val jsonObjectWriter =
            JsonObjectWriter(
                fileWriter,
                encoderRegistry.objectEncoders,
                encoderRegistry.valueEncoders,
                encoderRegistry.entryEncoder,
                encoderRegistry.serializeNulls,
            )
        jsonObjectWriter.encodeValue(value)
        jsonObjectWriter.checkActive()
        jsonObjectWriter.writer.flush()
    }

    /**
     * Enhances [type] and its arguments, switching to the read-only or mutable counterpart
     * of the classifier when the qualifiers at [indexOfCurrentTypeArgument] ask for it.
     */
    fun enhanceTypeArguments(
        type: SimpleType,
        swt: com.appodeal.ads.adapters.applovin_max.ext.a_2,
        indexOfCurrentTypeArgument: Int,
        currentFlexibility: FlexibilityLevel,
        forAnnotation: Boolean,
        isSuperTypeQualifiers: Boolean,
    ): EnhancementResult {
        // Arguments are skipped only when both flags are true. In that case each argument reports
        // size 0 and no new type.
        val considerArguments = !(isSuperTypeQualifiers && forAnnotation)
        // An inflexible type with no arguments has nothing to change. It still reports size 1,
        // because the type itself takes one slot in the flat index.
        if (currentFlexibility == FlexibilityLevel.INFLEXIBLE && type.arguments().isEmpty()) {
            return EnhancementResult(null, 1, false)
        }

        val classDescriptor = type.typeConstructor().declarationDescriptor() ?: return EnhancementResult(null, 1, false)

        // The qualifiers for this type are looked up by its position in the flat pre-order index.
        val qualifiers = swt.invoke(indexOfCurrentTypeArgument) as TypeEnhancementInfo

        // If it's effectively flexible, then try to find mutable/read-only counterpart
        val enhancedClassifier: ClassifierDescriptor? =
            if (currentFlexibility == FlexibilityLevel.INFLEXIBLE || classDescriptor !is ClassDescriptor) {
                null
            } else if (qualifiers.mutability == MutabilityKind.READ_ONLY && currentFlexibility == FlexibilityLevel.FLEXIBLE_LOWER) {
                val mutable = classDescriptor
                val fqName = FqNameUtils.fqNameOf(mutable)
                val hashMap = CollectionMapping.mutableToReadOnly
                if (hashMap.containsKey(fqName)) {
                    // This repeats the lookup already guarded by containsKey, so the exception is
                    // raised only when the key is present but maps to null.
                    val oppositeClassFqName = hashMap[FqNameUtils.fqNameOf(mutable)]
                        ?: throw IllegalArgumentException(
                            "Given class $mutable is not a mutable collection",
                        )
                    BuiltInsProvider.builtInsOf(mutable).findClassByFqName(oppositeClassFqName)
                } else {
                    null
                }
            } else if (qualifiers.mutability == MutabilityKind.MUTABLE && currentFlexibility == FlexibilityLevel.FLEXIBLE_UPPER) {
                val readOnly = classDescriptor
                val fqName = FqNameUtils.fqNameOf(readOnly)
                if (CollectionMapping.readOnlyToMutable.containsKey(fqName)) {
                    ReadOnlyMapping.toMutable(
                        readOnly,
                    )
                } else {
                    null
                }
            } else {
                null
            }

        // Nullability is changed only on flexible bounds. NULLABLE gives true and NOT_NULL gives
        // false; any other qualifier, including FORCE_FLEXIBILITY, gives null, which means the
        // nullability is kept.
        val finalNullability =
            if (currentFlexibility == FlexibilityLevel.INFLEXIBLE) {
                null
            } else {
                when (qualifiers.nullability) {
                    NullabilityQualifier.NULLABLE -> true
                    NullabilityQualifier.NOT_NULL -> false
                    else -> null
                }
            }
        // When a counterpart class was found, its constructor's parameters are the ones paired
        // with the arguments below.
        val typeConstructor = enhancedClassifier?.typeConstructor() ?: type.typeConstructor()

        // Slots are numbered in pre-order. For Map<String, List<Int>> at index 0, Map is 0, String
        // is 1, List is 2 and Int is 3, so Map's subtree size comes out as 4.
        var globalArgIndex = indexOfCurrentTypeArgument + 1

        // zip stops at the shorter of the argument list and the parameter list.
        val enhancedArguments: List<TypeProjection?> =
            type.arguments().zip(typeConstructor.getParameters()).map { (arg, parameter) ->
                val enhanceArgument =
                    when {
                        !considerArguments -> EnhancedArgument(null, 0)

                        // A non-star argument is enhanced recursively from the current slot, and
                        // its subtree size advances the index.
                        !arg.isStarProjection() -> enhanceSimpleType(
                            arg.getType().unwrap(),
                            swt,
                            globalArgIndex,
                            isSuperTypeQualifiers,
                        )

                        (swt.invoke(globalArgIndex) as TypeEnhancementInfo).nullability == NullabilityQualifier.FORCE_FLEXIBILITY -> {
                            // A star projection whose slot says FORCE_FLEXIBILITY becomes a
                            // flexible type, from a non-null lower bound to a nullable upper
                            // bound. Every other star projection is left unchanged and uses one
                            // slot.
                            val unwrapped = arg.getType().unwrap()
                            EnhancedArgument(
                                TypeFactory.flexibleType(
                                    TypeUtils.lowerIfFlexible(unwrapped).withNullability(false),
                                    TypeUtils.upperIfFlexible(unwrapped).withNullability(
                                        true,
                                    ),
                                ),
                                1,
                            )
                        }

                        else -> EnhancedArgument(null, 1)
                    }

                // Adding the subtree size keeps the next sibling's index correct. For example,
                // List<Int> adds 2.
                globalArgIndex += enhanceArgument.size
                val enhancedType = enhanceArgument.type as KotlinType?

                when {
                    // An enhanced argument type wins. Otherwise, when the classifier was swapped,
                    // the original argument is re-projected against the new parameter, and a star
                    // stays a star. Null means the original argument is kept.
                    enhancedType != null -> TypeUtils.createProjection(enhancedType, arg.projectionKind(), parameter)
                    enhancedClassifier != null && !arg.isStarProjection() -> {
                        TypeUtils.createProjection(
                            arg.getType(),
                            arg.projectionKind(),
                            parameter,
                        )
                    }
                    enhancedClassifier != null -> TypeProjectionUtils.starProjection(parameter)
                    else -> null
                }
            }

        // The subtree size counts this type plus every slot its arguments used.
        val subtreeSize = globalArgIndex - indexOfCurrentTypeArgument

        // enhancedClassifier == null means that we are fixing only nullability
        if (enhancedClassifier == null && finalNullability == null && enhancedArguments.all { it == null }) {
            // When nothing changed, the type is null, but the size is still returned so the
            // caller's index stays aligned.
            return EnhancementResult(
                null,
                subtreeSize,
                false,
            )
        }

        // The annotation list holds the original annotations plus a marker for each enhancement
        // that applied. filterNotNull removes the markers for enhancements that did not apply.
        val annotationsList =
            CollectionsUtils.filterNotNull(
                arrayOf<AnnotationsElement?>(
                    type.getAnnotations(),
                    if (enhancedClassifier == null) null else EnhancementAnnotations.enhancedMutability,
                    if (finalNullability != null) EnhancementAnnotations.enhancedNullability else null,
                ),
            )
        val size = annotationsList.size
        if (size == 0) {
            throw IllegalStateException("At least one Annotations object expected")
        }
        // A single annotations object is used as it is. Two or three are combined into a
        // CompositeAnnotations before being converted to attributes.
        val enhancedAnnotations =
            AnnotationsUtils.toAttributes(
                if (size != 1) CompositeAnnotations(ListUtils.toList(annotationsList), 1) else ListUtils.single(annotationsList),
            )

        // Missing enhanced arguments fall back to the original ones
        val newArguments = enhancedArguments.zip(type.arguments()).map { (enhanced, origin) -> enhanced ?: origin }

        // The computed nullability wins. When it is null, the original marked-nullable flag is
        // kept.
        var result: SimpleType =
            TypeFactory.simpleType(
                enhancedAnnotations,
                typeConstructor,
                newArguments,
                finalNullability ?: type.isMarkedNullable(),
            )

        // When the definitely-not-null qualifier is set, the rebuilt type is wrapped in
        // EnhancedType.
        if (qualifiers.definitelyNotNull) {
            result = EnhancedType(result)
        }

        // The warning flag counts only when nullability was actually changed.
        val isForWarning = finalNullability != null && qualifiers.forWarning

        return EnhancementResult(
            result,
            subtreeSize,
            isForWarning,
        )
    }

    /**
     * The returned argument holds no type if nothing changed.
     */
    fun enhanceSimpleType(
        type: UnwrappedType,
        typeQualifiers: com.appodeal.ads.adapters.applovin_max.ext.a_2,
        indexOfCurrentTypeArgument: Int,
        isSuperTypeQualifiers: Boolean,
    ): EnhancedArgument {
        // A type flagged for skipping is returned unchanged and uses one slot.
        if (AnnotationsUtils.shouldSkipEnhancement(type)) return EnhancedArgument(null, 1)

        return when (type) {
            is FlexibleType -> {
                // A FlexibleTypeMarker bound disables argument enhancement when the qualifiers are
                // supertype qualifiers. It also makes the rebuilt type a FlexibleTypeImpl.
                val forAnnotations = type is FlexibleTypeMarker
                // Both bounds are enhanced from the same starting slot, because they describe one
                // position.
                val lowerResult =
                    enhanceTypeArguments(
                        type.lowerBound,
                        typeQualifiers,
                        indexOfCurrentTypeArgument,
                        FlexibilityLevel.FLEXIBLE_LOWER,
                        forAnnotations,
                        isSuperTypeQualifiers,
                    )
                val upperResult =
                    enhanceTypeArguments(
                        type.upperBound,
                        typeQualifiers,
                        indexOfCurrentTypeArgument,
                        FlexibilityLevel.FLEXIBLE_UPPER,
                        forAnnotations,
                        isSuperTypeQualifiers,
                    )
                val lower = lowerResult.type as SimpleType?
                val upper = upperResult.type as SimpleType?

                var result: UnwrappedType = type
                var hasChanges = false

                // A bound that was not enhanced keeps its original value in the rebuilt flexible
                // type.
                if (lower != null || upper != null) {
                    hasChanges = true
                    val newLower = lower ?: type.lowerBound
                    val newUpper = upper ?: type.upperBound
                    result =
                        if (lowerResult.forWarning || upperResult.forWarning) {
                            // In warning mode, the original type is kept with the enhancement
                            // attached. If the upper bound changed, the attachment is
                            // flexible(lower, or else upper, upper); otherwise it is the lower
                            // bound alone.
                            TypeUtils.wrapEnhancement(
                                type,
                                (if (upper != null) TypeFactory.flexibleType(lower ?: upper, upper) else null) ?: lower!!,
                            )
                        } else {
                            if (forAnnotations) {
                                FlexibleTypeImpl(newLower, newUpper)
                            } else {
                                TypeFactory.flexibleType(
                                    newLower,
                                    newUpper,
                                )
                            }
                        }
                }

                // Only the lower bound's subtree size is reported, because both bounds cover the
                // same argument slots.
                EnhancedArgument(
                    if (hasChanges) result else null,
                    lowerResult.size,
                )
            }

            is SimpleType -> {
                // A plain simple type is enhanced as inflexible. That path never swaps the
                // classifier and never changes nullability, so only its arguments and the
                // definitely-not-null wrap can change.
                val result =
                    enhanceTypeArguments(
                        type,
                        typeQualifiers,
                        indexOfCurrentTypeArgument,
                        FlexibilityLevel.INFLEXIBLE,
                        false,
                        isSuperTypeQualifiers,
                    )
                val isForWarning = result.forWarning

                // When the result is for a warning, the original type is wrapped with the enhanced
                // one instead of being replaced.
                if (isForWarning) {
                    EnhancedArgument(
                        TypeUtils.wrapEnhancement(
                            type,
                            result.type as SimpleType?,
                        ),
                        result.size,
                    )
                } else {
                    EnhancedArgument(result.type as SimpleType?, result.size)
                }
            }

            else -> {
                // Any unwrapped type that is neither flexible nor simple is rejected.
                throw IllegalStateHolder(0)
            }
        }
    }

    /**
     * Each metadata entry produces one assignment. A JSONException from any entry aborts the whole
     * parse, wrapped in a RolloutsException, so a partial state is never returned.
     */
    @Throws(RolloutsException::class)
    fun parseRolloutsState(rollout: RolloutsRequest): RolloutsState {
        val activeRolloutMetadata = rollout.rolloutMetadata
        val templateVersion = rollout.templateVersion

        val rolloutAssignments = HashSet<RolloutAssignment>()

        for (i in 0..<activeRolloutMetadata.length()) {
            try {
                val metadata = activeRolloutMetadata.getJSONObject(i)
                val rolloutId = metadata.getString("rolloutId")
                val affectedParameterKeys = metadata.getJSONArray("affectedParameterKeys")
                // Keys after the first are only logged, never assigned.
                if (affectedParameterKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys." +
                                "Only the first key will be included in RolloutsState. " +
                                "rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedParameterKeys,
                        ),
                    )
                }

                // Only the first affected parameter key is used; a missing key becomes an empty string.
                val rolloutParameterKey = affectedParameterKeys.optString(0, "")

                val stringStore = delegate as ParameterValueStore
                val activeConfigs = stringStore.activeConfigs

                // Active configs are checked first. Only a hit there is recorded through
                // recordAccess, with the active container and the key.
                var rolloutParameterValue = ParameterValueStore.getStringValue(activeConfigs, rolloutParameterKey)
                // Rollout value found in bundle of active configs.
                if (rolloutParameterValue != null) {
                    stringStore.recordAccess(ParameterValueStore.getContainer(activeConfigs), rolloutParameterKey)
                } else {
                    // Rollout value not found in active bundle, check for defaults.
                    rolloutParameterValue = ParameterValueStore.getStringValue(stringStore.defaultConfigs, rolloutParameterKey)
                    if (rolloutParameterValue == null) {
                        Log.w(
                            "FirebaseRemoteConfig",
                            String.format(
                                "No value of type '%s' exists for parameter key '%s'.",
                                "String",
                                rolloutParameterKey,
                            ),
                        )
                        // When the key is in neither active nor default configs, the value falls
                        // back to an empty string after a warning.
                        rolloutParameterValue = ""
                    }
                }
                val builder = RolloutAssignmentBuilder()
                builder.rolloutId = rolloutId ?: throw NullPointerException("Null rolloutId")
                builder.variantId = metadata.getString("variantId") ?: throw NullPointerException("Null variantId")
                builder.parameterKey = rolloutParameterKey ?: throw NullPointerException("Null parameterKey")
                builder.parameterValue = rolloutParameterValue
                builder.templateVersion = templateVersion
                // The lowest bit of setFields is set before build, and any other bits are left as
                // they were.
                builder.setFields = builder.setFields or 1
                rolloutAssignments.add(builder.build())
            } catch (e: JSONException) {
                throw RolloutsException(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    e,
                )
            }
        }

        return RolloutsState(rolloutAssignments)
    }

    /**
     * Only a view that has a parent is set to GONE. The selector holder's value is reset to 0 in
     * every case.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.setVisibility(View.GONE)
        }
        (delegate as PageSelectorHolder).setValue(0)
    }

    fun addAsciiRange(
        min: Char,
        max: Char,
    ) {
        // The range includes both ends, so 'a' to 'c' sets bits 97, 98 and 99. If min is greater
        // than max, nothing is set. A code of 128 or more throws, but any lower codes already set
        // stay set.
        for (c in min.code..max.code) {
            addAsciiChar(c.toChar())
        }
    }

    override fun onAdLoaded() {
        when (kind) {
            // Only kind 12 stores the source as a BannerListener. Every other kind stores it as an
            // InterstitialListener, under the request's key in the cache entries.
            12 -> {
                val v = delegate as TaskRunnable
                val cache = v.target as AdCache
                cache.entries[(v.arg as AdRequestInfo).key] = v.source as BannerListener
            }

            else -> {
                val v = delegate as TaskRunnable
                val cache = v.target as AdCache
                cache.entries[(v.arg as AdRequestInfo).key] = v.source as InterstitialListener
            }
        }
    }

    /**
     * handleAttached runs only when n7_2.a returns false for the delegate.
     */
    override fun onAttachedToWindow() {
        if (!n7_2.a(delegate as AttachableView)) {
            (delegate as AttachableView).handleAttached()
        }
    }

    /**
     * The same check as in onAttachedToWindow guards handleDetached.
     */
    override fun onDetachedFromWindow() {
        if (!n7_2.a(delegate as AttachableView)) {
            (delegate as AttachableView).handleDetached()
        }
    }

    // region OnUserEarnedRewardListener
    override fun onUserEarnedReward(p0: RewardItem) {
        (delegate as RewardedListenerHolder).listener.onUserEarnedReward()
    }

    // endregion

    override fun q(
        v: View,
        insets: WindowInsetsCompat,
        initialPadding: InsetsMargins,
    ): WindowInsetsCompat {
        val systemBarsInsets = insets.a.f(7)
        val railView = delegate as NavigationRailView
        // The rail view's explicit setting wins, and a null setting falls back to whether the view
        // fits system windows. The bottom and start sides follow the same rule.
        val paddingTopSystemWindowInsets: Boolean =
            railView.j ?: ViewCompatHelper.fitsSystemWindows(
                railView,
            )
        if (paddingTopSystemWindowInsets) {
            // The inset is added into initialPadding itself, so the padding object is changed in
            // place.
            initialPadding.top += systemBarsInsets.top
        }
        val paddingBottomSystemWindowInsets: Boolean =
            railView.k ?: ViewCompatHelper.fitsSystemWindows(
                railView,
            )
        if (paddingBottomSystemWindowInsets) {
            initialPadding.bottom += systemBarsInsets.bottom
        }
        val paddingStartSystemWindowInsets: Boolean =
            railView.l ?: ViewCompatHelper.fitsSystemWindows(railView)
        if (paddingStartSystemWindowInsets) {
            // The start side takes the right inset in right-to-left layouts and the left inset
            // otherwise. For example, a start padding of 8 with a left inset of 24 in a
            // left-to-right layout gives 32.
            initialPadding.start += (
                if (AnnotationsUtils.isLayoutRtl(v)) systemBarsInsets.right else systemBarsInsets.left
            )
        }
        // Only start, top and bottom can grow, and the end padding is reapplied as it was.
        ViewPaddingUtils.setPaddingRelative(
            v,
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom,
        )
        // The insets are returned unchanged rather than consumed.
        return insets
    }

    /**
     * A new input stream is opened on the delegate file every call, and its channel is returned,
     * so the caller owns it. A missing file throws FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    override fun a(): FileChannel {
        val channel =
            FileInputStream(delegate as File)
                .channel
        return channel
    }
}
