/*
 * Keeps one row's checkbox in step with the list of selected modules. On each new selection list,
 * it looks up the module now shown at its holder's position in the adapter's current list and
 * ticks the checkbox when that module is in the selection.
 */
package app.modules;

import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.devlomi.slorksit.R;

import androidx.lifecycle.Observer;

import java.util.List;

import app.model.module.WidgetModule;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionObserver<T> implements Observer {

    public final ModulesAdapter.ModuleViewHolder holder;

    public SelectionObserver(ModulesAdapter.ModuleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object o) {
        List<WidgetModule> modules = (List<WidgetModule>) o;
        List<WidgetModule> list = this.holder.getAdapter().differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(list, "differ.currentList");

        // The position is read on each update, not at bind time. getOrNull yields null for
        // NO_POSITION or a position past the end, which leaves the box unticked unless the
        // selection contains null.
        WidgetModule module = CollectionsKt.getOrNull(list, holder.getAdapterPosition());
        boolean selected;
        Intrinsics.checkNotNullExpressionValue(modules, "selectedModules");
        selected = modules.contains(module);

        // setChecked here is not a press, so the checkbox listener in ModuleViewHolder does not
        // report it.
        CheckBox checkBox = (AppCompatCheckBox) this.holder.itemView.findViewById(R.id.checkbox);
        Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.checkbox");
        checkBox.setChecked(selected);
    }
}
