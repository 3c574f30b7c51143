/* Stand-in for the video player engine (not served): its base player. */
package b.g.a.a;

public abstract class b_2 {
    /** Seeks to the position in milliseconds. */
    public abstract void a(long positionMs);
}
