/*
 * Function objects that return a result fixed by caseId: null, the shared NoRippleNode.noSupplier,
 * or a new ObjectSupplier on every call.
 */
package app.ui

class SupplierFactory(val caseId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> null
            1 -> NoRippleNode.noSupplier
            else -> ObjectSupplier()
        }
    }

    companion object {
        @JvmField
        val NULL_SUPPLIER = SupplierFactory(0)

        @JvmField
        val EMPTY_SUPPLIER = SupplierFactory(1)

        @JvmField
        val NEW_SUPPLIER = SupplierFactory(2)
    }
}
