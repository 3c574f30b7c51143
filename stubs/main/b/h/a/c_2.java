/* Stand-in for the uri-to-path helper's callbacks (not served). */
package b.h.a;

public interface c_2 {
    void onComplete();

    /** Copy progress, 0 to 100. */
    void onPlaybackState(int progress);

    /** The uri's file path (null when it failed), and why it failed. */
    void onExportRequested(String path, boolean copied, boolean unsupported, boolean wasSuccessful, String reason);
}
