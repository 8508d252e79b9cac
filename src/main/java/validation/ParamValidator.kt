/*
 * Validates a parameter value by a numeric kind code fixed at construction: check tests a single
 * value and isValid tests a list, and each picks its rule through a when on kind. A single value
 * is either a String that must be non-empty, a Long that must be non-negative, or a Double inside
 * [0, 1]. The cast in each branch decides which type that kind expects. Every list rule needs at
 * least one element, so isValid gives the same result for any kind. kind is the only state, so one
 * instance can be reused for many checks.
 */
package validation

import ag.ListCheck
import ag.ObjectCheck

/**
 * Checks a single value or a list; [kind] selects which rule applies.
 */
class ParamValidator(@JvmField val kind: Int) : ListCheck, ObjectCheck {

    /**
     * The chosen branch casts o to the type that kind expects, so a null or a value of another
     * type makes the cast throw instead of returning false. Kinds without their own branch, such
     * as 2, fall to the String rule.
     */
    override fun check(o: Any?): Boolean {
        when (kind) {
            1 -> {
                val stateValue = o as String
                return stateValue.length >= 1
            }
            
            27 -> {
                val vectorsValue = o as String
                return vectorsValue.length >= 1
            }

            0 -> {
                val stateValue = o as String
                return stateValue.length >= 1
            }
            
            7, 8 -> {
                val idValue = o as Long
                return idValue >= 0L
            }
            
            // Fractions must lie within [0, 1]
            15, 18 -> {
                // Both bounds are inclusive, so 0.0 and 1.0 pass while 1.0001 fails.
                val efValue = o as Double
                return efValue >= 0.0 && efValue <= 1.0
            }
            
            21, 24 -> {
                val dimValue = o as Long
                return dimValue >= 0L
            }
            
            22, 23 -> {
                val labelIdValue = o as Long
                return labelIdValue >= 0L
            }

            else -> {
                val value = o as String
                return value.length >= 1
            }
        }
    }

    override fun isValid(list: List<*>): Boolean {
        when (kind) {
            11 -> {
                return list.size >= 1
            }
            
            9 -> {
                return list.size >= 1
            }
            
            17 -> {
                return list.size >= 1
            }

            5 -> {
                return list.size >= 1
            }
            
            2 -> {
                return list.size >= 1
            }
            
            3 -> {
                return list.size >= 1
            }
            
            4 -> {
                return list.size >= 1
            }
            
            6 -> {
                return list.size >= 1
            }
            
            10 -> {
                return list.size >= 1
            }
            
            25 -> {
                return list.size >= 1
            }
            
            16 -> {
                return list.size >= 1
            }
            
            19 -> {
                return list.size >= 1
            }
            
            13 -> {
                return list.size >= 1
            }
            
            20 -> {
                return list.size >= 1
            }
            
            12 -> {
                return list.size >= 1
            }
            
            14 -> {
                return list.size >= 1
            }
            
            else -> {
                return list.size >= 1
            }
        }
    }
}
