/*
 * ValidationRules tests a single value or a list against a rule chosen by the integer kind given
 * at construction; test checks strings, longs and doubles by kind, while isValid applies the same
 * non-emptiness rule to lists of every kind.
 */
package validation

import checks.ListCheck
import checks.ObjectCheck

// One predicate class for many rules; the rule applied is picked by kind.
class ValidationRules (val kind: Int) : ObjectCheck, ListCheck{
    /**
     * Kinds 1, 23 and 24 need a non-empty String, kind 10 a Double, and 4, 13, 27 and every other
     * kind a non-negative Long; a null or differently typed value makes the cast throw.
     */
    override fun test(o: Any?): Boolean {
        when (kind) {
            1 ->
                return (o as String).length >= 1
            4 ->
                return (o as Long) >= 0L
            10 ->      // value must lie in [0, 1]
                return (o as Double) >= 0.0 && (o as Double) <= 1.0
            13 ->
                return (o as Long) >= 0L
            // For example, kind 23 accepts "a" but rejects an empty string.
            23 -> return (o as String).length>= 1
            24 -> return (o as String).length>= 1
            27 -> return (o as Long) >= 0L

            else -> return (o as Long) >= 0L

        }
    }

    // Every list rule requires a non-empty list.
    override fun isValid(list: List<*>): Boolean {
        when (kind) {
            0 ->
                return list.size >= 1
            2 ->
                return list.size >= 1
            5 ->
                return list.size >= 1
            6 ->
                return list.size >= 1
            7 ->
                return list.size >= 1
            8 ->
                return list.size >= 1
            11 ->
                return list.size >= 1
            14 ->
            return list.size >= 1
            15 ->
                return list.size >= 1
            16 ->
                return list.size >= 1
            18 ->
                return list.size >= 1
            19 ->
                return list.size >= 1
            20 ->
                return list.size >= 1
            21 ->
                return list.size >= 1
            22 ->
                return list.size >= 1
            25 ->
                return list.size >= 1
            26 ->
                return list.size >= 1
            else -> return list.size >= 1
        }
    }
}
