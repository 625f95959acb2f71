/*
 * Function object that builds a new BottomDialogFragment on every call.
 */
package com.valrero.shadowrocket.ui

object MainActivityBottomDialogFragmentClosure2 : () -> BottomDialogFragment {
    override fun invoke(): BottomDialogFragment {
        return BottomDialogFragment()
    }

}
