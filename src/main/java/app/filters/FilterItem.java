/*
 * Describes one filter: the asset path of its thumbnail, a label, a color shown behind the label,
 * and a key that decides whether it is unlocked.
 */
package app.filters;

public class FilterItem {
    public String label;

    public String imagePath;
    public int color;
    public String unlockKey;

    public FilterItem(String imagePath, String label, int color, String unlockKey){
        this.imagePath = imagePath;
        this.label = label;
        this.color = color;
        this.unlockKey = unlockKey;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o){
        if(o == null){
            return false;
        }
        // Two filters are equal when their image paths match; label, color and key are ignored.
        if(((FilterItem) o).imagePath.equals(imagePath)){
            return true;
        }
        return false;
    }
}
