/*
 * Identity function that takes a string and returns that same string unchanged.
 */
package com.valrero.shadowrocket.ui

internal object PcVerifyActivityGetRawResultTildeClosure2 : (String) -> String by { it }
