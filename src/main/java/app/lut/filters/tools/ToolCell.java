/*
 * A copy of a ToolItem's title and icon plus a mutable selected flag.
 */
package app.lut.filters.tools;

public class ToolCell extends ToolItem {

    public boolean selected = false;

    public ToolCell(ToolItem tool, boolean selected) {
        super(tool.title, tool.icon);
        this.selected = selected;
    }
}
