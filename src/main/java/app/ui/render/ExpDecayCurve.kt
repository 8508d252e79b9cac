package app.ui.render

import kotlin.math.exp

/**
 * Сумма двух экспонент со смещением:
 *   y(t) = A * e^{l1 * t} + B * e^{l2 * t} + C
 */
class ExpDecayCurve(
    val amplitude1: Double,
    val rate1: Double,
    val amplitude2: Double,
    val rate2: Double,
    val offset: Double,
) : (Double) -> Double {

    /**
     * At t = 0 this gives A + B + C; with negative rates it settles toward the offset.
     */
    override fun invoke(t: Double): Double {
        val term1 = amplitude1 * exp(rate1 * t)
        val term2 = amplitude2 * exp(rate2 * t)
        return term1 + term2 + offset
    }
}
