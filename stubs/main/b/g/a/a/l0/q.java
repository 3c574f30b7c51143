/* Stand-in for the video player engine (not served): its media source. */
package b.g.a.a.l0;

public interface q {
}
