/*
 * Focus listener that passes focus changes on to the SearchView's query-text focus listener,
 * giving the SearchView itself as the view argument.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/** Forwards a focus-change event fired by the internal query-input EditText. */
public final class SearchViewFocusForwarder implements View.OnFocusChangeListener {
  public final SearchView searchView;

  public SearchViewFocusForwarder(SearchView searchView) {
    super();
    this.searchView = searchView;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    // The listener field is read at each event, so a listener set later is still used; with none
    // set, the event is dropped.
    View.OnFocusChangeListener listener = searchView.mOnQueryTextFocusChangeListener;
    if (listener != null) {
      listener.onFocusChange(searchView, hasFocus);
    }
  }
}
