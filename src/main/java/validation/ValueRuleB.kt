/*
 * Holds kind-selected value and list checks whose numbering is separate from ValueRule, so one
 * kind number can mean different checks in the two classes. For example, kind 3 here checks a
 * Double range, while ValueRule's kind 3 checks for a non-empty String.
 */
package validation

import parser.ListCheck
import parser.ObjectCheck

// Checks selected by kind: unit ranges, non-negative numbers and non-empty strings or lists.
class ValueRuleB(val kind: Int) : ObjectCheck, ListCheck {
    /**
     * Input of the wrong type, or null, throws on the cast; unlisted kinds such as 0 check that a
     * Double lies within 0.0 to 1.0 inclusive.
     */
    override fun test(o: Any?): Boolean {
        return when (kind) {
            3 -> (o as Double) >= 0.0 && o <= 1.0
            // The bound is inclusive: 0L passes, -1L fails.
            6 -> (o as Long) >= 0
            10 -> (o as String).length >= 1
            13 -> SecondarySpec.DEFAULT_LIMITS.let { (o as Double) >= 0.0 && o <= 1.0 }
            14 -> SecondarySpec.DEFAULT_LIMITS.let { (o as String).length >= 1 }
            15 -> SecondarySpec.DEFAULT_LIMITS.let { (o as String).length >= 1 }
            16 -> SecondarySpec.DEFAULT_LIMITS.let { (o as Long) >= 0 }
            17 -> SecondarySpec.DEFAULT_LIMITS.let { (o as Long) >= 0 }
            20 -> SecondarySpec.DEFAULT_LIMITS.let { (o as String).length >= 1 }
            21 -> SecondarySpec.DEFAULT_LIMITS.let { (o as String).length >= 1 }
            else -> SecondarySpec.DEFAULT_LIMITS.let { (o as Double) >= 0.0 && o <= 1.0 }
        }
    }

    /**
     * Every branch needs at least one element, whatever the kind: an empty list is rejected and a
     * one-element list passes.
     */
    override fun isValid(list: List<*>): Boolean {
        return when (kind) {
            0 -> list.size >= 1
            1 -> list.size >= 1
            2 -> list.size >= 1
            4 -> list.size >= 1
            7 -> list.size >= 1
            8 -> list.size >= 1
            12 -> ListSpec.DEFAULT.let { list.size >= 1}
            18 -> SecondarySpec.DEFAULT_LIMITS.let { list.size >= 1}
            19 -> SecondarySpec.DEFAULT_LIMITS.let { list.size >= 1}
            22 -> SecondarySpec.DEFAULT_LIMITS.let { list.size >= 1}
            23 -> SecondarySpec.DEFAULT_LIMITS.let { list.size >= 1}
            25 -> SecondarySpec.DEFAULT_LIMITS.let { list.size >= 1}
            26 -> SecondarySpec.DEFAULT_LIMITS.let { list.size >= 1}
            27 -> SecondarySpec.DEFAULT_LIMITS.let { list.size >= 1}
            28 -> SecondarySpec.DEFAULT_LIMITS.let { list.size >= 1}
            else -> SecondarySpec.DEFAULT_LIMITS.let { list.size >= 1}
        }
    }
}
