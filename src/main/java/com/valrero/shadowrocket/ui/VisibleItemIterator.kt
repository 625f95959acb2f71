/*
 * Walks positions inward from both ends, alternating between first and the last completely visible
 * item. For example, first=0 and last=3 give 0, 3, 1, 2.
 */
package com.valrero.shadowrocket.ui

class VisibleItemIterator(var first: Int, activity: MainActivity) : Iterator<Int> {
    var flipper = false
    var last = activity.layoutManager.findLastCompletelyVisibleItemPosition()

    override fun hasNext() = first <= last

    override fun next(): Int {
        flipper = !flipper
        if (flipper) return first++
        return last--
    }
}
