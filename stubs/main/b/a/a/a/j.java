/* Stand-in for the billing client's purchase flow parameters (see d_2). */
package b.a.a.a;

public class j {
    public final o a;

    j(o product) {
        a = product;
    }

    public static b_2 a() {
        return new b_2();
    }

    public static class b_2 {
        public o a;

        public j a() {
            return new j(a);
        }
    }
}
