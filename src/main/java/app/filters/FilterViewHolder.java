/*
 * Binds one filter row's border, thumbnail, name and lock views, and applies an asset font to the
 * name. On each tap it sets the row's selection and reports it to the adapter passed in.
 * setSelected shows the selection as a colored border and stores the flag on the bound item.
 */
package app.filters;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quariren.app.R;

public class FilterViewHolder extends RecyclerView.ViewHolder {
    /**
     * This adapter both receives the taps and owns the list that the bound item belongs to.
     */
    public FilterAdapter listener;
    public ImageView borderView, imageView, lockView;
    public TextView nameView;
    public SelectableFilter item;
    public String fontPath = "fonts/AvenirRoman.otf";

    public FilterViewHolder(View itemView, FilterAdapter listener){
        super(itemView);
        this.listener = listener;
        borderView = itemView.findViewById(R.id.imgBorderView);
        imageView = itemView.findViewById(R.id.imgFilterView);
        nameView = itemView.findViewById(R.id.txtFilterName);
        lockView = itemView.findViewById(R.id.lockView);
        Typeface objTextFont = Typeface.createFromAsset(nameView.getContext().getAssets(), fontPath);
        nameView.setTypeface(objTextFont);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap selects the item, and deselects it only when it is already selected and
                // its view type is 2. item must be bound before any tap.
                if(item.selected && getItemViewType() == 2){
                    setSelected(false);
                } else {
                    setSelected(true);
                }
                listener.onFilterSelected(item);
            }
        });
    }

    public void setSelected(boolean selected){
        if(selected){
            borderView.setBackgroundColor(0xff3ec1fe);
        } else {
            // Clearing the background hides the border completely.
            borderView.setBackground(null);
        }
        // Writes into the adapter's list entry, because item is the object taken from that list at
        // bind time.
        this.item.selected = selected;
    }

    public interface FilterSelectListener {
        void onFilterSelected(SelectableFilter p);
    }
}
