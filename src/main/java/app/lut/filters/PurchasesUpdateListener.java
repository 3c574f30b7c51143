/*
 * Passes the list of m received by a(k, List) to MainActivity.processPurchases with the activity,
 * but only when the result's field a is zero and the list is not null.
 */
package app.lut.filters;

import b.a.a.a.k;
import b.a.a.a.m;
import b.a.a.a.n;

import com.quariren.app.MainActivity;

import java.util.List;

public class PurchasesUpdateListener implements n {
	public final MainActivity activity;

	public PurchasesUpdateListener(MainActivity main) {
		activity = main;
	}

	@Override
	public void a(k result, List<m> purchase) {
		if (result.a == 0 && purchase != null) {
			MainActivity.processPurchases(activity, purchase);
		}
	}
}
