/* Stand-in for the billing client's acknowledge parameters (see d_2). */
package b.a.a.a;

public class a_2 {
    public final String token;

    a_2(String token) {
        this.token = token;
    }

    public static b_2 b() {
        return new b_2();
    }

    public static class b_2 {
        public String b;

        public a_2 a() {
            return new a_2(b);
        }
    }
}
