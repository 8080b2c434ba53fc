/*
 * Shows the installed apps in a searchable, fast-scrolling list and returns the ones the user
 * selects. onCreate reads the PickerSettings extra, applies the theme and inflates the layout. It
 * then wires the views, toolbar, list, background loading and select button in that order, because
 * later steps read fields that earlier ones set. The adapter's listener keeps the select button's
 * enabled state and count in step with the selection. Tapping select returns RESULT_OK with the
 * chosen apps as AppParcel objects, while the home button returns RESULT_CANCELED.
 */
package com.aldenix.multiapppicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.devlomi.slorksit.R;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import app.picker.AppInfo;
import app.picker.AppLoadObserver;
import app.picker.AppParcel;
import app.picker.AppPickAdapter;
import app.picker.InstalledAppsSource;
import app.picker.PickerSettings;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MultiAppPickerActivity extends AppCompatActivity implements MaterialSearchView.OnQueryTextListener {


    /**
     * Starts empty and is the list object handed to AppPickAdapter in setupRecyclerView.
     */
    public List<AppInfo> apps = new ArrayList<>();

    public Toolbar toolbar;
    public MaterialSearchView searchView;
    public ProgressBar progressBar;
    public MenuItem searchMenuItem;
    public TextView selectButton;
    public AppPickAdapter adapter;
    /**
     * Read from the "builder" extra in onCreate. setupRecyclerView dereferences it for the two
     * scrollbar flags and hands it to the adapter, so it must be set before that call.
     */
    public PickerSettings builder;
    public FastScrollRecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        // While the search is open, back calls searchView.closeSearch() and stays on this screen; otherwise the
        // activity handles it.
        if (searchView.isSearchOpen) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        builder = (PickerSettings) intent.getSerializableExtra("builder");
        // Applied before setContentView so that the views inflated from the layout pick up this
        // theme.
        setTheme();
        setContentView(R.layout.activity_multi_app_picker);
        // Must come before the next four calls, which all use the view fields it assigns.
        initUi();
        setUpToolbar();
        setupRecyclerView();
        loadApps();
        // Runs after setupRecyclerView, which assigns the adapter that the click handler reads.
        initListeners();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Links the search view to the toolbar's search item. This uses the searchView field that
        // initUi assigned during onCreate.
        searchMenuItem = menu.findItem(R.id.map_action_search);
        searchView.setMenuItem(searchMenuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home or up cancels: the result is RESULT_CANCELED with no data and the activity
        // finishes. The item is still passed to super, and super's return value is returned.
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initUi() {
        toolbar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.search_view);
        progressBar = findViewById(R.id.progressBar);
        selectButton = findViewById(R.id.tvSelect);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initListeners() {
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Each selected AppInfo becomes an AppParcel in the order getSelectedApps returns
                // them. With no selection, the result is an empty list that is still sent with
                // RESULT_OK.
                List<AppInfo> selectedApps = adapter.getSelectedApps();
                ArrayList<AppParcel> result = new ArrayList<>();
                for (AppInfo selectedApplication : selectedApps) {
                    result.add(new AppParcel(selectedApplication));
                }
                // A caller must read the picked apps back under this exact key.
                intent.putExtra("extra_result_selection", result);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setupRecyclerView() {
        // Both scrollbar flags come from the PickerSettings in the intent, so the caller controls
        // them.
        recyclerView.setHideScrollbar(builder.hideScrollbar);
        recyclerView.setTrackVisible(builder.trackVisible);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AppPickAdapter(apps, new AppPickAdapter.AppPickListener() {
            @Override
            public void onSelectionChanged(AppInfo appInfo, int size) {
                // size is the current selection count. For example, size 3 enables the button and
                // sets its text to the enabled label followed by "(3)", while size 0 disables it
                // and shows the disabled label.
                boolean userSelected = size > 0;
                selectButton.setEnabled(userSelected);
                if (userSelected) {
                    selectButton.setText(getString(R.string.tv_select_btn_text_enabled) + "(" + String.valueOf(size) + ")");
                } else {
                    selectButton.setText(getString(R.string.tv_select_btn_text_disabled));
                }
            }
        }, builder);
        recyclerView.setAdapter(adapter);
    }

    private void loadApps() {
        // Shown before loading starts, and this method does not hide it again.
        progressBar.setVisibility(View.VISIBLE);
        // Reads the installed apps on a background scheduler and delivers them on the main thread
        InstalledAppsSource appsSource = new InstalledAppsSource(this, this);
        // Together with the lines below, builds the same chain as
        // Observable.create(appsSource).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
        // with AppLoadObserver as the subscriber.
        ObservableCreate<AppInfo> fromCallable = new ObservableCreate<>(appsSource);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        int bufferSize = Observable.bufferSize();
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        // delayError is false, so an error from the source reaches the observer on the main thread
        // ahead of items still waiting in a buffer of Observable.bufferSize() slots.
        ObservableObserveOn<AppInfo> observedOnMain = new ObservableObserveOn<>(fromCallable, mainScheduler, false, bufferSize);
        Scheduler ioScheduler = Schedulers.io();
        if (ioScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // subscribeOn starts the subscription, and with it the source's work, on an io thread,
        // while observeOn above passes each item back to the main thread for AppLoadObserver.
        new ObservableSubscribeOn<>(observedOnMain, ioScheduler).subscribe(new AppLoadObserver(this));
    }

    private void setUpToolbar() {
        getDelegate().setSupportActionBar(toolbar);
        // Registers this activity to receive the search view's query text callbacks.
        searchView.setOnQueryTextListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setTheme() {
        // Always applies the same fixed style, and nothing in PickerSettings chooses the theme.
        setTheme(R.style.MultiAppPicker_Azure);
    }
}
