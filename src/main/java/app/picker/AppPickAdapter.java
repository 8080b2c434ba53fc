/*
 * Lists apps in a RecyclerView and tracks their selection. apps is the list shown and is replaced
 * by AppFilter results, while filteredApps keeps the constructor's list and is the source for both
 * filtering and counting selections. A row click toggles that app's selected flag, first clearing
 * all others when settings.showHeader is set. It then reports the app and the selected count to
 * the listener and redraws all rows.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.devlomi.slorksit.R;
import com.l4digital.fastscroll.FastScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter for multiSelect list view
 */

public class AppPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable, FastScroller.SectionIndexer {

    public List<AppInfo> apps;
    public PickerSettings settings;
    public List<AppInfo> filteredApps;
    public AppPickListener listener;
    public int selectedPosition = -1;
    /**
     * Overwritten on every bind, so it refers to whichever holder was bound last.
     */
    public AppViewHolder lastHolder = null;

    public AppPickAdapter(List<AppInfo> apps, AppPickListener listener, PickerSettings settings) {
        this.apps = apps;
        this.filteredApps = apps;
        this.listener = listener;
        this.settings = settings;
    }

    /**
     * An app with this appId must be in adapter.apps, otherwise get(-1) throws
     * IndexOutOfBoundsException.
     */
    public static void toggleSelected(AppPickAdapter adapter,long appId) {
        // Linear search by appId; e.g. ids 0, 1, 2 with appId 2 stop at pos 2.
        int pos = -1;
        for (int i = 0; i < adapter.apps.size(); i++) {
            if (adapter.apps.get(i).appId==(appId)) {
                pos=i;
                break;
            }
        }
        // Flips the flag on the AppInfo object itself, which filteredApps also holds, so
        // getSelectedApps sees the change.
        adapter.apps.get(pos).selected = !adapter.apps.get(pos).selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.list_row_app_pick_item, parent, false);
        return new AppViewHolder(contactView);
    }

    @Override
    public String getSectionText(int position) {
        // Returns the label's first character for the fast-scroll bubble. A null label, an empty
        // label or a bad position yields an empty string instead.
        String name = "";
        try {
            name = apps.get(position).label.charAt(0) + "";
        } catch (NullPointerException | IndexOutOfBoundsException ignore) {
            ignore.printStackTrace();
        }
        return name;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            lastHolder = (AppViewHolder) holder;

            final AppInfo app = apps.get(position);
            lastHolder.nameView.setText(app.label);
            lastHolder.packageView.setText(app.packageName);

            // This background is overridden by the selected/unselected branch below.
            lastHolder.letterView.setBackground(app.icon);

            lastHolder.itemView.setTag(position);



            // Each app's own selected flag decides; with showHeader only one app has it set.
            if (app.selected) {
                lastHolder.selectedView.setVisibility(View.VISIBLE);
                lastHolder.letterView.setBackground(null);
            } else {
                lastHolder.selectedView.setVisibility(View.INVISIBLE);
                lastHolder.letterView.setBackground(app.icon);
            }


            lastHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int size = 1;
                        AppInfo picked;
                        // Multi-select: toggles just this app and counts selections over
                        // filteredApps, so apps hidden by the search still count.
                        if (!settings.showHeader) {
                            toggleSelected(AppPickAdapter.this,app.appId);
                            picked = apps.get(position);
                            size = getSelectedApps().size();
                        } else {
                            selectedPosition = position;
                            // Every app is cleared first, so the toggle leaves only this app
                            // selected; size stays 1.
                            for (AppInfo other : filteredApps) other.selected = false;
                             toggleSelected(AppPickAdapter.this,app.appId);
                            picked = apps.get(position);
                        }

                        // In multi-select mode size is 0 when this click cleared the last
                        // selection.
                        listener.onSelectionChanged(picked , size);
                    }

                    // Runs even without a listener. All rows are redrawn because in showHeader
                    // mode the previously selected row must lose its marker too.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null apps list shows no rows instead of throwing.
        return apps != null ? apps.size() : 0;
    }


    /**
     * Scans filteredApps, not apps, and keeps list order; e.g. three selected apps with one hidden
     * by the search still give three.
     */
    public List<AppInfo> getSelectedApps() {
        List<AppInfo> selected = new ArrayList<>();
        for (AppInfo app : filteredApps) {
            if (app.selected) {
                selected.add(app);
            } else {
                selected.remove(app);
            }
        }
        return selected;
    }

    @Override
    public Filter getFilter() {
        // Returns a fresh AppFilter on every call.
        return new AppFilter(this);
    }

    public interface AppPickListener {
        /**
         * size is fixed at 1 in showHeader mode and is the selected count otherwise.
         */
        void onSelectionChanged(AppInfo appInfo, int size);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public ImageView letterView;
        public TextView nameView;
        public TextView packageView;
        public ImageView selectedView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            letterView = (ImageView) itemView.findViewById(R.id.vRoundLetterView);
            nameView = (TextView) itemView.findViewById(R.id.tvApplicationName);
            packageView = (TextView) itemView.findViewById(R.id.tvApplicationPackageName);
            selectedView = (ImageView) itemView.findViewById(R.id.ivSelectedState);


        }
    }
}
