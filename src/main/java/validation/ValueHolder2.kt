package validation

/**
 * Holds one HolderValue, set once at construction and never reassigned.
 */
class ValueHolder2(val value: HolderValue) : HolderBase()
