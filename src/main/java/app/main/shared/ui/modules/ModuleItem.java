package app.main.shared.ui.modules;

/**
 * One entry of the new-module list: its title, description, icon and the module type it adds.
 */
public final class ModuleItem {
    public final String title;
    public final String desc;
    public final int icon;
    public final int type;

    public ModuleItem(String title, String desc, int icon, int type) {
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.type = type;
    }
}
