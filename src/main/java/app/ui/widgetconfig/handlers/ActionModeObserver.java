package app.ui.widgetconfig.handlers;

import android.view.Menu;
import android.view.MenuItem;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.ui.configure.ConfigureActivity;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Reacts to the selection list. An empty list finishes the current mode. A non-empty list
 * updates the duplicate item and creates a mode only when none is stored.
 */
public final class ActionModeObserver<T> implements Observer {
  public final ConfigureActivity activity;

  public ActionModeObserver(ConfigureActivity configureActivity) {
    this.activity = configureActivity;
  }

  @Override
  public void onChanged(Object o) {
    List list = (List) o;
    if (list.isEmpty()) {
      ActionMode actionMode = this.activity.actionMode;
      if (actionMode != null) {
        actionMode.finish();
      }
    } else {
      ActionMode actionMode = this.activity.actionMode;
      if (actionMode != null) {
        Menu menu = actionMode.getMenu();
        if (menu != null) {
          MenuItem findItem = menu.findItem(R.id.menu_item_duplicate);
          if (findItem != null) {
            // Duplicating is only offered for a single selected item
            findItem.setVisible(list.size() == 1);
          }
        }
      }
      ConfigureActivity configureActivity = this.activity;
      // An existing mode is reused, so later non-empty lists only refresh the duplicate item's
      // visibility.
      if (configureActivity.actionMode == null) {
        configureActivity.actionMode = configureActivity.getDelegate().startSupportActionMode(configureActivity);
      }
    }
  }
}
