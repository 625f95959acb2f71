/*
 * Wraps a MainRecyclerAdapter receiver as a one-argument function that forwards a list of index
 * and text pairs to that adapter's commit method.
 */
package com.valrero.shadowrocket.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1

private class CommitFunctionReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        MainActivity.MainRecyclerAdapter::class.java,
        "commit",
        "commit(Ljava/util/List;)V",
        0
    ),
    Function1<List<Pair<Int, String>>, Unit> {
    /**
     * Casts the bound receiver back to the adapter on every call.
     */
    override fun invoke(p1: List<Pair<Int, String>>) {
        (receiver as MainActivity.MainRecyclerAdapter).commit(p1)
    }
}
