/*
 * Reacts to one argument in one of three ways, chosen by the integer given at construction. Mode 0
 * tracks a focus change: it stores the focus flag, pins or unpins an item, and launches a
 * coroutine to run onFocusedSuspend or drawableResetSuspend. Mode 1 resolves a background list and
 * rebuilds the view's background drawable only when the list or the extra layer differs from what
 * the view's tags cached. Every other mode rebuilds a shared validator list from an input div and
 * applies each validator to the input's current text.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import androidx.compose.foundation.lazy.layout.o_2
import app.widget.BackgroundBinder
import app.widget.InputBinder
import com.yandex.mobile.ads.R
import divview.DivView
import errors.ErrorCollector
import expression.ExpressionResolver
import focus.FocusState
import focus.FocusStateImpl
import input.InputValidator
import input.ValidatorItem
import interaction.BackgroundValue
import interaction.SuspendAction
import requester.ViewRequester
import runtime.MutableState
import validation.Background
import validation.ExpressionValidator
import validation.InputDiv
import validation.RegexValidator
import views.InputView
import java.util.regex.PatternSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The constructor slots are untyped, and each mode casts them to different types, so the same slot
 * means different things per mode; a wrong cast for the chosen mode fails at runtime.
 */
class BackgroundUpdateLambda(val context: Any?, val targetList: Any?, val binding: Any?, val view: Any?, val divContext: Any?, val drawable: Any?, val viewModel: Any?, val switch: Int) : Function1<Any?, Unit> {
    private fun update(argument: Any?) {
        when (this.switch) {
            0 -> {
                val focusState = argument as FocusState
                val focusedState = binding as MutableState<Boolean>
                focusedState.value = (focusState as FocusStateImpl).isFocused()
                if (focusedState.value) {
                    val pinnedState = view as MutableState<o_2?>
                    val pinnableItem = context as o_2?
                    pinnableItem?.b()
                    // Keeps the pinned item in shared state so that the unfocused branch can find
                    // it and clear it later.
                    pinnedState.value = pinnableItem
                    val scope = targetList as CoroutineScope
                    val interactionState = divContext as MutableState<BackgroundValue?>
                    val source = drawable as SuspendAction?
                    val requester = viewModel as ViewRequester?
                    scope.launch {
                        onFocusedSuspend(interactionState, source, requester)
                    }
                } else {
                    val pinnedState = view as MutableState<o_2?>
                    // The safe call makes unfocusing harmless when nothing was pinned.
                    pinnedState.value?.c()
                    pinnedState.value = null
                    val scope = targetList as CoroutineScope
                    val interactionState = divContext as MutableState<BackgroundValue?>
                    val source = drawable as SuspendAction?
                    scope.launch {
                        // drawableResetSuspend does nothing if the interaction state is already
                        // null, so repeated unfocus events are harmless.
                        drawableResetSuspend(interactionState, source)
                    }
                }
            }
            1 -> {
                // A null background list becomes an empty list, so the view still gets a drawable
                // built from no backgrounds.
                val list = (context as List<*>?)?.let { backgrounds ->
                    val binder = view as BackgroundBinder
                    val metrics = viewModel as DisplayMetrics
                    val resolver = drawable as ExpressionResolver
                    backgrounds.map { background -> binder.resolveBackground(background as Background, metrics, resolver) }
                } ?: emptyList()
                val targetView = targetList as View
                val find = targetView.getTag(R.id.div_default_background_list_tag) as? List<*>
                val val1 = targetView.getTag(R.id.div_additional_background_layer_tag) as? Drawable
                // The tags cache the last applied list and layer, so rebuilding is skipped when
                // neither changed; lists compare element by element through equals.
                if (find != list || val1 != binding as Drawable?) {
                    val binder = view as BackgroundBinder
                    val divView = divContext as DivView
                    val additionalLayer = binding as Drawable?
                    binder.applyBackground(targetView, binder.createDrawable(list, targetView, divView, additionalLayer, drawable as ExpressionResolver))
                    targetView.setTag(R.id.div_default_background_list_tag, list)
                    // Whenever the default list is replaced, the focused-list tag is reset to
                    // null.
                    targetView.setTag(R.id.div_focused_background_list_tag, null)
                    targetView.setTag(R.id.div_additional_background_layer_tag, additionalLayer)
                }
            }
            else -> {
                val items = context as MutableList<ValidatorItem>
                // The list is cleared first, so validators from an earlier call do not pile up; if
                // the div has no validators it stays empty and nothing is applied.
                items.clear()
                val validators = (targetList as InputDiv).validators
                if (validators != null) {
                    val inputBinder = binding as InputBinder
                    val resolver = view as ExpressionResolver
                    val errorCollector = divContext as ErrorCollector
                    for (validator in validators) {
                        val item = when (validator) {
                            is RegexValidator -> {
                                val regexData = validator.data
                                // A bad pattern only drops that one validator; the error is logged
                                // and the loop goes on with the rest.
                                try {
                                    val regex = Regex(regexData.pattern.evaluate(resolver))
                                    val inputValidator = InputValidator(regex, regexData.allowEmpty.evaluate(resolver))
                                    ValidatorItem(inputValidator, regexData.variable, regexData.labelId.evaluate(resolver))
                                } catch (e: PatternSyntaxException) {
                                    errorCollector.logError(IllegalArgumentException("Invalid regex pattern '${e.pattern}'", e))
                                    null
                                }
                            }
                            is ExpressionValidator -> {
                                val expressionData = validator.data
                                // Unlike the regex case, no expression is checked here; the
                                // ResolveLambda holds the data and the resolver.
                                val inputValidator = InputValidator(expressionData.allowEmpty.evaluate(resolver), ResolveLambda(19, expressionData, resolver))
                                ValidatorItem(inputValidator, expressionData.variable, expressionData.labelId.evaluate(resolver))
                            }
                        }
                        if (item != null) {
                            items.add(item)
                        }
                    }
                    val inputView = drawable as InputView
                    val divView = viewModel as DivView
                    for (item in items) {
                        // Each validator runs against the same current text, in the order the div
                        // listed them.
                        inputBinder.applyValidator(item, inputView.text.toString(), inputView, divView)
                    }
                }
            }
        }
    }

    override fun invoke(argument: Any?) {
        update(argument)
    }
}
