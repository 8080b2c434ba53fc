/*
 * Submits the search view's current query on any editor action, whatever the action id or key
 * event, and returns true so the event counts as handled.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final MaterialSearchView searchView;

    public SearchEditorActionListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        searchView.onSubmitQuery();
        return true;
    }
}
