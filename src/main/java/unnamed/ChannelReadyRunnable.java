/*
 * Runnable that acts on a MessageChannelHolder's callback according to what: only 1 calls
 * onMessageChannelReady, and every other value just calls getClass, which throws
 * NullPointerException if the callback is null.
 */
package unnamed;

import android.os.Bundle;

public final class ChannelReadyRunnable implements Runnable {
    public final int what;
    public final MessageChannelHolder target;

    /**
     * The five int arguments and the bundle are ignored and what is fixed at 3, so run only calls
     * getClass on the callback.
     */
    public ChannelReadyRunnable(MessageChannelHolder messageChannelHolder, int i, int i2, int i3, int i4, int i5, Bundle bundle) {
        this.what = 3;
        this.target = messageChannelHolder;
    }

    @Override
    public final void run() {
        int i = this.what;
        MessageChannelHolder messageChannelHolder = this.target;
        switch (i) {
            case 0:
                messageChannelHolder.callback.getClass();
                return;
            case 1:
                messageChannelHolder.callback.onMessageChannelReady();
                return;
            case 2:
                messageChannelHolder.callback.getClass();
                return;
            case 3:
                messageChannelHolder.callback.getClass();
                return;
            default:
                messageChannelHolder.callback.getClass();
                return;
        }
    }

    /**
     * Takes what from the caller; the bundle is not stored.
     */
    public ChannelReadyRunnable(int i, MessageChannelHolder messageChannelHolder, Bundle bundle) {
        this.what = i;
        this.target = messageChannelHolder;
    }
}
