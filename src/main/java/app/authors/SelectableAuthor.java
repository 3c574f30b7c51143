/*
 * Adds a selection flag to a copy of an author's name; equality still ignores the flag.
 */
package app.authors;

public class SelectableAuthor extends Author{

    public boolean selected = false;

    public SelectableAuthor(Author author, boolean selected){
        super(author.name);
        this.selected = selected;
    }
}
