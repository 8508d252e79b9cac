/*
 * Wraps one Payload value as a Wrapper subtype.
 */
package validation

class ValueWrapper (val value : Payload) : Wrapper ()
