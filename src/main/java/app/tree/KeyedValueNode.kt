/*
 * Holds one entry and matches only its identical key object; entry must be set before use.
 */
package app.tree

import com.facebook.appevents.n_2

class KeyedValueNode : n_2() {
    lateinit var entry: LocalEntry

    override fun d0(key: LocalKey): Boolean = key === entry.key

    override fun o0(key: TemplateReplacementSerializer): Any? {
        check(key === entry.key)
        return entry.value
    }
}
