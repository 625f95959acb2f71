/*
 * Lazily yields child jobs. A lone ChildNode yields one job, and an IncompleteState walks its
 * circular node list.
 */
package unnamed

fun walkTree(source: StateFlowLike): Sequence<StateFlowLike> = sequence {
    val node = source.currentState()
    if (node is ChildNode) { yield(node.childJob); return@sequence }
    if (node !is IncompleteState) return@sequence
    val cur = node.nodeList() ?: return@sequence
    var lead = cur.next() as ListNode
    // The list loops back to its head cur, so reaching cur again ends the walk.
    while (lead != cur) {
        if (lead is ChildNode) yield(lead.childJob)
        lead = lead.nextNode()
    }
}
