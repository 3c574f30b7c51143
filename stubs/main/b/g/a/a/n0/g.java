/* Stand-in for the video player engine (not served): its track selections. */
package b.g.a.a.n0;

public class g {
}
