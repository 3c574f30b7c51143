/*
 * Holds an author's name and treats two authors as equal when their names match exactly, case
 * included.
 */
package app.authors;

public class Author {
    public String name;
    public Author(String name){
        this.name = name;
    }

    @Override
    public boolean equals(Object o){
        if(o == null){
            return false;
        }
        if(((Author) o).name.equals(name)){
            return true;
        }
        return false;
    }
}
