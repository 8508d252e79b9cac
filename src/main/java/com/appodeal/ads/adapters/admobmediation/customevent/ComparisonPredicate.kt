/*
 * Tests a numeric input against a fixed threshold, with the operator code picking the comparison.
 * The threshold is the left operand, so operator 1 with threshold 5.0 accepts 3 but rejects 7.
 */
package com.appodeal.ads.adapters.admobmediation.customevent

// Compares the threshold against the input: 0 ==, 1 >, 2 >=, 3 <, otherwise <=
internal class ComparisonPredicate(
    private val threshold: Double,
    private val operator: Int
) : Function1<Any?, Boolean> {

    /**
     * A null or non-numeric input makes the cast throw.
     */
    override fun invoke(input: Any?): Boolean = when (operator) {
        0 -> threshold == (input as Number).toDouble()
        1 -> threshold > (input as Number).toDouble()
        2 -> threshold >= (input as Number).toDouble()
        3 -> threshold < (input as Number).toDouble()
        else -> threshold <= (input as Number).toDouble()
    }
}
