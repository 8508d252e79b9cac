/*
 * Shared holder with no keys: d0 answers false and o0 throws IllegalStateException.
 */
package app.tree

import com.facebook.appevents.n_2

class EmptyNode : n_2() {
    companion object {
        @JvmField
        val EMPTY = EmptyNode()
    }

    override fun d0(key: LocalKey): Boolean = false
    override fun o0(key: TemplateReplacementSerializer): Any? = error("")
}
