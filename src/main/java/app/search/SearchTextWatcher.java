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
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // r_3 holds the raw text only for the filter call; it is then reset from searchView.l
        // below.
        searchView.r_3 = charSequence;

        if (searchView.u != null && searchView.u instanceof Filterable) {
            Filter filter = ((Filterable) searchView.u).getFilter();
            filter.filter(charSequence, searchView);
        }

        searchView.r_3 = searchView.l.getText();

        boolean empty = TextUtils.isEmpty(searchView.r_3);
        if (!empty) {
            searchView.o.setVisibility(View.VISIBLE);
        } else {
            searchView.o.setVisibility(View.GONE);
        }

        searchView.f(empty);

        // searchView.q holds the previous text, so this branch runs only when the text really
        // changes; q is updated last.
        if (searchView.s != null && !TextUtils.equals(charSequence, searchView.q)) {
            MaterialSearchView.d listener = searchView.s;
            String query = charSequence.toString();
            // searchView.s must be a MultiAppPickerActivity, otherwise this cast throws.
            AppPickAdapter adapter = ((MultiAppPickerActivity) listener).adapter;

            if (adapter != null) {
                new AppFilter(adapter).filter(query);
            }
        }

        searchView.q = charSequence.toString();

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
