package banpick.games.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * In-app billing (API 3) through the Play Store's billing service: setup, owned items, the
 * purchase flow and consuming. Listeners are called on the main thread. Only purchases whose
 * signature verifies against the app's licence key are reported as successful or owned.
 */
public class IabHelper {
	/**
	 * Called once setup ends; result 0 means in-app items are supported. A failed bind calls it at
	 * once, on the caller's thread.
	 */
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	/**
	 * inv is null unless the result is a success.
	 */
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	/**
	 * info is null when no purchase data came back. It is set even when the signature fails, so
	 * check the result first.
	 */
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	/**
	 * Always called on the main thread, after the service answers or throws.
	 */
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * Billing API version sent with every call to the service.
	 */
	private static final int API = 3;
	// The store's code for "billing unavailable"; the negative codes are the helper's own.
	private static final int BILLING_UNAVAILABLE = 3;
	private static final int REMOTE_EXCEPTION = -1001;
	private static final int BAD_RESPONSE = -1002;
	private static final int VERIFICATION_FAILED = -1003;
	private static final int SEND_INTENT_FAILED = -1004;
	private static final int USER_CANCELLED = -1005;

	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Listener calls are posted here so that they run on the main thread, whatever thread made the
	 * request.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	private String mDebugTag = "IabHelper";
	private IInAppBillingService mService;
	/**
	 * Only the latest flow's request code and listener are kept. A second launch replaces the
	 * first.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		// The application context, so that the bound service does not hold on to the activity.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable, String tag) {
		mDebugLog = enable;
		mDebugTag = tag;
	}

	private void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(mDebugTag, msg);
		}
	}

	/** Binds the billing service and asks whether it supports in-app items. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		ServiceConnection conn = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// A null service here is reported as billing unavailable, not thrown.
				mService = IInAppBillingService.Stub.asInterface(binder);
				IabResult result;
				try {
					int response = mService == null ? BILLING_UNAVAILABLE
							: mService.isBillingSupported(API, mContext.getPackageName(), ITEM_TYPE_INAPP);
					result = new IabResult(response, response == 0 ? "Setup successful." : "Billing unavailable.");
				} catch (RemoteException e) {
					result = new IabResult(REMOTE_EXCEPTION, "Setup failed: " + e);
				}
				logDebug("Setup finished: " + result);
				listener.onIabSetupFinished(result);
			}

			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		};
		// The explicit package sends the bind to the Play Store only.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
				.setPackage("com.android.vending");
		// When the bind fails, no connection callback will follow, so the listener is told here.
		if (!mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable."));
		}
	}

	/** Reads the owned in-app purchases; those whose signature does not verify are left out. */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		IabResult r = new IabResult(0, "Inventory refresh successful.");
		try {
			// A null continuation token reads only the first page of owned items.
			Bundle owned = mService.getPurchases(API, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
			int response = owned.getInt("RESPONSE_CODE");
			ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			if (response != 0) {
				r = new IabResult(response, "Error refreshing inventory.");
			} else {
				// The two lists are parallel: signature i belongs to data i.
				for (int i = 0; i < data.size(); i++) {
					if (verify(data.get(i), signatures.get(i))) {
						inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
					} else {
						logDebug("Signature verification failed, item left out: " + data.get(i));
					}
				}
			}
		} catch (RemoteException | JSONException e) {
			// Bad JSON in one item discards the whole inventory, not just that item.
			r = new IabResult(REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
		}
		final IabResult result = r;
		mHandler.post(new Runnable() {
			public void run() {
				// Posted even after a failure, so the listener is always called exactly once.
				listener.onQueryInventoryFinished(result, result.isSuccess() ? inv : null);
			}
		});
	}

	/**
	 * Starts the store's purchase screen for sku; its result comes back to handleActivityResult with
	 * requestCode. When the screen can't be started, the listener gets a failure and no purchase.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// Stored before starting the screen so that handleActivityResult can match its result and
		// reach this listener.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		try {
			Bundle buy = mService.getBuyIntent(API, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = buy.getInt("RESPONSE_CODE");
			if (response != 0) {
				// A store refusal is reported synchronously, with no purchase.
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
				return;
			}
			PendingIntent screen = buy.getParcelable("BUY_INTENT");
			// The activity's onActivityResult must pass this request code on to
			// handleActivityResult.
			act.startIntentSenderForResult(screen.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) { // no service (setup failed), RemoteException, SendIntentException
			listener.onIabPurchaseFinished(new IabResult(SEND_INTENT_FAILED, "Purchase of " + sku + " not started: " + e), null);
		}
	}

	/** Returns false for another request code; else reports the purchase screen's result. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false leaves the result to the caller's other handlers.
		if (requestCode != mRequestCode) {
			return false;
		}
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
		Purchase purchase = null;
		IabResult result;
		// A cancel gives USER_CANCELLED. Any other non-OK code or a missing extra gives
		// BAD_RESPONSE.
		if (resultCode != Activity.RESULT_OK || json == null || signature == null) {
			result = new IabResult(resultCode == Activity.RESULT_CANCELED ? USER_CANCELLED : BAD_RESPONSE,
					"Purchase not completed (result " + resultCode + ").");
		} else {
			try {
				// The purchase is built before the signature check, so the listener receives it
				// even on VERIFICATION_FAILED.
				purchase = new Purchase(ITEM_TYPE_INAPP, json, signature);
				result = verify(json, signature) ? new IabResult(0, "Purchase successful.")
						: new IabResult(VERIFICATION_FAILED, "Signature verification failed for " + purchase.getSku());
			} catch (JSONException e) {
				result = new IabResult(BAD_RESPONSE, "Bad purchase data: " + e);
			}
		}
		logDebug("Purchase finished: " + result);
		// Called directly rather than posted, on the thread that delivered the activity result.
		mPurchaseListener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/** Consumes the purchase by its token, so that its item can be bought again. */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		IabResult r;
		try {
			// The store finds the purchase by its token alone; the SKU only labels the message.
			int response = mService.consumePurchase(API, mContext.getPackageName(), purchase.getToken());
			r = new IabResult(response, (response == 0 ? "Consumed " : "Error consuming ") + purchase.getSku());
		} catch (RemoteException e) {
			r = new IabResult(REMOTE_EXCEPTION, "Error consuming " + purchase.getSku() + ": " + e);
		}
		final IabResult result = r;
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	/** SHA1withRSA over the JSON with the base64 X.509 key; an empty or bad key verifies nothing. */
	private boolean verify(String json, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			sig.update(json.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
