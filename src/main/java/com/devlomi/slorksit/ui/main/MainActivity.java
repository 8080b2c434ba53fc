/*
 * Reads every placed widget that has a stored configuration, puts the list into the view model's
 * widgetState and reacts to the Loaded state by showing a no-widgets status or a dialog of widget
 * names. A pick in the dialog goes to WidgetItemClickListener, which gets the same list, so the
 * dialog index and the list index match. A separate button opens TutorialActivity.
 */
package com.devlomi.slorksit.ui.main;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ViewModelFactory;
import app.widget.WidgetStorage;
import app.widget.config.WidgetItemClickListener;
import app.widget.config.WidgetState;
import app.widget.config.WidgetViewModel;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.ui.tutorial.TutorialActivity;

import java.util.ArrayList;
import java.util.List;

import widgets.WidgetSizes;

/**
 * The launcher screen: lists the placed widgets in a dialog, and a pick opens the configure
 * screen of that widget.
 */
public final class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_tutorial).setOnClickListener(view -> startActivity(new Intent(this, TutorialActivity.class)));
        // ViewModelFactory builds the view model with the Application, and the provider keeps that
        // instance for this activity's scope.
        WidgetViewModel viewModel = new ViewModelProvider(this, new ViewModelFactory(getApplication())).get(WidgetViewModel.class);
        // Only Loaded is handled here. Any other state leaves the screen as it is.
        viewModel.widgetState.observe(this, state -> {
            if (state instanceof WidgetState.Loaded) {
                showWidgets(((WidgetState.Loaded) state).widgets);
            }
        });
        // The observer is already registered, so it receives this value once the activity is
        // started. Each onCreate, a rotation for example, reads the widgets again and shows the
        // dialog anew.
        viewModel.widgetState.setValue(new WidgetState.Loaded(readWidgets()));
    }

    // Every placed widget of every size that has a stored configuration
    private List<WidgetItem> readWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        List<WidgetItem> widgets = new ArrayList<>();
        for (Class providerClass : WidgetSizes.providerClasses) {
            // getAppWidgetIds gives the ids placed for one provider class. An id whose readWidget
            // returns null has no stored item and is left out.
            for (int appWidgetId : appWidgetManager.getAppWidgetIds(new ComponentName(this, providerClass))) {
                WidgetItem widgetItem = new WidgetStorage(this, appWidgetId).readWidget();
                if (widgetItem != null) {
                    widgets.add(widgetItem);
                }
            }
        }
        return widgets;
    }

    private void showWidgets(List<WidgetItem> widgets) {
        TextView status = findViewById(R.id.tv_status);
        // With no widgets, only the status text changes and no dialog opens.
        if (widgets.isEmpty()) {
            status.setText(R.string.no_widgets);
            return;
        }
        status.setText(R.string.choose_widget);
        // names[i] belongs to widgets.get(i), and that is the index the click listener receives.
        String[] names = new String[widgets.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = widgets.get(i).getWidgetName();
        }
        new AlertDialog.Builder(this).setTitle(R.string.choose_widget).setItems(names, new WidgetItemClickListener(this, widgets)).show();
    }
}
