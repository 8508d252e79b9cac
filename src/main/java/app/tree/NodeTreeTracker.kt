/*
 * Tracks modifier nodes that read a local key, keeping four growable vectors, each backed by 16
 * null slots. A flag lets scheduleOnce register at most one callback with the owner while it stays
 * set. collectMatchingNodes walks the nodes below a given node depth-first and adds each entry
 * that lists the key among the keys it reads.
 */
package app.tree

import app.ui.render.IndexedCallback
import collection.NodeVector
import java.util.HashSet
import layout.LayoutNode
import layout.ModifierLocalEntry
import layout.NodeUtils
import layout.Owner
import modifier.ModifierNode
import platform.AndroidOwner

class NodeTreeTracker(
        val owner: Owner
) {
    /**
     * Once this is true, scheduleOnce registers no further callback.
     */
    var scheduled = false

    val nodes = NodeVector<ModifierLocalEntry>(kotlin.arrayOfNulls<ModifierLocalEntry>(16))

    val keyNodes = NodeVector<LocalKey>(kotlin.arrayOfNulls<LocalKey>(16))

    val layoutNodes = NodeVector<LayoutNode>(kotlin.arrayOfNulls<LayoutNode>(16))

    val detachedNodes = NodeVector<LocalKey>(kotlin.arrayOfNulls<LocalKey>(16))

    fun scheduleOnce() {
        if (!scheduled) {
            scheduled = true
            // The cast throws if owner is an Owner other than AndroidOwner.
            val callback = IndexedCallback(this, 15)
            (owner as AndroidOwner).registerCallback(callback)
        }
    }

    companion object {
        // Collects the entries below the node that read the key, without
        // descending past nodes that provide the key themselves.
        @JvmStatic
        fun collectMatchingNodes(
                node: ModifierNode,
                key: LocalKey,
                result: HashSet<Any>
        ) {
            // Only attached nodes may be walked; a detached one fails here with
            // IllegalStateException.
            check(node.node.isAttached)
            val queue: NodeVector<ModifierNode> = NodeVector(arrayOfNulls(16))
            val self = node.node
            val child = self.childNode
            // The walk starts from the node's child, so the starting node's own values are never
            // checked; with no child, NodeUtils.addChildren seeds the queue instead.
            if (child == null) NodeUtils.addChildren(queue, self)
            else queue.add(child)
            outer@ while (queue.isNotEmpty()) {
                // Taking from the end makes the vector work as a stack, so the walk is
                // depth-first.
                val head: ModifierNode = queue.removeAt(queue.size - 1)
                // A node whose childKindSet lacks the 0x20 bit skips the inner walk but still has
                // its children queued.
                if (head.childKindSet and 0x20 != 0) {
                    var current: ModifierNode? = head
                    while (current != null) {
                        if (current.kindSet and 0x20 != 0 && current is ValueLookupNode) {
                            val provider: ValueLookupNode = current as ValueLookupNode

                            if (provider is ModifierLocalEntry) {
                                val entry: ModifierLocalEntry = provider as ModifierLocalEntry
                                // The read check runs before the provides check, so a node that
                                // both reads and provides the key is still collected.
                                if (entry.readKeys.contains(key)) result.add(provider)
                            }
                            if (provider.localValues().d0(key)) {
                                continue@outer
                            }
                        }
                        current = current.childNode
                    }
                }
                NodeUtils.addChildren(queue, head)
            }
        }
    }
}
