/*
 * Returns the fetched response text unchanged as the parsed result.
 */
package com.valrero.shadowrocket.ui

internal object PcVerifyActivityGetRawResultOpeniClosure2 : (String) -> String {

    override fun invoke(it: String) = it
}
