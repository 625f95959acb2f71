/*
 * Sets the given username as the "username" query parameter on a body request.
 */
package com.valrero.shadowrocket.ui

import com.drake.net.request.BodyRequest

internal class UsernameQueryBlock(private val username: String) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.setQuery("username", username)
    }
}
