/*
 * Asks the activity's adapter to redraw only the item at position i.
 */
package com.valrero.shadowrocket.ui

fun MainActivity.notifyItemChangedAt(i: Int) {
    adapter.notifyItemChanged(i)
}
