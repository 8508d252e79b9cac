/*
 * Serves as both an object check and a list check, each chosen by kind. Any kind not listed falls
 * to the else branch.
 */
package validation

import parser.ListCheck
import parser.ObjectCheck

// Checks selected by kind: unit ranges, non-negative numbers and non-empty strings or lists.
class ValueRule(val kind: Int) : ListCheck, ObjectCheck {
    /**
     * Input of the wrong type, or null, throws on the cast instead of returning false; an unlisted
     * kind checks that a Long is non-negative.
     */
    override fun test(o: Any?): Boolean {
        return when (kind) {
            1 -> (o as Long) >= 0
            3 -> (o as String).length >= 1
            5 -> (o as String).length >= 1
            7 -> (o as Long) >= 0
            10 -> (o as Long) >= 0
            // Both bounds are inclusive: 0.0 and 1.0 pass, 1.01 fails.
            11 -> (o as Double) >= 0.0 && o <= 1.0
            16 -> (o as String).length >= 1
            20 -> (o as Long) >= 0
            24 -> (o as String).length >= 1
            26 -> PrimarySpec.DEFAULT_LIMITS.let { (o as Double) >= 0.0 && o <= 1.0 }
            27 -> PrimarySpec.DEFAULT_LIMITS.let { (o as String).length >= 1 }
            28 -> PrimarySpec.DEFAULT_LIMITS.let { (o as String).length >= 1 }
            else -> PrimarySpec.DEFAULT_LIMITS.let { (o as Long) >= 0 }
        }
    }

    /**
     * Every kind, the else branch included, needs at least one element, so an empty list always
     * fails.
     */
    override fun isValid(list: List<*>): Boolean {
        return when (kind) {
            8 -> list.size >= 1
            12 -> list.size >= 1
            13 -> list.size >= 1
            14 -> list.size >= 1
            17 -> list.size >= 1
            18 -> list.size >= 1
            21 -> list.size >= 1
            else -> list.size >= 1
        }
    }
}
