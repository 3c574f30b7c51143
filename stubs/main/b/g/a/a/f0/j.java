/* Stand-in for the video player engine (not served): its audio focus manager: without audio attributes, play is allowed. */
package b.g.a.a.f0;

public class j {
    public Object a_5;

    /** 1: play when ready. */
    public int a() {
        return 1;
    }
}
