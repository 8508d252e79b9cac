package validation

import checks.IndexedCheck
import rules.Rule

/**
 * A named option.
 *
 * @property name The name of the option
 * @property index The index of the option
 */
class NamedOption(val name: String, val index: Int) : Rule {

  /**
   * This is created once and shared by every option.
   */
  companion object {
    val textValidator = IndexedCheck(15)
  }
}
