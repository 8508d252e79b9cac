/*
 * Validates a single value or a list according to an integer kind fixed at construction. test
 * casts the value to Double, Long or String and checks its range or length, while isValid accepts
 * any list with at least one element, whatever the kind. A null value or one of the wrong type
 * throws instead of returning false.
 */
package validation

import checks.ListCheck
import checks.ObjectCheck

class RuleChecker(val kind: Int) : ObjectCheck, ListCheck {

  override fun test(value: Any?): Boolean {
    // Kinds not listed fall through to the String-length check, so kind 1 with the value "a"
    // returns true.
    when (kind) {
      2, 3, 21 -> return isUnitFraction(value)
      6, 7 -> return isNonNegativeLong(value)
      11, 17, 22 -> return isNonNegative(value)
      19 -> return isPositive(value)
      13, 15 -> return isNonEmptyText(value)
      else -> return hasText(value)
    }
  }
  override fun isValid(list: List<*>): Boolean {
    when (kind) {
      2, 3 -> return hasItems(list)
      4, 5 -> return listHasItems(list)
      23, 26 -> return containsItems(list)
      27, 28 -> return isNotEmptyList(list)
      else -> return hasAnyItem(list)
    }
  }

  private fun hasItems(value: List<*>): Boolean {
    return value.size >= 1
  }

  private fun isUnitFraction(value: Any?): Boolean {
    // Both bounds are inclusive: 0.0 and 1.0 pass, while 1.5 fails.
    return value as Double in 0.0..1.0
  }

  private fun hasAnyItem(value: List<*>): Boolean {
    return value.size >= 1
  }

  private fun isNonEmptyText(value: Any?): Boolean {
    return (value as String).length >= 1
  }

  private fun hasText(value: Any?): Boolean {
    return (value as String).length >= 1
  }

  private fun isNonNegative(value: Any?): Boolean {
    return (value as Long) >= 0
  }

  private fun isPositive(value: Any?): Boolean {
    // Unlike the non-negative checks, zero fails here.
    return (value as Long) > 0
  }

  private fun isNotEmptyList(value: List<*>): Boolean {
    return value.size >= 1
  }

  private fun isNonNegativeLong(value: Any?): Boolean {
    return (value as Long) >= 0
  }

  private fun containsItems(value: List<*>): Boolean {
    return value.size >= 1
  }

  private fun listHasItems(value: List<*>): Boolean {
    return value.size >= 1
  }
}
