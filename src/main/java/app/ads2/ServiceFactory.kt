/*
 * Acts as a function that builds a new e_2 from null on every call.
 */
package app.ads2

import com.ironsource.services.e_2

object ServiceFactory : () -> e_2 {
    override fun invoke(): e_2 = e_2(null)
}
