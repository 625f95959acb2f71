/*
 * Wraps a suspend lambda, and run returns its result unchanged.
 */
package com.belvetec.ang.ui

private class DelegatingCoroutine(
    private val source: suspend () -> Any?,
) {
    suspend fun run(): Any? = source()
}
