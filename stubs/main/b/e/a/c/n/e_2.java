/* Stand-in for the GL video vignette filter (not served): k is the vignette start. */
package b.e.a.c.n;

public class e_2 extends a_2 {
}
