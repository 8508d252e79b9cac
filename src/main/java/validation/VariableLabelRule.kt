package validation

import factories.Sources
import rules.Rule
import sources.Source

/**
 * A rule on a variable.
 *
 * @property allowEmpty whether empty values are allowed
 * @property condition the condition of the rule
 * @property labelId the label ID of the rule
 * @property variable the name of the variable
 */
class VariableLabelRule(
    val allowEmpty: Source<Boolean>,
    val condition: Source<Boolean>,
    val labelId: Source<String>,
    val variable: String,
) : Rule {

    /**
     * These are created once, when the class is first used, and shared by every rule instead of
     * being built per instance.
     */
    companion object {
        val falseValue = Sources.constant(false)
        val nonNegativeLong = KindChecker(15)
        val nonEmptyText = KindChecker(17)
    }
}
