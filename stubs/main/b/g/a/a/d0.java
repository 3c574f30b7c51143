/* Stand-in for the video player engine (not served): its timeline. */
package b.g.a.a;

public class d0 {
}
