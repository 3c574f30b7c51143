/* Stand-in for the billing client's product details (see d_2). */
package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class o {
    public final JSONObject b_4 = new JSONObject();

    public o(String sku, String title, String description, String price) {
        try {
            b_4.put("productId", sku).put("title", title).put("description", description).put("price", price);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String a() {
        return b_4.optString("price");
    }

    public String b() {
        return b_4.optString("productId");
    }
}
