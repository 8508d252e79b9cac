package app.ui

import interaction.ActionArgument
import interaction.BackgroundValue
import interaction.SuspendAction
import runtime.MutableState

/**
 * Passes an [ActionArgument] for the stored value to [resetAction], then clears the state.
 */
suspend fun drawableResetSuspend(stateHolder: MutableState<BackgroundValue?>, resetAction: SuspendAction?) {
  val initializedResetAction = stateHolder.value
  if (initializedResetAction != null) {
    val actionArgument = ActionArgument(initializedResetAction)

    // The state is cleared even when resetAction is null, so a second call finds nothing and does
    // nothing.
    resetAction?.invoke(actionArgument)
    stateHolder.value = null
  }
}
