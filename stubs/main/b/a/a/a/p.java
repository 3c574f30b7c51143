/* Stand-in for the billing client's product query (see d_2). */
package b.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class p {
    public final List<String> skus;
    public final String type;

    p(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static b_2 a() {
        return new b_2();
    }

    public static class b_2 {
        public String a;
        public List<String> skus = new ArrayList<>();

        public void a(List<String> list) {
            skus = new ArrayList<>(list);
        }

        public p a() {
            return new p(skus, a);
        }
    }
}
