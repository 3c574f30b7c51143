/*
 * Handles purchase results for CameraActivity. A 0 in the result's a with a non-null list grants
 * through CameraActivity.grantPurchases; 7 writes true flags straight into the Quariren
 * preferences; anything else shows b in a toast when it is non-empty. The first two show the
 * record button that onFilterChanged hid, and all three reload cameraFragment's filters.
 */
package app.lut.filters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import b.a.a.a.k;
import b.a.a.a.m;
import b.a.a.a.n;

import java.util.List;

public class PurchaseListener implements n {
	public final CameraActivity activity;

	public PurchaseListener(CameraActivity camera) {
		activity = camera;
	}

	@Override
	public void a(k result, List<m> purchase) {

		// A 0 with a null list is not 7, so it falls to the last branch and the record button
		// stays hidden.
		if (result.a == 0 && purchase != null) {
			CameraActivity.grantPurchases(activity, purchase);
			activity.recordButton.setVisibility(View.VISIBLE);
			activity.cameraFragment.reloadFilters();
		} else if (result.a == 7) {
			// 7: item already owned
			if (purchase != null) {
				SharedPreferences preferences = activity.getApplication().getSharedPreferences("Quariren", Context.MODE_PRIVATE);
				for (m p : purchase) {
					preferences.edit().putBoolean(p.c(), true).apply();
				}
			} else {
				// With no list, the flag goes under android.test.purchased, an id that is also in
				// querySkuDetails' list.
				activity.getApplication().getSharedPreferences("Quariren", Context.MODE_PRIVATE)
						.edit().putBoolean("android.test.purchased", true).apply();
			}
			activity.recordButton.setVisibility(View.VISIBLE);
			activity.cameraFragment.reloadFilters();
		} else {
			// Handle any other error codes.
			if (result.b != null && result.b.length() > 0) {
				Toast.makeText(activity.getApplicationContext(), result.b, Toast.LENGTH_SHORT).show();
			}
			activity.cameraFragment.reloadFilters();
		}
	}
}
