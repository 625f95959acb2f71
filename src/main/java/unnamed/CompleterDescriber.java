/*
 * Builds a debug description of a future from the completer it holds through a reference that can
 * be cleared.
 */
package unnamed;

public final class CompleterDescriber extends DebugFlags {
    public final ListenableFuture future;

    public CompleterDescriber(ListenableFuture listenableFuture) {
        this.future = listenableFuture;
    }

    @Override
    public final String describe() {
        // get() returns null once the completer has been collected, and the message reports that
        // case.
        Completer completer = (Completer) this.future.completerRef.get();
        if (completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + completer.tag + "]";
    }
}
