/* Stand-in for the video composer's fill modes (not served). */
package b.e.a.b;

public enum e_2 {
    PRESERVE_ASPECT_CROP
}
