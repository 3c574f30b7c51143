/*
 * Stand-in for the GL camera recorder (not served; a device): no camera and no recording. It
 * looks up the flash of the asked lens in the CameraManager, holds its filter and recording
 * state, and answers through its callbacks on the main thread, after the call returns.
 */
package b.e.a.a;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import b.e.a.c.n.a_2;

public class e_2 {
    public final b_2 callback;
    public final g facing;
    public final Handler main = new Handler(Looper.getMainLooper());
    /** Recording. */
    public boolean c;
    /** The lens has a flash. */
    public boolean f;
    public boolean flashOn;
    /** The camera thread's handler: message 4 switches the flash. */
    public Handler d = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 4) {
            flashOn = !flashOn;
        }
        return true;
    });
    public a_2 filter;
    public String outputPath;

    public e_2(b_2 callback, GLSurfaceView view, int previewWidth, int previewHeight, int recordWidth,
               int recordHeight, g facing, boolean recordNoFilter, boolean mute, boolean flipped,
               CameraManager cameraManager, boolean landscape, int degrees, boolean tapToFocus) {
        this.callback = callback;
        this.facing = facing;
        int lens = facing == g.FRONT ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics camera = cameraManager.getCameraCharacteristics(id);
                Integer cameraLens = camera.get(CameraCharacteristics.LENS_FACING);
                if (cameraLens != null && cameraLens == lens) {
                    f = Boolean.TRUE.equals(camera.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
                    break;
                }
            }
        } catch (CameraAccessException e) {
            main.post(() -> callback.a(e));
        }
        main.post(() -> callback.a(f));
    }

    public void a(a_2 filter) {
        this.filter = filter;
    }

    /** Stops a recording. */
    public void b() {
        if (c) {
            c = false;
            main.post(callback::b);
        }
    }

    /** Releases the camera; its thread ends. */
    public void a() {
        c = false;
        d = null;
        main.post(callback::a);
    }
}
