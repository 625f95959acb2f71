/*
 * Wraps a nullable data string that outside code can read but not assign.
 */
package com.valrero.shadowrocket.response

class SiteListResonse {
    var data: String? = null
    private set
}
