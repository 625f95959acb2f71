// Stand-in for the Net library's (com.drake.net, not served) transformed request: a Deferred with a mapping
// that is applied to its result when it is the one taken (see utils.fastestTransform).
package com.drake.net.transform

import kotlinx.coroutines.Deferred

class DeferredTransform<T, R>(val deferred: Deferred<T>, val block: (T) -> R)

fun <T, R> Deferred<T>.transform(block: (T) -> R): DeferredTransform<T, R> = DeferredTransform(this, block)
