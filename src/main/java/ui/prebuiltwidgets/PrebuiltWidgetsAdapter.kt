/*
 * Binds prebuilt widgets to rows of row_prebuilt_widget, showing each preview bitmap and file
 * name. A row tap goes to itemClickListener with the position and widget. Taps do nothing while no
 * listener is set.
 */
package ui.prebuiltwidgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ItemClickListener
import com.devlomi.slorksit.R
import com.devlomi.slorksit.data.importandexport.PrebuiltWidget

class PrebuiltWidgetsAdapter(private val widgets: List<PrebuiltWidget>) :
    RecyclerView.Adapter<PrebuiltWidgetsAdapter.PrebuiltWidgetHolder>() {

    var itemClickListener: ItemClickListener<PrebuiltWidget>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrebuiltWidgetHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_prebuilt_widget, parent, false)
        return PrebuiltWidgetHolder(view)
    }

    override fun onBindViewHolder(holder: PrebuiltWidgetHolder, position: Int) {
        val widget = widgets[position]
        holder.preview.setImageBitmap(widget.previewImg)
        holder.name.text = widget.widgetFileName
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(position, it, widget)
        }
    }

    override fun getItemCount(): Int = widgets.size

    class PrebuiltWidgetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertion makes a row layout that lacks this view fail when the holder is
         * created.
         */
        val preview: ImageView = itemView.findViewById<ImageView>(R.id.iv_widget_preview)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_widget_name)!!
    }
}
