package com.belvetec.ang.external

/**
 * One action on the external account; sent as "account:v1:" + its JSON (null fields left out).
 * The reply is checked against the action, which is why [id] is the action.
 */
data class ExternalAccountRequest(
    val action: String,
    val email: String? = null,
    val code: String? = null,
    val orderNo: String? = null,
    val cursor: String? = null,
    val change_id: String? = null,
    val old_email: String? = null,
    val new_email: String? = null,
    val scope_id: String? = null
) {
    val id: String get() = action
}
