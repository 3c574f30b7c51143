/*
 * Handles billing setup for CameraActivity: when the result's field a is 0, it restores purchases,
 * then queries SKU details.
 */
package app.lut.filters;

import b.a.a.a.i;
import b.a.a.a.k;

public class BillingSetupListener implements i {

	public final CameraActivity activity;

	public BillingSetupListener(CameraActivity player) {
		activity = player;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(k billingResult) {
		if (billingResult.a == 0) {
			activity.restorePurchases();
			activity.querySkuDetails();
		}
	}
}
