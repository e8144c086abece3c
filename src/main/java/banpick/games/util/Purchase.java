/*
 * Parses one purchase JSON from the store into its order id, SKU, token and payload, and keeps the
 * raw JSON and signature beside them so they can be verified again or passed on. Every field is
 * set once, in the constructor.
 */
package banpick.games.util;

import org.json.JSONException;
import org.json.JSONObject;

/** An order as the store reports it: its purchase JSON and the store's signature of that JSON. */
public class Purchase {
	private final String mItemType;
	private final String mOrderId;
	private final String mSku;
	private final String mToken;
	private final String mDeveloperPayload;
	private final String mOriginalJson;
	private final String mSignature;

	public Purchase(String itemType, String json, String signature) throws JSONException {
		// Malformed JSON throws here, before any field is set. A missing key does not throw:
		// optString turns it into an empty string rather than null.
		JSONObject o = new JSONObject(json);
		mItemType = itemType;
		mOrderId = o.optString("orderId");
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
		mDeveloperPayload = o.optString("developerPayload");
		mOriginalJson = json;
		mSignature = signature;
	}

	public String getItemType() {
		return mItemType;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}
}
