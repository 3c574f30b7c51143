/*
 * Stand-in for the store's billing client, which can't be had here. It answers unpaid: the
 * connection succeeds, there are no purchases and no products, and a purchase flow ends unbought.
 * Only a test's own call (registerProduct, registerPurchase, setFlowResult) changes that.
 * Callbacks come on the main thread, after the call that caused them returns.
 */
package b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    static final Map<String, o> products = new LinkedHashMap<>();
    static final List<m> purchases = new ArrayList<>();
    static int flowCode = 1;
    static String flowMessage = "";

    /** For tests only: the store offers this product. */
    public static void registerProduct(String sku, String title, String description, String price) {
        products.put(sku, new o(sku, title, description, price));
    }

    /** For tests only: a purchase of this product in the given state (1 purchased, 2 pending). */
    public static m registerPurchase(String sku, int state, boolean acknowledged) {
        m purchase = new m(sku, state, acknowledged);
        purchases.add(purchase);
        return purchase;
    }

    /** For tests only: how the next purchase flows end (0 buys the product). */
    public static void setFlowResult(int code, String message) {
        flowCode = code;
        flowMessage = message;
    }

    /** For tests only: back to the unpaid store. */
    public static void reset() {
        products.clear();
        purchases.clear();
        setFlowResult(1, "");
    }

    /** For tests only: the purchase of this product, if any. */
    public static m findPurchase(String sku) {
        for (m purchase : purchases) {
            if (purchase.c().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    public final Handler main = new Handler(Looper.getMainLooper());
    public final n listener;

    d_2(n listener) {
        this.listener = listener;
    }

    public static b_2 a(Context context) {
        return new b_2();
    }

    /** Connects; the listener hears OK. */
    public void a(i stateListener) {
        main.post(() -> stateListener.a(new k(0, "")));
    }

    /** Ends the connection. */
    public void a() {
    }

    /** The purchases the user owns. */
    public m.a_2 a(String type) {
        m.a_2 result = new m.a_2();
        result.a = new ArrayList<>(purchases);
        return result;
    }

    /** The details of the asked products that the store offers. */
    public void a(p params, q detailsListener) {
        List<o> found = new ArrayList<>();
        for (String sku : params.skus) {
            o product = products.get(sku);
            if (product != null && !found.contains(product)) {
                found.add(product);
            }
        }
        main.post(() -> detailsListener.a(new k(0, ""), found));
    }

    /** Runs a purchase flow; its end goes to the purchases listener. */
    public k a(Activity activity, j params) {
        if (params.a == null) {
            main.post(() -> listener.a(new k(4, "Item unavailable"), null));
        } else if (flowCode == 0) {
            m purchase = new m(params.a.b(), 1, false);
            purchases.add(purchase);
            main.post(() -> listener.a(new k(0, ""), Collections.singletonList(purchase)));
        } else {
            k result = new k(flowCode, flowMessage);
            main.post(() -> listener.a(result, null));
        }
        return new k(0, "");
    }

    /** Acknowledges the purchase with the given token. */
    public void a(a_2 params, b.a.a.a.b_2 ackListener) {
        for (m purchase : purchases) {
            if (purchase.b().equals(params.token)) {
                purchase.acknowledged = true;
            }
        }
        main.post(() -> ackListener.a(new k(0, "")));
    }

    public static class b_2 {
        public boolean d;
        public n e;

        public d_2 a() {
            return new d_2(e);
        }
    }
}
