/*
 * Lists the prebuilt widgets for one app widget and returns the tapped one to the caller. onCreate
 * reads the widget id from the intent, sends an Init state to the view model and waits for a
 * Success result. It then fills the RecyclerView and registers itself as the click listener. A
 * click packs the chosen item into the result intent and closes the screen.
 */
package com.devlomi.slorksit.ui.prebuilt_widgets

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ui.prebuiltwidgets.PrebuiltLoadResult
import ui.prebuiltwidgets.PrebuiltLoadState
import ui.prebuiltwidgets.PrebuiltWidgetsAdapter
import ui.prebuiltwidgets.PrebuiltWidgetsViewModel
import app.viewmodel.ItemClickListener
import app.viewmodel.ViewModelFactory
import com.devlomi.slorksit.R
import com.devlomi.slorksit.data.importandexport.PrebuiltWidget

class PrebuiltWidgetsActivity : AppCompatActivity(),
    ItemClickListener<PrebuiltWidget> {

    /**
     * The view model is created on first access, in onCreate, through the factory built from the
     * application.
     */
    private val viewModel: PrebuiltWidgetsViewModel by lazy { ViewModelProvider(this, ViewModelFactory(application)).get(PrebuiltWidgetsViewModel::class.java) }

    override fun onItemClick(position: Int, view: View, item: PrebuiltWidget) {
        val intent = Intent()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        // Only previewImg is replaced; copy keeps every other field of the chosen item, and the
        // caller receives it under "CHOOSE_SLORKS_IT_RESULT".
        intent.putExtra("CHOOSE_SLORKS_IT_RESULT", item.copy(previewImg = bitmap)) //result carries a 1x1 placeholder bitmap

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prebuilt_widget)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        val widgetsList = findViewById<RecyclerView>(R.id.rv_slorks_widgets)!!
        // A launch without the extra passes -1 into Init unchanged.
        val appWidgetId = intent.getIntExtra("app-widget-id", -1)
        viewModel.handleViewState(PrebuiltLoadState.Init(appWidgetId))

        // Only Success is handled here. Any other result leaves the progress bar visible and the
        // list empty.
        viewModel.loadResults.observe(this, Observer {
            when (it) {
                is PrebuiltLoadResult.Success -> {
                    progressBar.visibility = View.GONE
                    // Each Success builds a new adapter and layout manager. The click listener is
                    // attached after the adapter, so taps reach onItemClick.
                    val adapter = PrebuiltWidgetsAdapter(it.widgets)
                    widgetsList.layoutManager = LinearLayoutManager(this)
                    widgetsList.adapter = adapter
                    adapter.itemClickListener = this
                }
            }
        })
    }
}
