/*
 * Models a JSON reply as read-only properties that default to null or 0, with a nested LinksBean
 * holding two link strings.
 */
package com.valrero.shadowrocket.response

class ServerResponse {
    private val _links: LinksBean? = null
    val content: String? = null
    val download_url: String? = null
    val encoding: String? = null
    val html_url: String? = null
    val name: String? = null
    val path: String? = null
    val sha: String? = null
    val size: Int = 0
    val type: String? = null
    val url: String? = null

    /**
     * Only accessor for the private _links; returns null when no links object was set.
     */
    fun get_links(): LinksBean? {
        return _links
    }

    class LinksBean {
        val html: String? = null
        val self: String? = null

    }
}
