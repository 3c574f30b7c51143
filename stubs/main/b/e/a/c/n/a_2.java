/* Stand-in for the GL video filters' base class (not served): it only holds its value k. */
package b.e.a.c.n;

public class a_2 {
    public float k;
}
