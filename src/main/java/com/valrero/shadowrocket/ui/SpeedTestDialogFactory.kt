/*
 * Builds a new BottomSpeedTestDialogFragment on each invocation.
 */
package com.valrero.shadowrocket.ui

private class SpeedTestDialogFactory : () -> BottomSpeedTestDialogFragment {
    override fun invoke(): BottomSpeedTestDialogFragment {
        return BottomSpeedTestDialogFragment()
    }
}
