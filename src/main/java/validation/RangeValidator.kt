/*
 * Validates parameters by a kind code chosen at construction, with check covering single values
 * and isValid covering lists. Depending on the cast in the matching branch, a single value is
 * tested by its sign, by the inclusive bounds 0..360 or 0..1, or by whether a string is non-empty.
 * Lists need at least two entries for kinds 10, 9 and 6, and at least one for every other kind.
 */
package validation

import ag.ListCheck
import ag.ObjectCheck

/**
 * Range checks for single values and lists; [kind] selects which rule applies.
 */
class RangeValidator(@JvmField val kind: Int) : ListCheck, ObjectCheck {

    override fun check(o: Any?): Boolean {
        when (kind) {
            27 -> {
                val initialState = o as Long
                return initialState >= 0L
            }
            
            // Values within [0, 360]
            8 -> {
                val initialState = o as Long
                // Both ends are inclusive: 360 passes and 361 fails.
                return initialState >= 0L && initialState <= 360L
            }
            
            7 -> {
                val initialState = o as Long
                return initialState >= 0L && initialState <= 360L
            }
            
            5 -> {
                val state = o as Long
                return state >= 0L && state <= 360L
            }
            
            13 -> {
                val epsilon = o as Double
                // The value must be strictly positive: 0.0 is rejected and 0.001 is accepted.
                return epsilon > 0.0
            }
            
            14 -> {
                val percentile = o as Double
                return percentile > 0.0
            }
            
            12 -> {
                val timeWeight = o as Double
                return timeWeight > 0.0
            }
            
            24 -> {
                val clusterScore = o as Double
                return clusterScore >= 0.0 && clusterScore <= 1.0
            }
            
            19 -> {
                val distance = o as Long
                return distance >= 0L
            }
            
            16 -> {
                val strategy = o as String
                return strategy.length >= 1
            }
            
            1, 0, 2, 3 -> {
                val gen = o as String
                return gen.length >= 1
            }
            
            else -> {
                // Unlisted kinds, such as 4, are read as a Long that must be at least zero, and
                // passing a String for them makes the cast throw.
                val events = o as Long
                return events >= 0L
            }
        }
    }

    override fun isValid(list: List<*>): Boolean {
        when (kind) {
            // Ranges need at least two entries
            10 -> {
                // For kind 10 a one-element list returns false and a two-element list returns
                // true.
                return list.size >= 2
            }
            
            9 -> {
                return list.size >= 2
            }
            
            6 -> {
                return list.size >= 2
            }
            
            21, 22 -> {
                return list.size >= 1
            }
            
            17 -> {
                return list.size >= 1
            }
            
            23 -> {
                return list.size >= 1
            }
            
            20 -> {
                return list.size >= 1
            }
            
            else -> {
                // Only the size is checked; the elements and their types are never inspected.
                return list.size >= 1
            }
        }
    }
}
