/*
 * Backs a drop-down of search suggestions taken from a fixed candidate array. The filter keeps
 * candidates whose lower-cased text starts with the lower-cased query, and publishing replaces
 * suggestions and refreshes the list. getCount and getView read only suggestions, which starts
 * empty. Each row shows the suggestion text and, when an icon was given, that icon.
 */
package app.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.devlomi.slorksit.R;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter implements Filterable {

    public String[] candidates;
    public ArrayList<String> suggestions;
    public LayoutInflater inflater;
    public Drawable icon;
    public boolean singleLine;

    public SuggestionAdapter(Context context, String[] candidates, Drawable icon, boolean singleLine) {
        this.inflater = LayoutInflater.from(context);
        this.suggestions = new ArrayList<>();
        this.candidates = candidates;
        this.icon = icon;
        this.singleLine = singleLine;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionHolder holder;

        // Inflates a row only when none is recycled; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.suggest_item, parent, false);
            holder = new SuggestionHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (SuggestionHolder) convertView.getTag();
        }
        CharSequence suggest = suggestions.get(position);

        holder.text.setText(suggest);
        // When singleLine is set, long suggestions are cut to one line with an ellipsis at the
        // end.
        if (singleLine) {
            holder.text.setSingleLine();
            holder.text.setEllipsize(TextUtils.TruncateAt.END);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // An empty or null query leaves values null, which publishResults ignores, so the
                // previous suggestions stay shown.
                if (!TextUtils.isEmpty(constraint)) {
                    ArrayList<String> filteredArray = new ArrayList<>();

                    // Iterate through all candidates
                    for (String candidate : candidates) {
                        // Prefix match ignoring case; e.g. query "ap" keeps "Apple" but not
                        // "Snap".
                        if (candidate.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            // This candidate matches the constraint
                            filteredArray.add(candidate);

                        }
                    }

                    // After iterating and adding suggestions,
                    // populate the filter result object with the results
                    filterResults.values = filteredArray;
                    filterResults.count = filteredArray.size();


                }

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // A non-empty query always yields a list, possibly empty, so a query with no match
                // clears the suggestions.
                if (results.values != null) {
                    // There are suggestions; populate the list

                    suggestions = ((ArrayList<String>) results.values);
                    notifyDataSetChanged();
                }
            }
        };
        // A new Filter is built on each call.
        return filter;


    }

    public class SuggestionHolder {
        public TextView text;
        public ImageView icon;

        public SuggestionHolder(View v) {
            text = (TextView) v.findViewById(R.id.suggestion_text);

            // The icon view is looked up and filled only when the adapter has an icon; otherwise
            // holder.icon stays null.
            if (SuggestionAdapter.this.icon != null) {
                icon = (ImageView) v.findViewById(R.id.suggestion_icon);
                icon.setImageDrawable(SuggestionAdapter.this.icon);
            }
        }
    }
}
