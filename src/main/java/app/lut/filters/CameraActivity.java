/*
 * Runs a filtered camera screen. setupViews builds the billing client and wires the buttons,
 * onResume builds a recorder through startCamera whenever none exists, and onStop tears it down
 * through releaseCamera. Switching lens is split across classes: the switch button releases the
 * camera and sets switchingCamera, and CameraCallback restarts it when the recorder calls its
 * no-argument a(). Picking a filter in LutFilterFragment sends a request using the SKU details
 * cached by querySkuDetails, and purchases are stored as true flags in the Quariren preferences.
 * setupViews must run before any billing or button path, because it assigns billingClient,
 * recordButton and cameraFragment.
 */
package app.lut.filters;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.PixelCopy;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.lut.filters.view.CameraSurfaceView;

import b.a.a.a.d_2;
import b.a.a.a.j;
import b.a.a.a.m;
import b.a.a.a.o;
import b.a.a.a.p;
import b.e.a.a.f;
import b.e.a.a.g;
import b.e.a.c.n.c_2;

import com.quariren.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraActivity extends AppCompatActivity implements LutFilterFragment.FragmentListener {

	public CameraSurfaceView glView;
	/**
	 * Null whenever no camera is open; onResume, the record and flash buttons, onSliderChanged and
	 * showPreview all check it before use.
	 */
	public b.e.a.a.e_2 recorder;
	public g cameraFacing = g.BACK;
	/**
	 * Record size is 1280x720 and the preview is a square 720x720; both pairs go to the recorder
	 * constructor in startCamera.
	 */
	public int recordWidth = 1280;
	public int recordHeight = 720;
	public int previewWidth = 720;
	public int previewHeight = 720;
	public ImageButton recordButton;
	public ImageButton flashButton;
	public LutFilterFragment cameraFragment;
	public ImageButton adjustButton;
	public ImageButton captureModeButton;
	public b.e.a.c.n.e_2 vignetteFilter;
	public b.e.a.c.n.d_2 sharpenFilter;
	/**
	 * showPreview rebuilds this group, while onSliderChanged changes the sharpen and vignette
	 * objects it shares and sends the same group again.
	 */
	public b.e.a.c.n.b_2 filterGroup;
	public boolean flashOn;
	public boolean videoMode;
	public boolean isRecording;
	public c_2 imageFilter;
	public String outputPath;
	/**
	 * The switch-camera button sets this flag and CameraCallback clears it; the camera is
	 * restarted only while it is true.
	 */
	public boolean switchingCamera = false;
	public d_2 billingClient;
	/**
	 * querySkuDetails fills this map, keyed by each entry's b(); onFilterChanged reads it using
	 * the fragment's filter id.
	 */
	public Map<String, o> skuDetails = new HashMap<>();

	@Override
	public void onResume() {
		super.onResume();
		// Skipping when a recorder already exists keeps a second resume without an onStop from
		// building a second camera.
		if (recorder == null) {
			startCamera();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// releaseCamera nulls recorder, and that is what lets the next onResume start the camera
		// again.
		releaseCamera();
	}

	public static void restartCamera(CameraActivity activity) {
		// CameraCallback calls this; posting to the UI thread means startCamera runs there.
		activity.runOnUiThread(activity::startCamera);
	}

	public final void startCamera() {
		// On the UI thread, runOnUiThread runs the block at once, so the glView read below is the
		// view just added; any old views in wrap_view are removed first.
		runOnUiThread(() -> {
			FrameLayout wrapView = findViewById(R.id.wrap_view);
			wrapView.removeAllViews();
			glView = new CameraSurfaceView(getApplicationContext());
			glView.setTouchListener((event, width, height) -> {
				if (recorder == null) {
				}
			});
			wrapView.addView(glView);
		});

		CameraSurfaceView surfaceView = glView;
		Resources resources = getResources();
		CameraCallback cameraCallback = new CameraCallback(this);
		// A null view throws before any recorder is built, so recorder keeps its old value.
		if (surfaceView == null) {
			throw new IllegalArgumentException("glSurfaceView and windowManager, multiVideoEffects is NonNull !!");
		}
		CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		// Only landscape gets a rotation, degrees = (rotation - 2) * 90: Surface.ROTATION_90 (1)
		// gives -90 and ROTATION_270 (3) gives 90. Portrait always passes 0.
		boolean isLandscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		int degrees;
		if (isLandscape) {
			int rotation = getWindowManager().getDefaultDisplay().getRotation();
			Log.d("GPUCameraRecorder", "Surface.ROTATION_90 = 1 rotation = " + rotation);
			degrees = (rotation - 2) * 90;
		} else {
			degrees = 0;
		}

		b.e.a.a.e_2 newRecorder = new b.e.a.a.e_2(cameraCallback,
				surfaceView,
				previewWidth,
				previewHeight,
				recordWidth,
				recordHeight,
				cameraFacing,
				false,
				false,
				false,
				cameraManager,
				isLandscape,
				degrees,
				false);

		newRecorder.a((b.e.a.c.n.a_2) null);
		// recorder is assigned last, so the null checks elsewhere see it only after construction
		// has finished.
		recorder = newRecorder;
	}

	public final void releaseCamera() {
		// The view is paused first, then the recorder's b() and a() run before the reference is
		// dropped; last, the view leaves wrap_view and glView is nulled.
		if (glView != null) {
			glView.onPause();
		}
		if (recorder != null) {
			recorder.b();
			recorder.a();
			recorder = null;
		}
		if (glView != null) {
			FrameLayout wrapView = findViewById(R.id.wrap_view);
			wrapView.removeView(glView);
			glView = null;
		}

	}

	public void restorePurchases() {

		// billingClient must already exist. A null return skips the restore, and an exception
		// stops the remaining grants but is only printed.
		m.a_2 restore = billingClient.a("inapp");
		if (restore != null) {
			try {
				List<m> inApp = restore.a;
				for (m p : inApp) {
					grantPurchase(p);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setupViews() {
		setTheme(R.style.AppTheme);

		// A PurchaseListener is handed to the client builder along with flag d set to true.
		d_2.b_2 builder = d_2.a(this);
		builder.d = true;
		builder.e = new PurchaseListener(this);

		billingClient = builder.a();
		// Connecting with BillingSetupListener chains restorePurchases and querySkuDetails once
		// setup reports 0.
		billingClient.a(new BillingSetupListener(this));

		// Each setup starts in video mode with the flash off.
		videoMode = true;
		flashOn = false;

		recordButton = findViewById(R.id.btn_record);
		recordButton.setOnClickListener(
				view -> {
					// Taps are ignored while no recorder exists.
					if (recorder == null) {
						return;
					}
					if (!isRecording) {
						if (videoMode) {
							// Output goes to the public Movies folder, named by the
							// yyyyMM_dd-HHmmss timestamp with GPUCameraRecorder.mp4 appended
							// directly.
							outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" +
									new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) +
									"GPUCameraRecorder.mp4";

							// start recording once
							if (!recorder.c) {
								new Handler().post(new f(recorder, outputPath));
								recorder.c = true;
							}
							recordButton.setImageResource(R.drawable.recordcam);
							toggleFragment(cameraFragment);
							isRecording = true;
						} else {
							// Photo mode copies the view's current pixels into a bitmap sized to
							// the view's measured width and height.
							Bitmap bitmap = Bitmap.createBitmap(glView.getMeasuredWidth(), glView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
							// A dedicated HandlerThread receives the PixelCopy callback;
							// quitSafely at the end of that callback stops it after each capture,
							// whatever the result.
							HandlerThread handlerThread = new HandlerThread("PixelCopier");
							handlerThread.start();
							PixelCopy.request(glView, bitmap, (copyResult) -> {

								if (copyResult == PixelCopy.SUCCESS) {
									// Writing the file moves to the UI thread, and the media
									// scanner is notified only when saveBitmap returns true.
									runOnUiThread(() -> {
										String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" +
												new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) +
												"GPUCameraRecorder.png";
										if (saveBitmap(bitmap, filePath)) getApplicationContext().sendBroadcast(
												new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)))
										);

									});
								} else {
									Toast.makeText(getApplicationContext(), "Failed to copyPixels: " + copyResult, Toast.LENGTH_LONG).show();
								}
								handlerThread.quitSafely();
							}, new Handler(handlerThread.getLooper()));
						}

					} else {
						// A tap while recording calls the recorder's b(), restores the ready icon
						// and flips the fragment back.
						recorder.b();
						recordButton.setImageResource(R.drawable.readycam);
						toggleFragment(cameraFragment);
						isRecording = false;
					}
				});

		flashButton = findViewById(R.id.btn_flash);
		flashButton.setOnClickListener(view -> {
			if (recorder != null) {
				// Nothing changes, the icon included, unless the recorder's f is true.
				if (recorder.f) {
					if (recorder.f) {
						Handler handler = recorder.d;
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage(4));
						}
					}
					Handler handler1 = recorder.d;
					if (handler1 != null) {
						handler1.sendMessage(handler1.obtainMessage(5));
					}

					if (flashOn) {
						flashOn = false;
						flashButton.setImageResource(R.drawable.noflash);
					} else {
						flashOn = true;
						flashButton.setImageResource(R.drawable.flash);
					}

				}
			}
		});

		findViewById(R.id.btn_switch_camera).setOnClickListener(view -> {
			// Only the release happens here. The restart comes from CameraCallback once it sees
			// switchingCamera, and it uses the flipped cameraFacing.
			releaseCamera();
			if (cameraFacing == g.BACK) {
				cameraFacing = g.FRONT;
			} else {
				cameraFacing = g.BACK;
			}
			switchingCamera = true;
		});

		adjustButton = findViewById(R.id.btn_adjust_camera);
		adjustButton.setOnClickListener(view -> {
			toggleFragment(cameraFragment);
		});

		captureModeButton = findViewById(R.id.btn_image_capture);
		// Switching mode only changes what the next record tap does; the recorder is not touched.
		captureModeButton.setOnClickListener(view -> {
			if (videoMode) {
				videoMode = false;
				captureModeButton.setImageResource(R.drawable.modephoto);
			} else {
				videoMode = true;
				captureModeButton.setImageResource(R.drawable.modevideo);

			}
		});
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		cameraFragment = new LutFilterFragment();
		// The fragment is added visible and then hidden by toggleFragment in a second transaction,
		// so the panel starts hidden; adjust taps and each record start and stop flip it.
		cameraFragment.hideEffectSliders = true;
		addFragment(cameraFragment, false, "one");
		toggleFragment(cameraFragment);
		// The first group applies sharpen, then vignette, with vignette starting at 0.75;
		// showPreview later rebuilds it with the preview filter in front.
		sharpenFilter = new b.e.a.c.n.d_2();
		vignetteFilter = new b.e.a.c.n.e_2();
		vignetteFilter.k = 0.75f;
		List<b.e.a.c.n.a_2> filters = new ArrayList<>();
		filters.add(sharpenFilter);
		filters.add(vignetteFilter);
		filterGroup = new b.e.a.c.n.b_2(filters);

	}

	public final void querySkuDetails() {
		// Details are requested for the fixed id list as type inapp. Only entries returned in the
		// callback reach skuDetails, so onFilterChanged finds nothing for the other ids.
		p.b_2 skuDetailsParamsBuilder = p.a();
		List<String> skuList = new ArrayList<>();
		skuList.add("island_filters");
		skuList.add("all_filters");
		skuList.add("android.test.purchased");
		skuList.add("beach_filters");
		skuList.add("film_filters");
		skuList.add("portrait_filters");
		skuList.add("beach_filters");
		skuList.add("summer_filters");
		skuList.add("cali_filters");
		skuList.add("city_filters");
		skuList.add("classic_filters");
		skuList.add("clintbeach_filters");
		skuList.add("colorpop_filters");
		skuList.add("constellation_filters");
		skuList.add("luxor_filters");
		skuList.add("middle_filters");
		skuList.add("royal_filters");
		skuList.add("sawyer_filters");
		skuList.add("seassons_filters");
		skuList.add("summerdaze_filters");
		skuList.add("wanderlust_filters");
		skuList.add("jas_selfie_filters");
		skuList.add("jas_film_filters");
		skuList.add("jas_boss_filters");
		skuList.add("35mm_filters");
		skuDetailsParamsBuilder.a(skuList);
		skuDetailsParamsBuilder.a = "inapp";

		billingClient.a(skuDetailsParamsBuilder.a(), (billingResult, skuDetailsList) -> {
			// On a result of 0, each returned entry replaces any earlier one that has the same b()
			// key.
			if (billingResult.a == 0) {
				for (o skuDetails : skuDetailsList) {
					Toast.makeText(getApplicationContext(), new StringBuilder("Buy (").append(skuDetails.a()).append(")").toString(), Toast.LENGTH_SHORT);
					this.skuDetails.put(skuDetails.b(), skuDetails);
				}
			}
		});
	}

	public void toggleFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Fade in and fade out apply to show and hide; the two zeros give pop transitions no
		// animation.
		fragmentTransaction.setCustomAnimations(android.R.animator.fade_in,
				android.R.animator.fade_out,
				0,
				0);
		if (fragment.isHidden()) {
			fragmentTransaction.show(fragment);
			Log.d("hidden", "Show");
		} else {
			fragmentTransaction.hide(fragment);
			Log.d("Shown", "Hide");
		}
		// Each call commits its own transaction, so two calls in a row flip the fragment twice.
		fragmentTransaction.commit();
	}

	@Override
	public void onAuthorChanged(String author) {

	}

	@Override
	public void onFilterChanged(String id, int position) {

		// The record button stays hidden until PurchaseListener handles a result of 0 with a list,
		// or 7, or until showPreview is called with toSave.
		recordButton.setVisibility(View.INVISIBLE);
		String filterSku = id;
		j.b_2 builder = j.a();
		// An id that querySkuDetails never returned gives null from the map as the builder's a.
		builder.a = skuDetails.get(filterSku);
		j skuDetailsParams;

		skuDetailsParams = builder.a();
		billingClient.a(this, skuDetailsParams);
	}

	@Override
	public void onSliderChanged(float value, String type) {
		// Other types leave both values alone but still send filterGroup again when a recorder
		// exists.
		if (type.equals("vignette")) {
			vignetteFilter.k = value;
		}
		if (type.equals("sharpen")) {
			sharpenFilter.k = value;
		}
		if (recorder != null) {
			recorder.a(filterGroup);
		}
	}

	@Override
	public void resetTools() {

	}

	@Override
	public void showPreview(Bitmap preview, boolean toSave) {
		// Without a recorder the preview bitmap is dropped and filterGroup keeps its old contents.
		// With one, the new group replaces filterGroup, so later slider changes keep this image
		// filter in front.
		if (recorder != null) {
			imageFilter = new c_2(preview);
			List<b.e.a.c.n.a_2> filters = new ArrayList<>();
			filters.add(imageFilter);
			filters.add(sharpenFilter);
			filters.add(vignetteFilter);
			filterGroup = new b.e.a.c.n.b_2(filters);
			recorder.a(filterGroup);

		}
		// toSave is the only path in this method that brings the record button back.
		if (toSave) {
			recordButton.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * With addToBackStack true, pressing back undoes the add, recorded under the same tag.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack, String tag) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (addToBackStack) {
			fragmentTransaction.addToBackStack(tag);
		}
		fragmentTransaction.add(R.id.frame_container_cam, fragment, tag);
		fragmentTransaction.commit();
	}

	/**
	 * The PNG is written at quality 100. Either exception falls through to the toast and a false
	 * return, so the media scan does not run.
	 */
	public boolean saveBitmap(Bitmap bitmap, String path) {
		try {
			File file = new File(path);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Toast.makeText(getApplicationContext(), "Could not save the photo", Toast.LENGTH_LONG).show();
		return false;
	}

	public final void grantPurchase(m purchase) {
		SharedPreferences preferences = getApplication().getSharedPreferences("Quariren", MODE_PRIVATE);
		b.a.a.a.b_2 acknowledgePurchaseResponseListener = billingResult -> {
		};

		// 1: purchased
		if (purchase.a() == 1) {
			// The purchase's c() is the preference key, so later reads look the flag up by that
			// string.
			preferences.edit().putBoolean(purchase.c(), true).apply();

			// When d() is false, params carrying purchase.b() are sent through billingClient with
			// a listener that ignores the reply.
			if (!purchase.d()) {
				b.a.a.a.a_2.b_2 acknowledgePurchaseParamsBuilder = b.a.a.a.a_2.b();
				acknowledgePurchaseParamsBuilder.b = purchase.b();
				b.a.a.a.a_2 acknowledgePurchaseParams = acknowledgePurchaseParamsBuilder.a();
				billingClient.a(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
			}
		}

	}

	public static void grantPurchases(CameraActivity context, List<m> purchases) {
		// Every purchase in the list is flagged before grantPurchase runs, even when its a() is
		// not 1; grantPurchase then writes the flag again for a() == 1 and sends the follow-up
		// request.
		SharedPreferences preferences = context.getApplication().getSharedPreferences("Quariren", MODE_PRIVATE);
		for (m p : purchases) {
			preferences.edit().putBoolean(p.c(), true).apply();
			context.grantPurchase(p);
		}
	}
}
