/*
 * Narrows an AppPickAdapter's list to apps whose label contains the query, ignoring case. Each
 * query scans adapter.filteredApps, so results never build on a previous query, and publishResults
 * then installs the result as adapter.apps and refreshes the list.
 */
package app.picker;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class AppFilter extends Filter {
    public final AppPickAdapter adapter;

    public AppFilter(AppPickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence query) {
        List<AppInfo> filteredList;

        if (query.length() == 0) {
            // An empty query reuses filteredApps itself, so apps and filteredApps again refer to
            // one list.
            filteredList = adapter.filteredApps;
        } else {
            String lowerQuery = query.toString().toLowerCase();
            filteredList = new ArrayList<>();
            for (AppInfo app : adapter.filteredApps) {
                if (app.label.toLowerCase().contains(lowerQuery)) {
                    filteredList.add(app);
                }
            }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        adapter.apps = (List<AppInfo>) results.values;
        adapter.notifyDataSetChanged();
    }
}
