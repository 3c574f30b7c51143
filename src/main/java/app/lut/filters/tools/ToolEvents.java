/*
 * Holds one tool row: it finds the icon and title views, loads the title font from assets, and on
 * a tap marks its bound cell selected before telling the adapter. setSelected colours the title
 * and writes the flag back into the bound cell, so item must be bound before it is called.
 */
package app.lut.filters.tools;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quariren.app.R;

public class ToolEvents extends RecyclerView.ViewHolder {
    public ToolAdapter adapter;
    public ImageView iconView;
    public TextView titleView;
    public ToolCell item;

    public ToolEvents(View itemView, ToolAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        iconView = itemView.findViewById(R.id.imgToolView);
        titleView = itemView.findViewById(R.id.txtToolName);
        titleView.setTypeface(Typeface.createFromAsset(titleView.getContext().getAssets(), "fonts/AvenirRoman.otf"));

        // item is whichever cell onBindViewHolder bound last, so the click acts on the row's
        // current tool.
        itemView.setOnClickListener(v -> {
            setSelected(true);
            adapter.onToolSelected(item);
        });
    }

    public void setSelected(boolean selected) {
        // One colour for the selected state, another for the rest.
        titleView.setTextColor(selected ? 0xff3ec1fe : 0xffffffff);
        this.item.selected = selected;
    }

    public interface ToolListener {
        void onToolSelected(ToolCell item);
    }
}
