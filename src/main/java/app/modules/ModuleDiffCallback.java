package app.modules;

import i.r.b.p;

import app.model.module.WidgetModule;

import k.p.b.g;

/**
 * Both checks compare only module ids, so two modules with equal ids count as the same item with
 * the same contents, whatever else differs.
 */
public final class ModuleDiffCallback extends p.e_2 {

    @Override
    public boolean a(Object o, Object o1) {
        WidgetModule oldItem = (WidgetModule) o;
        WidgetModule newItem = (WidgetModule) o1;
        g.f(oldItem, "oldItem");
        g.f(newItem, "newItem");
        return g.a(oldItem.getModuleId(), newItem.getModuleId());
    }

    @Override
    public boolean b(Object o, Object o1) {
        WidgetModule oldItem = (WidgetModule) o;
        WidgetModule newItem = (WidgetModule) o1;
        g.f(oldItem, "oldItem");
        g.f(newItem, "newItem");
        return g.a(oldItem.getModuleId(), newItem.getModuleId());
    }
}
