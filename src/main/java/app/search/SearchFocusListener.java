package app.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchFocusListener implements View.OnFocusChangeListener {
    public final MaterialSearchView searchView;

    public SearchFocusListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus is handed to searchView.searchSrcTextView and the soft keyboard is requested for it; nothing
        // happens when focus is lost.
        if (hasFocus) {
            View searchField = searchView.searchSrcTextView;
            searchField.requestFocus();
            ((InputMethodManager) searchField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchField, 0);
            searchView.showSuggestions();
        }
    }
}
