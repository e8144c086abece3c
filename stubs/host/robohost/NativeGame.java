/*
 * Stand-in for the native library "game" (the cocos2d-x engine and the game logic, not in this
 * repo): a Robolectric shadow of Cocos2dxActivity that implements its native methods. Each call
 * prints as "native NAME(arg, ...)", byte arrays as text, and is kept in calls for tests.
 */
package robohost;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Unlike the native game library, each method here only records and prints its call; GetProcState
 * returns whatever a test last set in state, and BackKey always returns 0.
 */
@Implements(Cocos2dxActivity.class)
public class NativeGame extends ShadowActivity {
	/** Every native call so far, as "NAME(arg, ...)". */
	public static final List<String> calls = new ArrayList<>();
	/** The game's process state, which GetProcState returns. */
	public static int state;

	private static void call(String name, Object... args) {
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			line.append(i > 0 ? ", " : "").append(arg instanceof byte[] ? new String((byte[]) arg) : arg);
		}
		String text = line.append(')').toString();
		calls.add(text);
		System.out.println("native " + text);
	}

	@Implementation
	protected static void SendGooglInfo(byte[] playerId, byte[] nick) {
		call("SendGooglInfo", playerId, nick);
	}

	@Implementation
	protected static void SendLoadResult(int result, byte[] data) {
		call("SendLoadResult", result, data);
	}

	@Implementation
	protected static void SendSaveResult(int result) {
		call("SendSaveResult", result);
	}

	@Implementation
	protected static void SendRankInfo(byte[] data) {
		call("SendRankInfo", data);
	}

	@Implementation
	protected static void SetBillResult(int mode, int value) {
		call("SetBillResult", mode, value);
	}

	@Implementation
	protected static void BillingCheck(byte[] json, byte[] signature, int value) {
		call("BillingCheck", json, signature, value);
	}

	@Implementation
	protected static void setpause() {
		call("setpause");
	}

	@Implementation
	protected static void DialogMess(int mode, int value) {
		call("DialogMess", mode, value);
	}

	@Implementation
	protected static int GetProcState() {
		call("GetProcState");
		return state;
	}

	@Implementation
	protected static void UploadAchieve(int index) {
		call("UploadAchieve", index);
	}

	@Implementation
	protected static void nativeNotifyFinish() {
		call("nativeNotifyFinish");
	}

	@Implementation
	protected static void SendEnterUserNick(byte[] nick) {
		call("SendEnterUserNick", nick);
	}

	@Implementation
	protected static void SendEnterOppNick(byte[] nick) {
		call("SendEnterOppNick", nick);
	}

	@Implementation
	protected static void RecvPacket(byte[] packet) {
		call("RecvPacket", packet);
	}

	@Implementation
	protected static void DisconnectOppsite() {
		call("DisconnectOppsite");
	}

	@Implementation
	protected static void endAD() {
		call("endAD");
	}

	@Implementation
	protected static void startAD() {
		call("startAD");
	}

	@Implementation
	protected static void SkippAd() {
		call("SkippAd");
	}

	@Implementation
	protected static void UnableAD() {
		call("UnableAD");
	}

	@Implementation
	protected static int BackKey() {
		call("BackKey");
		return 0;
	}

	@Implementation
	protected static void SetLoadBanner(int value) {
		call("SetLoadBanner", value);
	}
}
