package app.modules;

import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.devlomi.slorksit.R;

import i.n.r;

import java.util.List;

import app.model.module.WidgetModule;

import k.p.b.g;

/**
 * Sets one row's checkbox from the selected list.
 */
public final class SelectionObserver<T> implements r {

    public final ModulesAdapter.ModuleViewHolder holder;

    public SelectionObserver(ModulesAdapter.ModuleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Object o) {
        List<WidgetModule> modules = (List<WidgetModule>) o;
        List<WidgetModule> list = this.holder.getAdapter().differ.f;
        g.b(list, "differ.currentList");

        WidgetModule module = k.l.c.e(list, holder.f());
        boolean selected;
        g.b(modules, "selectedModules");
        g.e(modules, "$this$contains");
        selected = modules.contains(module);

        CheckBox checkBox = (AppCompatCheckBox) this.holder.e_4.findViewById(R.id.checkbox);
        g.b(checkBox, "itemView.checkbox");
        checkBox.setChecked(selected);
    }
}
