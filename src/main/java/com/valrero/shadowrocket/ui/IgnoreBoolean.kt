/*
 * A callback for nullable Boolean results that discards every value, null included.
 */
package com.valrero.shadowrocket.ui

class IgnoreBoolean : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
    }
}
