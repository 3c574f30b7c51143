/* Stand-in for the video player engine (not served): its playback info, the state it reports. */
package b.g.a.a;

public class v {
    public final int state;

    public v(int state) {
        this.state = state;
    }
}
