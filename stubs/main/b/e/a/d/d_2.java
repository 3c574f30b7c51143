/* Stand-in for the GL player view's scale types (not served). */
package b.e.a.d;

public enum d_2 {
    RESIZE_FIT_WIDTH
}
