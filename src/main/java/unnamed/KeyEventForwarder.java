/*
 * Key handler that passes each key event to a StyledDialog's dispatchKey and returns its result as
 * the handled flag.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEventHandler {
    public final StyledDialog handler;

    @Override
    public final boolean handle(KeyEvent keyEvent) {
        return this.handler.dispatchKey(keyEvent);
    }

    public KeyEventForwarder(StyledDialog styledDialog) {
        this.handler = styledDialog;
    }
}
