/* Stand-in for the billing client's product details listener (see d_2). */
package b.a.a.a;

import java.util.List;

public interface q {
    void a(k result, List<o> products);
}
