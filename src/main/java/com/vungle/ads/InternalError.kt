/*
 * VungleError whose equality compares only class and code and ignores the message.
 */
package com.vungle.ads

class InternalError(code: Int, message: String? = null) : VungleError(code, errorMessage = message) {

    override fun hashCode(): Int {
        // All instances share one hash, which stays consistent with the code-based equals.
        return InternalError::class.java.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) {
            return false
        }
        return code == (other as InternalError).code
    }
}
