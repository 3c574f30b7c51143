/* Stand-in for the camera recorder's start task (not served): starts recording to a path. */
package b.e.a.a;

public class f implements Runnable {
    public final e_2 recorder;
    public final String path;

    public f(e_2 recorder, String path) {
        this.recorder = recorder;
        this.path = path;
    }

    @Override
    public void run() {
        recorder.outputPath = path;
        recorder.c = true;
    }
}
