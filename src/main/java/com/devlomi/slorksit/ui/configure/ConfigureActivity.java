/*
 * Runs the widget configuration screen. onCreate reads the widget id and pixel size from the
 * launch intent, builds the navigation graph, a Bitmap and Canvas of that size and the
 * ConfigureViewModel observers, then loads the widget. Menu items, the contextual mode for
 * selected modules, dialogs and activity results are all turned into WidgetEditAction events on
 * the view model, and the options menu follows the current destination. Pausing saves and closes
 * through the view model.
 */
package com.devlomi.slorksit.ui.configure;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import app.alarm.WidgetEditAction;
import app.ui.widgetconfig.handlers.ActionModeObserver;
import app.ui.widgetconfig.handlers.ConfigureStateObserver;
import app.ui.widgetconfig.handlers.ConfigureViewModel;
import app.ui.widgetconfig.handlers.CreateDocumentListener;
import app.ui.widgetconfig.handlers.ImportConfirmListener;
import app.ui.widgetconfig.handlers.FileNameDialogBuilder;
import app.ui.widgetconfig.handlers.WidgetStateObserver;
import app.viewmodel.ViewModelFactory;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.importandexport.PrebuiltWidget;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ConfigureActivity extends AppCompatActivity implements ActionMode.Callback {
    public Canvas canvas;
    public HashMap<Integer, View> viewCache;

    /**
     * used to check if we are currently on action mode or not
     */
    public ActionMode actionMode;

    public ProgressDialog progressDialog;
    /**
     * Checked by onStop: while it is false, stopping the activity finishes it; onActivityResult
     * sets it back to false on every result.
     */
    public boolean resultReceived;
    /**
     * Sized from the widget-width and widget-height extras in ARGB_8888, four bytes per pixel: a
     * 400 by 200 widget takes 400 × 200 × 4 = 320,000 bytes.
     */
    public Bitmap bitmap;

    /**
     * get the ViewModel
     */
    public final Lazy viewModel;

    /**
     * Menu resource inflated by onCreateOptionsMenu; the constructor starts it at menu_configure
     * and the destination listener set up in onCreate replaces it.
     */
    public int menuResId;

    /**
     * request codes
     */
    public final int selectionRequestCode;
    /**
     * The constructor sets this to 20 and selectionRequestCode to 4578; onActivityResult compares
     * incoming codes with these two fields and with the literals 2589 and 2560.
     */
    public final int preBuiltRequestCode;

    /**
     * Intent request result that returns selection results
     * or pre built item that user chose
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before any branch runs, so every result, OK or not, leaves onStop free to finish
        // the activity.
        resultReceived = false;
        if (requestCode == selectionRequestCode && resultCode == RESULT_OK) {
            // The picked entries arrive as one parcelable list under extra_result_selection and go
            // to PickedApps unchanged.
            ArrayList results = data.getParcelableArrayListExtra("extra_result_selection");
            getViewModel().viewStateOccurred(new WidgetEditAction.PickedApps(results));
        } else if (requestCode == preBuiltRequestCode && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // An OK result with no intent or no CHOOSE_SLORKS_IT_RESULT extra returns without
            // sending any event.
            PrebuiltWidget result = (PrebuiltWidget) data.getParcelableExtra("CHOOSE_SLORKS_IT_RESULT");
            if (result == null) {
                return;
            }
            getViewModel().viewStateOccurred(new WidgetEditAction.Prebuilt(result));
        } else if (requestCode == 2589 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // Request code 2589 passes the returned URI to the view model as ExportToUri without
            // asking the user.
            getViewModel().viewStateOccurred(new WidgetEditAction.ExportToUri(uri));
        } else if (requestCode == 2560 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // Request code 2560 does not act on the URI directly: the dialog's OK button
                // passes it to ImportConfirmListener, and Cancel only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.confirmation));
                builder.setMessage(getString(R.string.confirmation_message));
                builder.setPositiveButton(getString(R.string.ok), new ImportConfirmListener(this, uri));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure);
        Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        // Without extras the method stops here, leaving the toolbar up but setting up no graph,
        // bitmap, observers or load event.
        if (extras == null) {
            return;
        }
        int appWidgetId = extras.getInt("app-widget-id");

        Intent widthIntent = getIntent();
        Bundle widthExtras;
        int widthFromOpt;
        if (widthIntent != null && (widthExtras = widthIntent.getExtras()) != null) {
            widthFromOpt = widthExtras.getInt("widget-width");
        } else {
            widthFromOpt = 0;
        }
        Intent heightIntent = getIntent();
        Bundle heightExtras;
        int heightFromOpt;
        if (heightIntent != null && (heightExtras = heightIntent.getExtras()) != null) {
            heightFromOpt = heightExtras.getInt("widget-height");
        } else {
            heightFromOpt = 0;
        }

        // Bitmap.createBitmap throws for a zero dimension, so a launch missing either size shows a
        // toast and finishes instead.
        if (heightFromOpt == 0 || widthFromOpt == 0) {
            Toast.makeText(this, getString(R.string.invalid_widget), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        navController.setGraph(R.xml.nav_graph, null);

        /**
         * check to what fragment we are navigating
         * and set the menu depending on the current fragment
         */
        NavController.OnDestinationChangedListener listener = new NavController.OnDestinationChangedListener() {
            @Override
            public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                int destinationId = destination.getId();
                // Chosen by destination id: editLayoutFragment gets menu_layout_items,
                // mainFragment gets menu_configure, and any other destination gets menu_blank.
                menuResId = destinationId != R.id.editLayoutFragment
                        ? destinationId != R.id.mainFragment ? R.menu.menu_blank : R.menu.menu_configure
                        : R.menu.menu_layout_items;
                // Makes the framework call onCreateOptionsMenu again, so the newly chosen
                // menuResId is inflated.
                invalidateOptionsMenu();
            }
        };
        navController.addOnDestinationChangedListener(listener);

        bitmap = Bitmap.createBitmap(widthFromOpt, heightFromOpt, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // All three observers are bound to this activity's lifecycle and are registered before
        // LoadWidget and then Refresh are sent below.
        getViewModel().getActions().observe(this, new ConfigureStateObserver<>(this));
        getViewModel().getStatusEvents().observe(this, new WidgetStateObserver<>(this, navController));
        getViewModel().getSelectedModules().observe(this, new ActionModeObserver<>(this));
        getViewModel().viewStateOccurred(new WidgetEditAction.LoadWidget(appWidgetId));
        getViewModel().viewStateOccurred(WidgetEditAction.Refresh.INSTANCE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer itemId;
        if (item != null) {
            itemId = item.getItemId();
        } else {
            itemId = null;
        }
        // Import does not open a file directly; it sends ChooseWidgetType to the view model.
        if (itemId != null && itemId.intValue() == R.id.menu_item_import) {
            getViewModel().viewStateOccurred(WidgetEditAction.ChooseWidgetType.INSTANCE);
        } else if (itemId != null && itemId.intValue() == R.id.menu_item_export) {
            String title = getString(R.string.enter_file_name);
            String hint = getString(R.string.file_name);

            // Export first asks for a file name; CreateDocumentListener is attached to the dialog
            // only after show() returns.
            FileNameDialogBuilder dialog = new FileNameDialogBuilder(this, title, hint);
            dialog.show();
            dialog.listener = new CreateDocumentListener(this);
        } else if (itemId != null && itemId.intValue() == R.id.menu_item_new_module) {
            getViewModel().viewStateOccurred(WidgetEditAction.NewModule.INSTANCE);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The view model is not built here, only a ViewModelLazy that on its first getValue takes the
     * store from ViewModelStoreProvider and the factory from FactoryProducer.
     */
    public ConfigureActivity() {
        final class FactoryProducer extends Lambda<ViewModelFactory> implements Function0<ViewModelFactory> {
            FactoryProducer() {
                super(0);
            }

            @Override
            public ViewModelFactory invoke() {
                // Read at invoke time rather than while the constructor runs, because an Activity
                // has no Application attached during construction.
                Application application = ConfigureActivity.this.getApplication();
                return new ViewModelFactory(application);
            }
        }
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ConfigureViewModel.class),
                new ViewModelStoreProvider(this), new FactoryProducer());
        menuResId = R.menu.menu_configure;
        selectionRequestCode = 4578;
        preBuiltRequestCode = 20;
    }

    /**
     * Searches the layout once per id; a null result is stored but reads back as a miss, so an
     * absent id is searched again on every call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * The first call creates the view model through the factory, or takes the one already in the
     * activity's store; later calls return that same instance.
     */
    public final ConfigureViewModel getViewModel() {
        return (ConfigureViewModel) viewModel.getValue();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Delete waits for a confirmation dialog, while duplicate is sent at once; false is
        // returned for every item, handled or not.
        Integer itemId;
        if (item != null) {
            itemId = item.getItemId();
        } else {
            itemId = null;
        }
        if (itemId != null && itemId.intValue() == R.id.menu_item_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.delete_modules_confirmation);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Sends DeleteSelected, then ends the current action mode if one is still
                    // active.
                    getViewModel().viewStateOccurred(WidgetEditAction.DeleteSelected.INSTANCE);
                    ActionMode currentMode = actionMode;
                    if (currentMode != null) {
                        currentMode.finish();
                    }
                }
            });
            builder.setNegativeButton(R.string.no, null);
            builder.show();
        } else if (itemId != null && itemId.intValue() == R.id.menu_item_duplicate) {
            getViewModel().viewStateOccurred(WidgetEditAction.DuplicateSelected.INSTANCE);
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        if (mode != null) {
            MenuInflater inflater = mode.getMenuInflater();
            if (inflater != null) {
                inflater.inflate(R.menu.menu_layout_items_action, menu);
            }
        }
        // The mode starts even when no menu inflater was available, in which case its menu stays
        // empty.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, including after the delete dialog, so the module selection
        // is cleared each time.
        getViewModel().viewStateOccurred(WidgetEditAction.ClearSelection.INSTANCE);
        actionMode = null;
    }

    /**
     * creates menu here to apply changes depending on the chosen fragment
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(menuResId, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        // Save is sent before Close on every pause, so the widget is stored whenever the activity
        // leaves the foreground.
        getViewModel().viewStateOccurred(WidgetEditAction.Save.INSTANCE);
        getViewModel().viewStateOccurred(WidgetEditAction.Close.INSTANCE);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // With resultReceived false the activity finishes as soon as it is hidden, ending the
        // configuration session.
        if (!resultReceived) {
            finish();
        }
    }
}
