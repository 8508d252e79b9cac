/*
 * Wraps a single ExpressionValueB so it can serve as an ExpressionBaseB.
 */
package validation

class ExpressionHolderB(val value: ExpressionValueB) : ExpressionBaseB()
