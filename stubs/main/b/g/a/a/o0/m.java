/* Stand-in for the video player engine (not served): its default bandwidth meter. */
package b.g.a.a.o0;

public class m implements e_2 {
    public final long initialEstimate;

    public m(long initialEstimate, int slidingWindow, b.g.a.a.p0.e_2 clock) {
        this.initialEstimate = initialEstimate;
    }
}
