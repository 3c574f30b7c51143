/* Stand-in for the camera recorder's callbacks (not served). */
package b.e.a.a;

public interface b_2 {
    /** Whether the opened camera has a flash. */
    void a(boolean flashSupport);

    /** The camera thread has finished. */
    void a();

    /** A recording is complete. */
    void b();

    void a(Exception e);
}
