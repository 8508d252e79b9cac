package validation

/**
 * An expression that holds a [Literal].
 *
 * @property value the held value
 */
class ValueHolder(val value: Literal) : Expression()
