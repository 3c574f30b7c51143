/*
 * Copies a filter's four fields and adds a selection flag; equality still compares only the image
 * path.
 */
package app.filters;

public class SelectableFilter extends FilterItem {

    public boolean selected = false;

    public SelectableFilter(FilterItem filter, boolean selected) {
        super(filter.imagePath, filter.label, filter.color, filter.unlockKey);
        this.selected = selected;
    }
}
