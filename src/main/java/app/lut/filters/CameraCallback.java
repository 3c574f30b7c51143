/*
 * Passes recorder events to CameraActivity: it enables the flash button according to the reported
 * support, logs errors, and restarts the camera when a lens switch has set switchingCamera,
 * clearing the flag first.
 */
package app.lut.filters;

import android.util.Log;

import b.e.a.a.b_2;

import com.quariren.app.R;

public class CameraCallback implements b_2 {
	public final CameraActivity activity;

	public CameraCallback(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void a(boolean flashSupport) {
		activity.findViewById(R.id.btn_flash).setEnabled(flashSupport);
	}

	@Override
	public void b() {

	}

	@Override
	public void a() {
		// the camera is reopened only when a lens switch released it
		if (activity.switchingCamera) {
			activity.switchingCamera = false;
			CameraActivity.restartCamera(activity);
		}
	}

	@Override
	public void a(Exception e) {
		Log.e("GPUCameraRecorder", e.toString());
	}
}
