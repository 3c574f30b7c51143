/* Stand-in for the billing client's acknowledge listener (see d_2). */
package b.a.a.a;

public interface b_2 {
    void a(k result);
}
