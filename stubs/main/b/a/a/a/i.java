/* Stand-in for the billing client's connection listener (see d_2). */
package b.a.a.a;

public interface i {
    void a();

    void a(k result);
}
