/* Stand-in for the video player engine (not served): its load control. */
package b.g.a.a;

public class e_2 {
}
