/* Stand-in for the video player engine (not served): its extractors factory. */
package b.g.a.a.i0;

public class e_2 {
}
