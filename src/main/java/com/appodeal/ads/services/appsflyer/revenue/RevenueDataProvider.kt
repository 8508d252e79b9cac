/*
 * Exposes a no-argument function returning the nullable result of u0_2.e().
 */
package com.appodeal.ads.services.appsflyer.revenue

import qh.u0_2

internal object RevenueDataProvider : () -> Any? {
    override fun invoke(): Any? = u0_2.e()
}
