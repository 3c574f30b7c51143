/* Stand-in for the camera recorder's lens facing (not served). */
package b.e.a.a;

public enum g {
    BACK,
    FRONT
}
