/*
 * Shows a list of filters as rows, each with a thumbnail from the app assets, a label on the
 * filter's color, a selection border and a lock icon. Each filter is wrapped with a selection
 * flag, and all of them start cleared. The adapter is its holders' listener: a tap updates the
 * flags here, requests a full rebind, then informs the outer listener. The lock state is worked
 * out again on every bind from an installed package, the free key or stored preferences.
 */
package app.filters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quariren.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter implements FilterViewHolder.FilterSelectListener {

    public List<SelectableFilter> items;
    public FilterViewHolder.FilterSelectListener listener;
    public Context context;

    public FilterAdapter(FilterViewHolder.FilterSelectListener listener, List<FilterItem> myDataSet, Context context) {
        this.listener = listener;
        this.context = context;
        items = new ArrayList<>();
        for (FilterItem a : myDataSet) {
            items.add(new SelectableFilter(a, false));
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    // Provide a replacement for the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder h = (FilterViewHolder) holder;

        SelectableFilter data = items.get(position);

        String imagePath = data.imagePath;

        AssetManager assetManager = h.itemView.getContext().getAssets();
        InputStream istr;
        // If the asset cannot be opened, the bitmap stays null and the row's image is cleared.
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(imagePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        h.imageView.setImageBitmap(bitmap);

        String name = data.getLabel();
        h.nameView.setText(name);
        h.nameView.setBackgroundColor(data.color);

        h.item = data;
        // Reapplies this row's flag so that a recycled holder's border matches this row.
        h.setSelected(h.item.selected);

        String filterKey = data.unlockKey;

        boolean unlocked;
        // This one key is unlocked only when the package named below is installed, as checked
        // through the package manager.
        if(filterKey.equals("socialbase_filters")) {
            //Check for package
            try {
                context.getPackageManager().getPackageInfo("com.socialbase", 0);
                unlocked = true;
            } catch (PackageManager.NameNotFoundException e) {
                unlocked = false;
            }
        } else if(filterKey.equals("free")) {
            unlocked = true;
        } else {
            // Any other key reads the app's private preferences. A true "all_filters" unlocks it;
            // otherwise the key's own boolean decides, and it defaults to false.
            SharedPreferences prefs = context.getSharedPreferences("Quariren", Context.MODE_PRIVATE);
            if(prefs.getBoolean("all_filters", false)){
                unlocked = true;
            } else {
                // For example, a key that was never stored, with no "all_filters" entry, gives
                // false, and the lock shows.
                unlocked = prefs.getBoolean(filterKey, false);
            }
        }

        if(unlocked == false) {
            h.lockView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the lock but keeps its space in the layout.
            h.lockView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFilterSelected(SelectableFilter filter) {
        // Applies the same single-choice rule as the author list, but equality is by image path,
        // so filters sharing a path are selected together.
        for (SelectableFilter entry : items) {
            if (entry.equals(filter) == false && entry.selected) {
                //Now its deselected
                entry.selected = false;
            } else if (entry.equals(filter) && filter.selected) {
                //Now its selected
                entry.selected = true;
            }
        }
        notifyDataSetChanged();
        listener.onFilterSelected(filter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_view, parent, false);
        FilterViewHolder vh = new FilterViewHolder(v, this);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows report view type 1, so a tap in a holder never clears its own selection.
        return 1;
    }
}
