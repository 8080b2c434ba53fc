package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.aldenix.multiapppicker.MultiAppPickerActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import app.picker.AppFilter;
import app.picker.AppPickAdapter;

public class SearchTextWatcher implements TextWatcher {
    public final MaterialSearchView searchView;

    public SearchTextWatcher(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // userQuery holds the raw text only for the filter call; it is then reset from searchView.searchSrcTextView
        // below.
        searchView.userQuery = charSequence;

        if (searchView.adapter != null && searchView.adapter instanceof Filterable) {
            Filter filter = ((Filterable) searchView.adapter).getFilter();
            filter.filter(charSequence, searchView);
        }

        searchView.userQuery = searchView.searchSrcTextView.getText();

        boolean empty = TextUtils.isEmpty(searchView.userQuery);
        if (!empty) {
            searchView.emptyButton.setVisibility(View.VISIBLE);
        } else {
            searchView.emptyButton.setVisibility(View.GONE);
        }

        searchView.showVoice(empty);

        // searchView.oldQueryText holds the previous text, so this branch runs only when the text really
        // changes; oldQueryText is updated last.
        if (searchView.onQueryChangeListener != null && !TextUtils.equals(charSequence, searchView.oldQueryText)) {
            MaterialSearchView.OnQueryTextListener listener = searchView.onQueryChangeListener;
            String query = charSequence.toString();
            // searchView.onQueryChangeListener must be a MultiAppPickerActivity, otherwise this cast throws.
            AppPickAdapter adapter = ((MultiAppPickerActivity) listener).adapter;

            if (adapter != null) {
                new AppFilter(adapter).filter(query);
            }
        }

        searchView.oldQueryText = charSequence.toString();

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
