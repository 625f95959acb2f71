/*
 * Guards a start transition: tryStart moves the state to STARTING and returns the current buffer
 * holder, or returns null when starting is not allowed.
 */
package unnamed;

public final class StateGuard {
    public volatile Object state;
    public Object holder;

    /**
     * Ordinals 1 and 2 never start; 3 and 4 start only with allowRestart and then get a fresh
     * holder; any other ordinal throws. Synchronized, so the check and the state change happen
     * together.
     */
    public synchronized BufferHolder tryStart(boolean allowRestart) {
        switch (((ConnectionState2) this.state).ordinal()) {
            case 0:
                break;
            case 1:
            case 2:
                return null;
            case 3:
            case 4:
                if (!allowRestart) {
                    return null;
                }
                this.holder = new BufferHolder();
                break;
            default:
                throw new InvalidStateException(0, 0);
        }
        this.state = ConnectionState2.STARTING;
        return (BufferHolder) this.holder;
    }
}
