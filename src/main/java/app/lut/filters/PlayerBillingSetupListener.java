/*
 * Does the same as BillingSetupListener for PlayerActivity: when the result's field a is 0, it
 * restores purchases, then loads product details.
 */
package app.lut.filters;

import b.a.a.a.i;
import b.a.a.a.k;

import com.quariren.app.PlayerActivity;

public class PlayerBillingSetupListener implements i {

	public final PlayerActivity activity;

	public PlayerBillingSetupListener(PlayerActivity player) {
		activity = player;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(k billingResult) {
		if (billingResult.a == 0) {
			activity.restorePurchases();
			activity.loadProductDetails();
		}
	}
}
