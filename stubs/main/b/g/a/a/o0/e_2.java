/* Stand-in for the video player engine (not served): its bandwidth meter. */
package b.g.a.a.o0;

public interface e_2 {
}
