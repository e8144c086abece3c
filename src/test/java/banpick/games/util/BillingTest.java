/*
 * Builds the game activity under Robolectric, with or without the PlayStoreBilling helper
 * registered, and drives its in-app billing through the static Bill entry point. Each test records
 * the native calls the activity makes and reads the "myLog" log tag. It answers the store's
 * purchase screen with a chosen result code and purchase extras. The main looper is idled after
 * each step so that the helper's posted listener callbacks run before the asserts.
 */
package banpick.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import banpick.games.jewelhexa.MainActivity;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import robohost.NativeGame;
import robohost.PlayStoreBilling;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * The store is registered before the activity is built, because the setup that runs during
	 * creation is what the first two tests check. Native calls are cleared, so only calls from
	 * this activity's setup stay recorded.
	 */
	private static MainActivity start(boolean store) {
		if (store) {
			PlayStoreBilling.register();
		}
		NativeGame.calls.clear();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return a;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Joins every message logged under the tag myLog, one per line, so asserts can search the text
	 * for substrings.
	 */
	private static String log() {
		StringBuilder s = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("myLog")) {
			s.append(item.msg).append('\n');
		}
		return s.toString();
	}

	/**
	 * Builds purchase JSON with the four keys that Purchase reads, and derives the order id from
	 * the token: json("t3", "ls_0390") gives orderId o-t3 and purchaseToken t3.
	 */
	private static String json(String token, String sku) {
		return "{\"orderId\":\"o-" + token + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token
				+ "\",\"developerPayload\":\"user_id\"}";
	}

	/** The purchase screen the last flow started, after checking its request code. */
	private static Intent screen(MainActivity a) {
		ShadowActivity.IntentSenderRequest r = shadowOf(a).getLastIntentSenderRequest();
		assertEquals(10001, r.requestCode);
		return shadowOf(((RoboIntentSender) r.intentSender).getPendingIntent()).getSavedIntent();
	}

	/**
	 * Clears native calls, then delivers the screen's answer under request code 10001. A null json
	 * sends no data Intent at all, so the helper finds no purchase extras.
	 */
	private static void result(MainActivity a, int code, String json, String signature) {
		NativeGame.calls.clear();
		Intent data = json == null ? null
				: new Intent().putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", signature);
		shadowOf(a).callOnActivityResult(10001, code, data);
		idle();
	}

	@Test
	public void setupSucceedsAgainstTheStoreAndQueriesWithNoNativeCall() {
		start(true);
		// The init flag and the helper's setup message are logged back to back with no separator.
		assertTrue(log(), log().contains("IAB Init trueSetup successful."));
		assertTrue(log().contains("Query inventory was successful."));
		assertEquals(List.of(), NativeGame.calls);
	}

	@Test
	public void withoutTheStoreSetupFailsAndABillReportsNoPurchase() {
		start(false);
		assertTrue(log(), log().contains("IAB Init false"));
		// With no store, setup reports false, and a bill still answers native with
		// SetBillResult(1000, 0).
		Cocos2dxActivity.Bill(3);
		idle();
		assertEquals(List.of("SetBillResult(1000, 0)"), NativeGame.calls);
	}

	@Test
	public void cancelledPurchaseAndUnverifiedPurchaseFail() throws Exception {
		MainActivity a = start(true);
		Cocos2dxActivity.Bill(3);
		idle();
		// Bill(3) picks SKU ls_0390, which the purchase screen's Intent carries as its sku extra.
		assertEquals("ls_0390", screen(a).getStringExtra("sku"));
		result(a, Activity.RESULT_CANCELED, null, null);
		assertEquals(List.of("SetBillResult(1000, 0)"), NativeGame.calls);
		// The app's licence key is not in the sources: no signature verifies against it.
		String json = json("t3", "ls_0390");
		PlayStoreBilling.own(json, "c2lnbmVk");
		result(a, Activity.RESULT_OK, json, "c2lnbmVk");
		// The store answers RESULT_OK with data, but the signature does not verify, and native
		// gets SetBillResult(0, 0) rather than the 1000 it got on cancel.
		assertEquals(List.of("SetBillResult(0, 0)"), NativeGame.calls);
	}

	@Test
	public void billOutsideTheTableKeepsThePreviousSkuAndSendsItsValue() throws Exception {
		MainActivity a = start(true);
		Cocos2dxActivity.Bill(5);
		idle();
		// Bill(9) leaves the screen on ls_2250, the SKU chosen by Bill(5). The static m_ItemValue,
		// read here by reflection, still becomes 9.
		Cocos2dxActivity.Bill(9);
		idle();
		assertEquals("ls_2250", screen(a).getStringExtra("sku"));
		java.lang.reflect.Field value = Cocos2dxActivity.class.getDeclaredField("m_ItemValue");
		value.setAccessible(true);
		assertEquals(9, value.getInt(null));
	}

	@Test
	public void ownedPurchaseThatDoesNotVerifyIsLeftOutAndNeverConsumed() throws Exception {
		PlayStoreBilling.register();
		PlayStoreBilling.own(json("b", "ls_0066"), "c2lnbmVk");
		NativeGame.calls.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		assertEquals(List.of(), NativeGame.calls);
		assertTrue(log(), log().contains("Query inventory was successful."));
		// No consume is logged because the unverified purchase never enters the inventory. The
		// helper's "left out" line appears under the tag IAB, so the activity turned on the
		// helper's debug log with that tag.
		assertTrue(log().contains("Consumeing") == false);
		assertTrue(ShadowLog.getLogsForTag("IAB").toString().contains("left out"));
	}
}
