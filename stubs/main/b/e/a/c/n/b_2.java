/* Stand-in for the GL video filter group (not served): holds its filters in order. */
package b.e.a.c.n;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends a_2 {
    public final List<a_2> filters;

    public b_2(List<a_2> filters) {
        this.filters = new ArrayList<>(filters);
    }
}
