/* Stand-in for the billing client's result (see d_2): a response code and a message. */
package b.a.a.a;

public class k {
    public int a;
    public String b;

    public k(int code, String message) {
        a = code;
        b = message;
    }
}
