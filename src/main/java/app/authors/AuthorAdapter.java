/*
 * Shows a list of authors as selectable rows, each with a name and a matching image. Every author
 * is wrapped with a selection flag, and the first starts selected. The adapter is also the
 * listener for its own view holders. A tap in a holder updates the flags here, requests a full
 * rebind, then passes the author on to the outer listener.
 */
package app.authors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quariren.app.R;

import java.util.ArrayList;
import java.util.List;

public class AuthorAdapter extends RecyclerView.Adapter implements AuthorViewHolder.AuthorSelectListener{

    public List<SelectableAuthor> items;
    public AuthorViewHolder.AuthorSelectListener listener;


    public AuthorAdapter(AuthorViewHolder.AuthorSelectListener listener, List<Author> myDataSet, Context context) {
        this.listener = listener;
        items = new ArrayList<>();
        for (Author a : myDataSet) {
            items.add(new SelectableAuthor(a, false));
        }
        // The first author starts selected, so the data set must hold at least one author or
        // get(0) throws.
        items.get(0).selected = true;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    // Provide a replacement for the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthorViewHolder h = (AuthorViewHolder) holder;
        SelectableAuthor data = items.get(position);
        String name = data.name;
        h.nameView.setText(name);

        // Only these exact uppercase names get an image; any other name sets no image in this
        // bind.
        if (name.equals("OREN")) {
            h.imageView.setImageResource(R.drawable.clint);
        } else if (name.equals("TESSA MORROW")) {
            h.imageView.setImageResource(R.drawable.brooklyn);
        } else if (name.equals("MARA LINDQVIST")) {
            h.imageView.setImageResource(R.drawable.bonnie);
        } else if (name.equals("JONAS ELDER")) {
            h.imageView.setImageResource(R.drawable.sawyer);
        } else if (name.equals("PIA SORENSEN")) {
            h.imageView.setImageResource(R.drawable.jasmine);
        } else if (name.equals("SOCIALBASE")) {
            h.imageView.setImageResource(R.drawable.sociallogo);
        }

        h.item = data;
        // Reapplies this row's own flag, so a recycled holder shows this row's state and not the
        // last one it bound.
        h.setSelected(h.item.selected);
    }

    @Override
    public void onAuthorSelected(SelectableAuthor author) {
        // Keeps a single choice: with A selected and B tapped, A is cleared and B is set. Equality
        // is by name, so rows sharing B's name are set as well.
        for(SelectableAuthor entry : items){
            if(entry.equals(author) == false && entry.selected){
                //Now its deselected
                entry.selected = false;
            } else if(entry.equals(author) && author.selected){
                //Now its selected
                entry.selected = true;
            }
        }
        notifyDataSetChanged();
        // The outer listener hears of the tap only after the flags are settled and a full rebind
        // is requested.
        this.listener.onAuthorSelected(author);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_authors_view, parent, false);
        AuthorViewHolder vh = new AuthorViewHolder(v, this);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has view type 1, so the holders' branch for view type 2 never runs and a tap
        // always selects.
        return 1;
    }
}
