/*
 * Validates a parameter by an integer kind code, as ParamValidator does, but maps the codes to
 * rules differently. check casts the single value to String, Long or Double according to kind. It
 * then tests for a non-empty string, a lower bound on the Long, or the inclusive range [0, 1] on
 * the Double. isValid only asks for a non-empty list, whatever kind is. kind is the only state and
 * is exposed as a plain Java field.
 */
package validation

import ag.ListCheck
import ag.ObjectCheck

/**
 * Checks a single value or a list; [kind] selects which rule applies.
 */
class ParamValidatorAlt(@JvmField val kind: Int) : ObjectCheck, ListCheck {

    /**
     * A null o, or one whose runtime type does not match the cast, throws rather than yielding
     * false, so callers must pass the type that the kind's branch expects.
     */
    override fun check(o: Any?): Boolean {
        when (kind) {
            9, 10 -> {
                val spaceValue = o as String
                return spaceValue.length >= 1
            }
            
            13 -> {
                val spaceValue = o as String
                return spaceValue.length >= 1
            }
            
            14 -> {
                val spaceValue = o as String
                return spaceValue.length >= 1
            }
            
            15 -> {
                val spaceValue = o as String
                return spaceValue.length >= 1
            }
            
            16 -> {
                val spaceValue = o as String
                return spaceValue.length >= 1
            }
            
            12 -> {
                val kValue = o as Long
                return kValue >= 0L
            }
            
            6 -> {
                val keyData = o as String
                return keyData.length >= 1
            }
            
            11 -> {
                val stateValue = o as Long
                return stateValue >= 0L
            }
            
            23, 22 -> {
                val kValue = o as Long
                return kValue >= 0L
            }
            
            // These kinds require a strictly positive value
            21, 20 -> {
                // Zero is rejected here while the neighbouring Long kinds accept it: 0 fails and 1
                // passes.
                val id = o as Long
                return id > 0L
            }
            
            17 -> {
                val vectorValue = o as Long
                return vectorValue >= 0L
            }
            
            2 -> {
                val state = o as Long
                return state >= 0L
            }
            
            19 -> {
                val numDeleted = o as Double
                // The range is inclusive: 0.0 and 1.0 pass, while -0.5 and 1.5 fail.
                return numDeleted >= 0.0 && numDeleted <= 1.0
            }
            
            18 -> {
                val efSearch = o as Long
                return efSearch >= 0L
            }
            
            8 -> {
                val doubleValue = o as Double
                return doubleValue >= 0.0 && doubleValue <= 1.0
            }
            
            26 -> {
                val spaceValue = o as String
                return spaceValue.length >= 1
            }
            
            else -> {
                // Any kind without its own branch, for example 0 or 4, is treated as a String that
                // must have at least one character.
                val space = o as String
                return space.length >= 1
            }
        }
    }

    override fun isValid(list: List<*>): Boolean {
        when (kind) {
            0 -> {
                return list.size >= 1
            }
            
            4 -> {
                return list.size >= 1
            }
            
            28 -> {
                return list.size >= 1
            }
            
            25 -> {
                return list.size >= 1
            }
            
            24 -> {
                return list.size >= 1
            }
            
            3 -> {
                return list.size >= 1
            }
            
            else -> {
                return list.size >= 1
            }
        }
    }
}
