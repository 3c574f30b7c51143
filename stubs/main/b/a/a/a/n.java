/* Stand-in for the billing client's purchases listener (see d_2). */
package b.a.a.a;

import java.util.List;

public interface n {
    void a(k result, List<m> purchases);
}
