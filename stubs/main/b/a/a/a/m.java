/* Stand-in for the billing client's purchase (see d_2). */
package b.a.a.a;

public class m {
    static int count;
    public final String sku;
    public final String token;
    public final int state;
    public boolean acknowledged;

    public m(String sku, int state, boolean acknowledged) {
        this.sku = sku;
        this.state = state;
        this.acknowledged = acknowledged;
        token = "token-" + (++count) + "-" + sku;
    }

    /** Purchase state: 1 purchased. */
    public int a() {
        return state;
    }

    public String b() {
        return token;
    }

    public String c() {
        return sku;
    }

    public boolean d() {
        return acknowledged;
    }

    public static class a_2 {
        public java.util.List<m> a;
    }
}
