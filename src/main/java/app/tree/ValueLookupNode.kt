/*
 * Gives modifier nodes a way to read a keyed value from the nearest ancestor that provides it.
 * resolve climbs the parent nodes within each layout node, then continues from the tail of the
 * parent layout node's chain. If nothing matches, it returns the key's default.
 */
package app.tree

import com.facebook.appevents.n_2
import layout.LayoutNode
import layout.ModifierNodeMarker
import layout.NodeLink
import layout.NodeUtils
import modifier.ModifierNode

interface ValueLookupNode : LookupNode, ModifierNodeMarker {

    // Walks up through the ancestor nodes and layout nodes to the nearest
    // provider of the key, falling back to the key's default.
    override fun resolve(key: TemplateReplacementSerializer): Any? {
        val self = (this as ModifierNode).node
        val attached = self.isAttached
        // A detached node fails here with IllegalArgumentException, before the check below runs.
        require(attached)
        check(attached)
        // The walk begins at the parent, so a node never resolves a key from its own values.
        var current: ModifierNode? = self.parentNode
        var layoutNode: LayoutNode? = NodeUtils.requireLayoutNode(this)
        while (layoutNode != null) {
            if ((layoutNode.nodes.head as ModifierNode).childKindSet and 0x20 != 0) {
                while (current != null) {
                    if (current.kindSet and 0x20 != 0 && current is ValueLookupNode) {
                        val valueLookup = current as ValueLookupNode
                        if (valueLookup.localValues().d0(key)) {
                            return valueLookup.localValues().o0(key)
                        }
                    }
                    current = current.parentNode
                }
            }
            layoutNode = layoutNode.parent()
            if (layoutNode != null) {
                val chain: NodeLink? = layoutNode.nodes
                if (chain != null) {
                    current = chain.tail as ModifierNode
                    continue
                }
            }
            // When the parent layout node has no chain, the next pass has no node to walk and
            // simply moves up again.
            current = null
        }
        return key.defaultFactory.invoke()
    }

    /**
     * Nodes that do not override this share EMPTY, whose d0 is false, so resolve passes over them.
     */
    fun localValues(): n_2 = EmptyNode.EMPTY
}
