/*
 * Runnable that performs one of two SearchView actions, chosen by kind. Kind 0 calls the view's s
 * method, and any other kind sends a null query to the view's query listener.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final int kind;
    public final SearchView view;

    public SearchViewRunnable(SearchView searchView, int i) {
        this.kind = i;
        this.view = searchView;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SearchView searchView = this.view;
        switch (i) {
            case 0:
                searchView.s();
                return;
            default:
                QueryListener query = searchView.Q;
                // Only a listener of type ClearCallback is notified. Any other listener, or none,
                // leaves the run with no effect.
                if (query instanceof ClearCallback) {
                    query.onQueryChanged(null);
                    return;
                }
                return;
        }
    }
}
