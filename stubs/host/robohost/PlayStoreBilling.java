/*
 * Stand-in for the Play Store's in-app billing service, registered with Robolectric for the
 * billing bind intent. It answers as a store where nothing is paid: billing is supported, nothing
 * is owned unless a test says so (own), a buy intent opens a purchase screen for the SKU, and
 * consuming removes an owned purchase and refuses one that is not owned.
 */
package robohost;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

public class PlayStoreBilling extends IInAppBillingService.Stub {
	private static final int OK = 0, UNAVAILABLE = 3, NOT_OWNED = 8;
	/** Owned purchases by token: { purchase JSON, signature }. */
	private static final Map<String, String[]> owned = new LinkedHashMap<>();

	/** Makes a fresh store (nothing owned) the answer to the app's billing bind intent. */
	public static void register() {
		owned.clear();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), new PlayStoreBilling());
	}

	/** For tests: the user owns this purchase (JSON with its purchaseToken) with this signature. */
	public static void own(String json, String signature) throws JSONException {
		owned.put(new JSONObject(json).getString("purchaseToken"), new String[] { json, signature });
	}

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? OK : UNAVAILABLE;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
				.putExtra("sku", sku).putExtra("developerPayload", developerPayload);
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", OK);
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, screen,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return b;
	}

	/**
	 * Unlike the Play Store's service, this answer has no INAPP_PURCHASE_ITEM_LIST and no
	 * continuation token, and ignores the type.
	 */
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> data = new ArrayList<>(), signatures = new ArrayList<>();
		for (String[] p : owned.values()) {
			data.add(p[0]);
			signatures.add(p[1]);
		}
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", OK);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return b;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? OK : NOT_OWNED;
	}
}
