/*
 * Lists tools in a RecyclerView, one row each, and tracks which one is selected. Each ToolItem is
 * copied into a ToolCell that carries its own selected flag. Rows are ToolEvents holders; on a tap
 * a holder marks its cell and calls onToolSelected here, which unmarks every other cell, hands the
 * cell to the outer listener and refreshes all rows so each repaints from its cell's flag.
 */
package app.lut.filters.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quariren.app.R;

import java.util.ArrayList;
import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter implements ToolEvents.ToolListener {

    public List<ToolCell> items;
    public ToolEvents.ToolListener listener;

    /**
     * Each tool is wrapped unselected; selectFirst preselects the first one.
     */
    public ToolAdapter(ToolEvents.ToolListener listener, List<ToolItem> tools, boolean selectFirst) {
        this.listener = listener;
        items = new ArrayList<>();
        for (ToolItem tool : tools) {
            items.add(new ToolCell(tool, false));
        }
        // The empty check keeps selectFirst from failing on an empty tool list.
        if (selectFirst && !items.isEmpty()) {
            items.get(0).selected = true;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ToolEvents holders.
        ToolEvents h = (ToolEvents) holder;
        h.item = items.get(position);
        h.iconView.setImageResource(h.item.icon);
        h.titleView.setText(h.item.title);
        h.setSelected(h.item.selected);
    }

    @Override
    public void onToolSelected(ToolCell tool) {
        // Only the tapped tool stays selected; the listener may clear it again.
        for (ToolCell cell : items) {
            if (cell != tool) {
                cell.selected = false;
            }
        }
        listener.onToolSelected(tool);
        // A full refresh, since any number of rows may have had their flag cleared.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tool_view, parent, false);
        return new ToolEvents(v, this);
    }
}
