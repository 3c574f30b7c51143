package app.common.support.helpers;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.filters.FilterItem;

public class ResourceHelper {

    /** The colour with the given id, for the fragment's theme. */
    public static int resolveColor(Fragment fragment, Resources resources, int colorId) {
        return resources.getColor(colorId, fragment.requireContext().getTheme());
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Adds the item to the list and returns the fragment's resources. */
    public static Resources addAndGetResources(List<FilterItem> list, FilterItem item, Fragment fragment) {
        list.add(item);
        return fragment.getResources();
    }
}
