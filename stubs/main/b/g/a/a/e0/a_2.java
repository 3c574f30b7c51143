/* Stand-in for the video player engine (not served): its analytics collector. */
package b.g.a.a.e0;

public class a_2 {
    /** Resets for a new media source. */
    public void g() {
    }

    /** Its factory. */
    public static class a_3 {
    }
}
