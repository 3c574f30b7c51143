/* Stand-in for the video player engine (not served): its track groups. */
package b.g.a.a.l0;

public class y {
}
