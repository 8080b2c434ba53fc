/*
 * Callback for a tapped list row, given its position, view and bound item.
 */
package app.viewmodel;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(int pos, View view, T item);
}
