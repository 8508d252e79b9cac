/*
 * Wraps a single ExpressionValue so it can serve as an ExpressionBase.
 */
package validation

class ExpressionHolder(val value: ExpressionValue) : ExpressionBase()
