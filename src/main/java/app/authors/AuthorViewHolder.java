/*
 * Binds one author row. It finds the name and image views and sets a font loaded from the app
 * assets. On each tap it sets the row's selection, then reports the tapped author to the adapter
 * that created it. setSelected keeps the text color and the bound item's flag in step.
 */
package app.authors;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quariren.app.R;

public class AuthorViewHolder extends RecyclerView.ViewHolder{
    public TextView nameView;
    public ImageView imageView;
    public SelectableAuthor item;
    public String fontPath = "fonts/AvenirRoman.otf";
    public AuthorAdapter adapter;

    public AuthorViewHolder(View itemView, AuthorAdapter adapter){
        super(itemView);
        this.adapter = adapter;
        nameView = itemView.findViewById(R.id.authorTextView);
        imageView = itemView.findViewById(R.id.authorImageView);
        // The typeface is read from assets again for every holder that is created.
        Typeface objTextFont = Typeface.createFromAsset(nameView.getContext().getAssets(), fontPath);
        nameView.setTypeface(objTextFont);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap selects the item, and clears it only when it is already selected and its
                // view type is 2. item must be bound before the first tap.
                if(item.selected && getItemViewType() == 2){
                    setSelected(false);
                } else {
                    setSelected(true);
                }

                // The adapter then clears the other rows and rebinds, which calls setSelected on
                // every visible holder.
                adapter.onAuthorSelected(item);
            }
        });
    }

    public void setSelected(boolean selected){
        if(selected){
            // The highlight color marks the selected author, and black marks the rest.
            nameView.setTextColor(0xff3ec1fe);
        } else {
            nameView.setTextColor(0xff000000);
        }
        // Writes into the adapter's list entry itself, since item is the object bound from that
        // list.
        this.item.selected = selected;
    }

    public interface AuthorSelectListener {
        void onAuthorSelected(SelectableAuthor p);
    }
}
