/*
 * For ImageEditActivity: when a(k) receives a result whose field a is zero, it restores purchases
 * and then queries products; any other value, and a(), do nothing.
 */
package app.lut.filters;

import b.a.a.a.i;
import b.a.a.a.k;

import com.quariren.app.ImageEditActivity;

public class BillingConnectionListener implements i {

	public final ImageEditActivity activity;

	public BillingConnectionListener(ImageEditActivity editor) {
		activity = editor;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(k billingResult) {
		if (billingResult.a == 0) {
			activity.restorePurchases();
			activity.queryProducts();
		}
	}
}
