/*
 * Pairs height and width sources as a Rule, with a shared default size and two size checks.
 */
package validation

import expression.Source
import schema.Rule

class SizeSpec(val height: Source<*>, val width: Source<*>) : Rule {
    companion object {
        val DEFAULT_SIZE: SizeCompanion = SizeCompanion(2, 0)
        val SMALL: SizeCheck = SizeCheck(20)
        val LARGE: SizeCheck = SizeCheck(22)
    }
}
