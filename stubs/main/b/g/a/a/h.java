/* Stand-in for the video player engine (not served): its playback parameters. */
package b.g.a.a;

public class h {
}
