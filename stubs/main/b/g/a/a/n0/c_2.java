/* Stand-in for the video player engine (not served): its track selector. */
package b.g.a.a.n0;

public class c_2 {
}
