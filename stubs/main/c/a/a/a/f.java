/* Stand-in for the crash-report kit (not served): gives its logger. */
package c.a.a.a;

public class f {
    static final c_2 logger = new c_2();

    public static c_2 a() {
        return logger;
    }
}
