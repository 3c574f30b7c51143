/*
 * For MainActivity: when a(k) receives a result whose field a is zero, it calls restorePurchases
 * and then loadProducts; other values, and a(), do nothing.
 */
package app.lut.filters;

import b.a.a.a.i;
import b.a.a.a.k;

import com.quariren.app.MainActivity;

public class MainBillingSetupListener implements i {

	public final MainActivity activity;

	public MainBillingSetupListener(MainActivity main) {
		activity = main;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(k billingResult) {
		if (billingResult.a == 0) {
			activity.restorePurchases();
			activity.loadProducts();
		}
	}
}
