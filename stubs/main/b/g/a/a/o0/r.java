/* Stand-in for the video player engine (not served): its load error policy. */
package b.g.a.a.o0;

public class r {
}
