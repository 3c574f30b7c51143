/* Stand-in for the video player engine (not served): its playback error. */
package b.g.a.a;

public class w extends Exception {
    public w(String message) {
        super(message);
    }
}
