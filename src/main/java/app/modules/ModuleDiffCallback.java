package app.modules;

import androidx.recyclerview.widget.DiffUtil;

import app.model.module.WidgetModule;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both checks compare only module ids, so two modules with equal ids count as the same item with
 * the same contents, whatever else differs.
 */
public final class ModuleDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areItemsTheSame(Object o, Object o1) {
        WidgetModule oldItem = (WidgetModule) o;
        WidgetModule newItem = (WidgetModule) o1;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getModuleId(), newItem.getModuleId());
    }

    @Override
    public boolean areContentsTheSame(Object o, Object o1) {
        WidgetModule oldItem = (WidgetModule) o;
        WidgetModule newItem = (WidgetModule) o1;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getModuleId(), newItem.getModuleId());
    }
}
