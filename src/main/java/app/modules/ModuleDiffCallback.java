package app.modules;

import androidx.recyclerview.widget.DiffUtil;

import app.model.module.WidgetModule;

import kotlin.jvm.internal.Intrinsics;

/**
 * Items are the same when their module ids are equal; their contents are the same only when the
 * modules are equal in every field.
 */
public final class ModuleDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areItemsTheSame(Object oldObject, Object newObject) {
        WidgetModule oldItem = (WidgetModule) oldObject;
        WidgetModule newItem = (WidgetModule) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getModuleId(), newItem.getModuleId());
    }

    @Override
    public boolean areContentsTheSame(Object oldObject, Object newObject) {
        WidgetModule oldItem = (WidgetModule) oldObject;
        WidgetModule newItem = (WidgetModule) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
