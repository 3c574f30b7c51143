/* Stand-in for the GL video sharpen filter (not served): k is the sharpness. */
package b.e.a.c.n;

public class d_2 extends a_2 {
}
