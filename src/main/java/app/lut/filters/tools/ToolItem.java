/*
 * A tool's display title and the drawable resource id shown as its icon.
 */
package app.lut.filters.tools;

public class ToolItem {
    public String title;
    public int icon;

    public ToolItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
