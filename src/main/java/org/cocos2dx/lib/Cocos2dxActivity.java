/*
 * Hosts the Cocos2d-x GL view inside an Android activity and bridges native game code to in-app
 * billing, AdMob banners and interstitials, Play Games sign-in, achievements, leaderboards, cloud
 * snapshots and real-time two-player rooms. Native code calls the static methods, which mostly
 * store their arguments in static fields and post a Message whose arg1 picks an action. The
 * handler built in InitGameHandler then runs the matching instance method on the main thread.
 * Results go back to native code through the declared native methods such as SetBillResult,
 * SendLoadResult, SendRankInfo and RecvPacket. onCreate must run before any static entry point,
 * because it fills m_Context, the ad views, m_Activity, m_GameHandler and the billing helper that
 * those entry points use.
 */
package org.cocos2dx.lib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import banpick.games.jewelhexa.R;
import banpick.games.util.Define;
import banpick.games.util.IabHelper;
import banpick.games.util.IabResult;
import banpick.games.util.Inventory;
import banpick.games.util.Purchase;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so only a subclass can run as the activity. It implements Cocos2dxHelperListener so
 * the helper can send dialog, edit-box and GL-thread requests back through showDialog,
 * showEditTextDialog and runOnGLThread.
 */
public abstract class Cocos2dxActivity extends Activity implements
		Cocos2dxHelper.Cocos2dxHelperListener {
	boolean isSmall = true;

	// ######################################### 구글 로그인 +클라우드
	// #########################################################//

	private static final String TAG = Cocos2dxActivity.class.getSimpleName();
	/** 팝업용. */
	private Cocos2dxHandler mHandler;
	/**
	 * Created in init through onCreateView. runOnGLThread, onResume and onPause all forward to it,
	 * so they rely on init having run first.
	 */
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	/**
	 * Request codes passed to startActivityForResult. onActivityResult switches on
	 * RC_WAITING_ROOM, RC_SELECT_PLAYERS and RC_SIGN_IN, and it hands RC_REQUEST to the billing
	 * helper. REQUEST_ACHIEVE and REQUEST_LEADERBOARD only launch the Play Games screens, and
	 * their results are not acted on.
	 */
	static final int REQUEST_ACHIEVE = 5002;
	static final int REQUEST_LEADERBOARD = 5001;
	static final int REQUEST_ACHIEVEMENTS = 4001;
	static final int RC_REQUEST = 10001;
	static final int RC_SELECT_PLAYERS = 10000;
	static final int RC_INVITATION_INBOX = 10001;
	static final int RC_WAITING_ROOM = 10002;

	// 클라우드 저장/불러오기 결과 코드
	static final int CLOUD_ERROR = 0;
	/**
	 * SaveGoogle and LoadGoogle report to native code with the literal values 0, 1 and 3, which
	 * match CLOUD_ERROR, CLOUD_SUCC and CLOUD_NOCONNECT.
	 */
	static final int CLOUD_SUCC = 1;
	static final int CLOUD_NOFILE = 2;
	static final int CLOUD_NOCONNECT = 3;

	/**
	 * UpdateScore picks the multi board for mode 1 and the single board for any other mode.
	 * GetUserRank always queries both boards.
	 */
	final String leaderboardID_SINGLE = "CgkIxJCm3u8DEAIQAQ";
	final String leaderboardID_MULTI = "CgkIxJCm3u8DEAIQAg";
	/**
	 * Holds 26 ids, indexed by the native achievement index in UpdateAchievement. An index outside
	 * 0..25 throws ArrayIndexOutOfBoundsException, which the catch there turns into a toast and
	 * UploadAchieve(index + 1000).
	 */
	final String[] achieveId = { "CgkIxJCm3u8DEAIQAw", "CgkIxJCm3u8DEAIQBA",
			"CgkIxJCm3u8DEAIQBQ", "CgkIxJCm3u8DEAIQBg", "CgkIxJCm3u8DEAIQBw",
			"CgkIxJCm3u8DEAIQCA", "CgkIxJCm3u8DEAIQCQ", "CgkIxJCm3u8DEAIQCg",
			"CgkIxJCm3u8DEAIQCw", "CgkIxJCm3u8DEAIQDA", "CgkIxJCm3u8DEAIQDQ",
			"CgkIxJCm3u8DEAIQDg", "CgkIxJCm3u8DEAIQDw", "CgkIxJCm3u8DEAIQEA",
			"CgkIxJCm3u8DEAIQEQ", "CgkIxJCm3u8DEAIQEg", "CgkIxJCm3u8DEAIQEw",
			"CgkIxJCm3u8DEAIQFA", "CgkIxJCm3u8DEAIQFQ", "CgkIxJCm3u8DEAIQFg",
			"CgkIxJCm3u8DEAIQFw", "CgkIxJCm3u8DEAIQGA", "CgkIxJCm3u8DEAIQGQ",
			"CgkIxJCm3u8DEAIQGg", "CgkIxJCm3u8DEAIQAQ", "CgkIxJCm3u8DEAIQAg" };

	/**
	 * Built in onCreate from the games sign-in defaults plus the Drive app-folder scope, which the
	 * snapshot calls in SaveGoogle and LoadGoogle work under.
	 */
	private GoogleSignInClient mGoogleSignInClient = null;
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Last account handed to onConnected. The reference comparison there skips setup only when the
	 * very same object arrives again.
	 */
	GoogleSignInAccount mSignedInAccount = null;
	/**
	 * Set in onConnected and cleared in onDisconnected. startQuickGame, ExitRoom and SendPacket
	 * call it directly, so they need onConnected to have run since the last onDisconnected.
	 */
	private RealTimeMultiplayerClient mRealTimeMultiplayerClient = null;

	/**
	 * mPlayerId comes from the current Player. mMyId is this device's participant id, looked up in
	 * the room by mPlayerId. mRoomId is set by onRoomCreated or onConnectedToRoom and cleared
	 * after leaving or disconnecting.
	 */
	String mPlayerId = null;
	String mMyId = null;
	String mRoomId = null;
	RoomConfig mRoomConfig;
	/**
	 * True from an OK onRoomConnected until onLeftRoom or onPeerLeft. SendPacket returns at once
	 * while it is false.
	 */
	boolean mMultiplayer = false;
	/**
	 * Participant list copied from the room in onRoomConnected. SendPacket walks it for each
	 * outgoing packet.
	 */
	ArrayList<Participant> mParticipants = null;

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;// request
																		// code

	/** 게임 핸들러. */
	public static Handler m_GameHandler;
	/**
	 * Every handler code travels in Message.arg1, not in what. The handler compares arg1 with each
	 * code in its own if, so all codes it checks must stay distinct.
	 */
	public static final int _INPUTOUT = 100;

	/**
	 * Filled by the current-player query in onConnected. onRoomCreated and GetUserNickName call
	 * getBytes on it, so that query must have succeeded before they run.
	 */
	public static String MyNick = null;
	/**
	 * Icon URI of the signed-in player, used by LoadPlayerInfo to write pic_my.png.
	 */
	public static Uri PhotoUrl1 = null;
	public static Uri PhotoUrl2 = null;

	/**
	 * Becomes true when LoadPlayerInfo starts the icon load, or when onRoomCreated sends the
	 * nickname. It is only ever set to true. It makes later LoadPlayerInfo calls return at once
	 * and lets GetUserNickName send the nickname.
	 */
	static boolean bLoadUserInfo = false;
	/**
	 * Becomes 1 once the player info has reached native code through SendGooglInfo. It becomes 0
	 * in onDisconnected, or when SaveGoogle finds no signed-in account. ReadyGoogle returns it.
	 */
	public static int isSet = 0;

	/**
	 * googleConnect posts this code, and the handler answers by calling startSignInIntent.
	 */
	public static final int _STARTSIGN = 30;
	/** 게임상에서의 결제 전달 메세지. */
	public static final int _BILLING = 7;

	// ###############################기본 계정 정보 전달 함수들##############################//

	static byte[] infoString;
	TelephonyManager telephonyManager;

	static String mStrReceiptURL = "http://203.0.113.1/main.aspx";

	/**
	 * Handler.sendMessage is thread-safe, so native code may call this from its own thread.
	 * SoftKeyHide then runs on the main thread, where the handler was created.
	 */
	public static void endinput() {
		Message msg = new Message();
		msg.arg1 = _INPUTOUT;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
	}

	/**
	 * Mode 1 asks for the full-screen ad and sets g_endGame. The native finish then happens in the
	 * interstitial's onAdClosed, or at once when no ad is loaded. Any other mode finishes right away.
	 */
	public static void ExitGame(int mode) {
		// g_endGame is set before the message is posted, so both the handler and onAdClosed see
		// the exit request when they run.
		if (mode == 1) {
			g_endGame = true;
			SetAdMob(ADMOB_SHOWFULLAD);
		} else {
			nativeNotifyFinish();
		}
	}

	/**
	 * Creates the handler on the calling thread's looper. onCreate calls this on the main thread,
	 * so every action below runs there. Static entry points that post before this runs would find
	 * m_GameHandler null.
	 */
	void InitGameHandler() {
		m_GameHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// 입력이 끝나면 소프트키를 다시 숨긴다.
				if (msg.arg1 == _INPUTOUT) {

					SoftKeyHide();
				}
				// 인앱 결제 아이템 구매 할수 있도록.
				if (msg.arg1 == _BILLING) {
					// m_ItemCode was set by Bill just before it posted this message.
					InAppBuyItem_U(m_ItemCode);
				}
				if (msg.arg1 == _SHOWADMOBBANNER) {
					ShowAdMob();
				}
				if (msg.arg1 == _HIDEADMOBBANNER) {
					HideAdMob();
				}
				if (msg.arg1 == _SHOWADMOBFULLBANNER) {
					// With no interstitial loaded, onAdClosed will never fire, so an exit request
					// finishes here instead.
					if (!ShowFullBanner() && g_endGame)
						nativeNotifyFinish();
				}
				if (msg.arg1 == _CHECKLOADFULLBANNER) {
					// Reports 1 or 0 to native code, depending on whether an interstitial is
					// ready.
					SetLoadBanner(isLoadedBanner());
				}
				if (msg.arg1 == _LOADFULLBANNER) {
					LoadAdMobFullBanner();
				}
				if (msg.arg1 == _SHOWTOAST) {
					// strToastTxt was stored by ShowToast. A later ShowToast call before this runs
					// replaces the text, so both queued messages show the newer one.
					Toast.makeText(m_Context, strToastTxt, Toast.LENGTH_SHORT)
							.show();
				}
				if (msg.arg1 == _CREATEROOM) {
					startQuickGame();
				}
				if (msg.arg1 == _LOADUSERINFO) {
					LoadPlayerInfo();
				}
				if (msg.arg1 == _EXITROOM) {
					ExitRoom();
				}
				if (msg.arg1 == _SANDMESSAGE) {
					SendPacket();
				}
				if (msg.arg1 == _UPDATESCORE) {
					UpdateScore();
				}
				if (msg.arg1 == _SHOWSCORE) {
					ShowScore();
				}
				if (msg.arg1 == _SHOWACHIEVEMENT) {
					ShowAchievement();
				}
				if (msg.arg1 == _UPDATEACHIVEMENT) {
					// The achievement index rides in msg.what and the amount in arg2, packed that
					// way by SendUpdateAchieve.
					UpdateAchievement(msg.what, msg.arg2);
				}
				if (msg.arg1 == _CREATEDIALOG) {
					CreateDialog();
				}
				if (msg.arg1 == _GETRANK) {
					// arg2 carries the mode from SendGetRank, but GetUserRank queries both boards
					// whatever the mode.
					GetUserRank(msg.arg2);
				}
				if (msg.arg1 == _STARTSIGN) {
					startSignInIntent();
				}
			}
		};
	}

	// ################# 결제용 함수들. ################//
	IInAppBillingService mService;
	/**
	 * Static so the native-facing purchase path and onActivityResult share one helper. InAppInit_U
	 * replaces it on each call, and the consume listener treats null as a failure.
	 */
	static IabHelper mHelper;

	/**
	 * Keeps mService in step with the billing service binding made in InitBilling. It is set on
	 * connect and nulled when the connection drops.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

	};

	/**
	 * Creates the helper and starts setup, which completes asynchronously. Owned items are queried
	 * only when setup succeeds, so purchases left unconsumed are consumed and reported through
	 * BillingCheck at startup. In that case m_ItemValue is still 0 unless Bill ran first.
	 */
	public void InAppInit_U(String base64EncodedPublicKey, boolean bUseDebug) {
		Log.d("myLog", "Creating IAB helper." + bUseDebug);

		mHelper = new IabHelper(this, base64EncodedPublicKey);
		if (bUseDebug) {
			mHelper.enableDebugLogging(bUseDebug, "IAB");
		}

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				boolean bIsSucc = result.isSuccess();
				String strResult = result.getMessage();

				Log.d("myLog", "IAB Init " + bIsSucc + strResult);

				if (bIsSucc) {
					Log.d("myLog", "Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}

			}
		});
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// A failed query reports SetBillResult(0, 0). Otherwise each owned item whose payload
		// matches is consumed. Items with a missing purchase or another payload are skipped and
		// stay owned.
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			if (result.isFailure() == true) {
				// handle error here
				Log.d("myLog", "Failed to query inventory: " + result);
				SetBillResult(0, 0);
				return;
			}

			// Only the inapp item type is listed, so subscriptions are never consumed here.
			List<String> mSkus = inv.getAllOwnedSkus("inapp");
			for (String sku : mSkus) {
				Purchase purchase = inv.getPurchase(sku);
				if (purchase == null || !verifyDeveloperPayload(purchase)) {
					Log.d("myLog", "Skipping unverified purchase " + sku);
					continue;
				}
				Log.d("myLog", "Consumeing ... " + sku);
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}

			Log.d("myLog", "Query inventory was successful.");

		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("myLog", "Purchase finished: " + result + ", purchase: "
					+ purchase);

			// A null purchase, as returned for a cancelled or failed flow, reports mode 1000. A
			// failed result or a payload mismatch reports mode 0. A valid purchase is consumed,
			// and the consume listener passes it on for checking.
			if (purchase != null) {
				boolean bSucc = result.isSuccess() && verifyDeveloperPayload(purchase);
				if (bSucc != true) {
					Log.d("myLog", "Error purchasing. Authenticity verification failed.");
					SetBillResult(0, 0);
					return;
				}
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
			else {
				SetBillResult(1000, 0);
			}
		}
	};

	// Called when consumption is complete
	// 소모성 상품을 샀을 경우 불려진다.
	// 소모성 아이템을 사서 사용되었음으로 다시 구매하게 만들어줘야 함
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// On success, copies the purchase JSON and signature into static fields and passes their
		// getBytes() output, in the platform default charset, with m_ItemValue to BillingCheck. A
		// failed consume reports mode 0, and the item stays owned.
		public void onConsumeFinished(Purchase aPurchase, IabResult aResult) {
			Log.d("myLog", "Consumption finished. Purchase: " + aPurchase
					+ ", result: " + aResult);

			if (mHelper == null) {
				SetBillResult(0, 0);
				return;
			}

			if (aResult.isSuccess()) {
				m_Purchase = aPurchase;
				m_strSignedData = m_Purchase.getOriginalJson();
				m_strSignature = m_Purchase.getSignature();
				byte[] bytesData = m_strSignedData.getBytes();
				byte[] bytesSign = m_strSignature.getBytes();
				BillingCheck(bytesData, bytesSign, m_ItemValue);
			} else {
				// handle error
				SetBillResult(0, 0);
			}
		}
	};

	/**
	 * Sent as the developer payload with every purchase. verifyDeveloperPayload compares against
	 * it, so purchases carrying any other payload are skipped or reported as failed.
	 */
	private static final String PURCHASE_PAYLOAD = "user_id";
	static Purchase m_Purchase;
	static String m_BuyPrice = "";
	/**
	 * The code passed to Bill, 0..6 for the known SKUs. It is reused as the item value for
	 * BillingCheck and SendConsumeResult.
	 */
	static int m_ItemValue;
	/**
	 * Id that the custom dialog's buttons echo back through DialogMess. It is -1 until
	 * CreateDialog(int, byte[], byte[]) has been called.
	 */
	public static int m_DialogID = -1;
	static String m_ItemCode = "";
	public static int m_frame = 10;
	static String m_strSignature = "";
	static String m_strSignedData = "";
	/**
	 * Title and message for CreateDialog(), decoded from EUC-KR bytes by the static overload.
	 */
	public static String strDialogTxt = "";
	public static String strDialogTxt2 = "";
	public static String strToastTxt = "";

	/**
	 * Slot 0 holds the leaderboard mode and slot 1 the score. SendUpdateLeaderBoard writes them,
	 * and UpdateScore reads them later on the main thread.
	 */
	static long[] g_uploadedValue = { 0, 0 };

	public static String g_StrServerUserID;
	/**
	 * Native callbacks. Text sent through them comes from String.getBytes() in the platform
	 * default charset, while text arriving from native code is decoded here as EUC-KR.
	 */
	public static native void SendGooglInfo(byte[] playerId, byte[] nick);
	public static native void SendLoadResult(int result, byte[] Data);
	public static native void SendSaveResult(int result);

	/**
	 * Holds the last "mode;score;rank;" string built by SetValue.
	 */
	String strRank;
	public static native void SendRankInfo(byte[] data);
	/**
	 * Modes used in this class are 0 for failure, 1000 when the purchase flow returned no
	 * purchase, and 1 with the item value from SendConsumeResult.
	 */
	public static native void SetBillResult(int mode, int value);
	public static native void BillingCheck(byte[] aOriginalJson,
			byte[] aSignature, int nItemValue);
	public static native void setpause();
	public static native void DialogMess(int mode, int value);
	/**
	 * ShowToast drops its message whenever this returns 4 or more.
	 */
	public static native int GetProcState();
	/**
	 * Receives the achievement index after an unlock request, or index + 1000 when the Play Games
	 * call threw.
	 */
	public static native void UploadAchieve(int index);
	/**
	 * Called to end the game, either straight from ExitGame or once the exit interstitial has
	 * closed or could not be shown.
	 */
	private static native void nativeNotifyFinish();
	// ################### 멀티 플레이 함수들 ##################//
	public static native void SendEnterUserNick(byte[] nick);
	public static native void SendEnterOppNick(byte[] nick);
	/**
	 * Receives each real-time message payload exactly as it arrived.
	 */
	public static native void RecvPacket(byte[] packet);
	/**
	 * Called from onPeerLeft before the room is left.
	 */
	public static native void DisconnectOppsite();

	public static native void endAD();
	public static native void startAD();
	public static native void SkippAd();
	public static native void UnableAD();

	/**
	 * Raw API levels and orientation values stand in for the Build and ActivityInfo constants: 9
	 * is Gingerbread, 16 Jelly Bean and 19 KitKat.
	 */
	private final int ANDROID_BUILD_GINGERBREAD = 9;
	private final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	private final int SCREEN_ORIENTATION_PORTRAIT = 1;
	private final int ANDROID_BUILD_JELLYBEAN = 16;
	private final int ANDROID_BUILD_KITKAT = 19;
	private final int SYSTEM_UI_FLAG_LOW_PROFILE = 0;
	private final int SYSTEM_UI_FLAG_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	private final int SYSTEM_UI_FLAG_LAYOUT_STABLE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
	private final int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
	private final int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	private final int SYSTEM_UI_FLAG_IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE;
	private final int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	private final int SYSTEM_UI_FLAG_FULLSCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN;
	/**
	 * Fetched in onCreate. vibrate() uses it for a fixed 200 ms buzz.
	 */
	static Vibrator m_vib;
	/**
	 * Handler codes for Play Games actions. _UPDATEACHIVEMENT and _GETRANK also carry data in what
	 * and arg2.
	 */
	public static final int _SHOWSCORE = 18;
	public static final int _SHOWACHIEVEMENT = 19;
	public static final int _UPDATEACHIVEMENT = 20;
	public static final int _LOADUSERINFO = 21;
	public static final int _CREATEDIALOG = 22;
	public static final int _GETRANK = 23;

	/**
	 * Commands that native code passes to SetAdMob, which turns each into a handler code.
	 * SHOWFULLAD and SHOWFULLAD2 both become _SHOWADMOBFULLBANNER.
	 */
	private static final int ADMOB_HIDEBANNER = 0;
	private static final int ADMOB_SHOWBANNER = 1;
	private static final int ADMOB_SHOWFULLAD = 2;
	private static final int ADMOB_SHOWFULLAD2 = 3;
	private static final int ADMOB_CHECKLOADFULLAD = 4;
	private static final int ADMOB_LOADFULLAD = 5;

	// ####################구글 admob 관련 ID 및 변수들#####################//
	public static final int _HIDEADMOBBANNER = 8;
	/**
	 * Handler codes for ads and toasts. Their values only need to stay distinct from the other
	 * arg1 codes.
	 */
	public static final int _SHOWADMOBBANNER = 9;
	public static final int _SHOWADMOBFULLBANNER = 10;
	public static final int _SHOWTOAST = 13;
	public static final int _CHECKLOADFULLBANNER = 11;
	public static final int _LOADFULLBANNER = 12;

	/**
	 * Root content view built in init. InitAdMob adds both banner layouts to it above the GL view,
	 * so init must run before InitAdMob.
	 */
	public static FrameLayout framelayout;
	/**
	 * The activity itself, stored first in onCreate so static methods can start activities, read
	 * the sign-in state and create image managers.
	 */
	private static Context m_Context;
	/**
	 * Top-aligned standard banner. ShowAdMob and HideAdMob swap which of m_adView and m_adView2 is
	 * visible, and they reload the one being hidden.
	 */
	private static AdView m_adView;
	/**
	 * Medium rectangle in a second top-aligned layout. It is hidden whenever m_adView is shown.
	 */
	private static AdView m_adView2;
	private static final String AD_BANNER_ID = "ca-app-pub-0000000000000000/1111111111";
	private static final String AD_RECT_ID = "ca-app-pub-0000000000000000/1111111111";
	private static final String AD_FRONT_ID = "ca-app-pub-0000000000000000/2222222222";
	/**
	 * Full-screen ad. It is loaded with adRequest, the same request object as the standard banner,
	 * and isLoaded decides whether to show it or start a new load.
	 */
	private static InterstitialAd interstitial;
	private static AdRequest adRequest;
	private static AdRequest adRequest2;
	/**
	 * Set near the end of InitAdMob. The banner toggles and the cloud save and load use it, so
	 * they need onCreate to have reached that point.
	 */
	private static Cocos2dxActivity m_Activity;

	/**
	 * Decodes the URL from EUC-KR and opens it with ACTION_VIEW. NEW_TASK is added because the
	 * start goes through the stored context. Any exception, such as no app able to open the URL,
	 * is swallowed and nothing happens.
	 */
	public static void OpenWeb(byte[] urlArg) {
		try {
			String str = new String(urlArg, "EUC-KR");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(str));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} catch (Exception e) {

		}
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return m_Context;
	}

	/**
	 * Uses Display.getSize on API 11 and up, and the reflective width and height getters below
	 * that.
	 */
	private Point getDisplaySize(final Display display) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return this.getDisplaySizeGE11(display);
		}

		return this.getDisplaySizeLT11(display);

	}

	private Point getDisplaySizeGE11(final Display display) {
		Point size = new Point(0, 0);
		display.getSize(size);

		return size;
	}

	/**
	 * Calls getWidth and getHeight by reflection. Each failure kind returns its own negative pair:
	 * a missing method gives (-1, -1), a bad argument (-2, -2), an access error (-3, -3) and an
	 * exception inside the call (-4, -4).
	 */
	private Point getDisplaySizeLT11(final Display display) {
		try {
			Method mGetWidth = Display.class.getMethod("getWidth");
			Method mGetHeight = Display.class.getMethod("getHeight");
			return new Point(((Integer) mGetWidth.invoke(display)).intValue(),
					((Integer) mGetHeight.invoke(display)).intValue());
		} catch (NoSuchMethodException e3)
		{
			return new Point(-1, -1);
		} catch (IllegalArgumentException e2) {
			return new Point(-2, -2);
		} catch (IllegalAccessException e1) {
			return new Point(-3, -3);
		} catch (InvocationTargetException e) {
			return new Point(-4, -4);
		}
	}

	/**
	 * Runs on the UI thread because it changes views. It shows the standard banner and hides the
	 * rectangle, then reloads the hidden rectangle so a new ad is ready for the next ShowAdMob.
	 */
	public static void HideAdMob() {
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				m_adView2.setVisibility(View.GONE);
				m_adView.setVisibility(View.VISIBLE);
				m_adView2.loadAd(adRequest2);
			}
		});

	}

	/**
	 * Mirror of HideAdMob: the rectangle becomes visible, and the hidden standard banner reloads.
	 */
	public static void ShowAdMob() {
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				m_adView.setVisibility(View.GONE);
				m_adView2.setVisibility(View.VISIBLE);
				m_adView.loadAd(adRequest);
			}
		});

	}

	/**
	 * Only posts messages, so native code may call it from any thread once InitGameHandler has
	 * run. Values that match no ADMOB_* command are ignored.
	 */
	public static void SetAdMob(int command) {

		Log.d(TAG, "SetAdMob - >" + command);
		if (command == ADMOB_HIDEBANNER) {
			Message msg = new Message();
			msg.arg1 = _HIDEADMOBBANNER;
			Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		}
		/** 배너 보여주기. */
		else if (command == ADMOB_SHOWBANNER) {
			Message msg = new Message();
			msg.arg1 = _SHOWADMOBBANNER;
			Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		}
		/** 스크린 광고 보여주기. */
		else if (command == ADMOB_SHOWFULLAD) {
			Message msg = new Message();
			msg.arg1 = _SHOWADMOBFULLBANNER;
			Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		}
		else if (command == ADMOB_SHOWFULLAD2) {
			Message msg = new Message();
			msg.arg1 = _SHOWADMOBFULLBANNER;
			Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		}else if (command == ADMOB_LOADFULLAD) {
			Message msg = new Message();
			msg.arg1 = _LOADFULLBANNER;
			Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		}else if (command == ADMOB_CHECKLOADFULLAD) {
			Message msg = new Message();
			msg.arg1 = _CHECKLOADFULLBANNER;
			Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		}
	}

	/**
	 * Returns true only when it started a new load. An interstitial that is already loaded is
	 * kept, and false is returned. A true result means the load began, not that it will succeed.
	 */
	public static boolean LoadAdMobFullBanner() {
		boolean bLoadSucc = false;
		if (interstitial.isLoaded()) {
		} else {
			interstitial.loadAd(adRequest);
			bLoadSucc = true;
		}
		return bLoadSucc;
	}

	/**
	 * Returns an int rather than a boolean, 1 when loaded and 0 otherwise, because that is what
	 * native code receives through SetLoadBanner.
	 */
	public static int isLoadedBanner() {
		if (interstitial.isLoaded()) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Returns false when nothing is loaded. The handler uses this to finish an exit request at
	 * once.
	 */
	public static boolean ShowFullBanner() {
		boolean bshowsuc = false;
		if (interstitial.isLoaded()) {
			interstitial.show();
			bshowsuc = true;
		}
		return bshowsuc;
	}

	/**
	 * Builds the two banner views, each in its own top-aligned RelativeLayout added to
	 * framelayout, and then the interstitial. It records m_Activity only after the views exist.
	 */
	public void InitAdMob() {

		// Create an ad.
		m_adView = new AdView(this);
		m_adView.setAdSize(AdSize.BANNER);
		m_adView.setAdUnitId(AD_BANNER_ID);

		adRequest = new AdRequest.Builder().build();

		RelativeLayout layout = new RelativeLayout(this);

		int displayWidth = getDisplaySize(getWindowManager().getDefaultDisplay()).x;
		int displayHeight = getDisplaySize(getWindowManager().getDefaultDisplay()).y;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		{

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			layout.addView(m_adView, params);

			// Load the ad with the request.
			m_adView.loadAd(adRequest);
			m_adView.setBackgroundColor(Color.BLACK);
			m_adView.setBackgroundColor(Color.TRANSPARENT);
			framelayout.addView(layout);
		}

		// 광고를 생성합니다.
		m_adView2 = new AdView(this);
		m_adView2.setAdSize(AdSize.MEDIUM_RECTANGLE);
		m_adView2.setAdUnitId(AD_RECT_ID);

		adRequest2 = new AdRequest.Builder().build();

		RelativeLayout layout2 = new RelativeLayout(this);

		displayWidth = getDisplaySize(getWindowManager().getDefaultDisplay()).x;
		displayHeight = getDisplaySize(getWindowManager().getDefaultDisplay()).y;

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		layout2.addView(m_adView2, params2);

		// AdView를 실행합니다.
		m_adView2.loadAd(adRequest2);
		m_adView2.setBackgroundColor(Color.BLACK);
		m_adView2.setBackgroundColor(Color.TRANSPARENT);
		framelayout.addView(layout2);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_FRONT_ID);

		// Starts the first interstitial load here, so an ad can be ready by the first show
		// request.
		LoadAdMobFullBanner();

		m_Activity = this;

		// Each close queues a fresh load through the handler. If the close followed an exit
		// request, native code is told to finish.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Request a new fullbanner
				SetAdMob(ADMOB_LOADFULLAD);
				if (g_endGame) {
					nativeNotifyFinish();
				}
			}
		});
		
	}

	/**
	 * Native back handler. dispatchKeyEvent calls it in place of the default back behaviour.
	 */
	public static native int BackKey();

	public static int ReadyGoogle() {
		return isSet;
	}

	/**
	 * A back key-down is consumed and passed to native code, so back never reaches the default
	 * activity handling. Other key-downs go through the normal dispatch. Every event that is not a
	 * key-down, including all key-ups, is consumed here.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				BackKey();
				return true;
			}
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	/** 게임이 종료되었는지 표시. */
	static boolean g_endGame;

	/**
	 * Handler codes for the room and leaderboard actions. _SANDMESSAGE runs the no-argument
	 * SendPacket.
	 */
	public static final int _CREATEROOM = 14;
	public static final int _EXITROOM = 15;
	public static final int _SANDMESSAGE = 16;
	public static final int _UPDATESCORE = 17;

	/**
	 * The order of calls matters. m_Context is set first for the static helpers. init must come
	 * before InitAdMob, which adds the ad layouts to framelayout. InitGameHandler must come before
	 * SetAdMob, which posts to the handler. CheckInstall fills g_InstallState once, for
	 * InstallCheck.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_Context = this;
		// 팝업용.
		this.mHandler = new Cocos2dxHandler(this);

		/** 기본 프레임 레이아웃의 설정. */
		init();

		// Prevent screen from falling asleep
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Cocos2dxHelper.init(this, this);

		m_vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Asks for the Drive app-folder scope on top of the games defaults, under which SaveGoogle
		// and LoadGoogle open snapshots.
		mGoogleSignInClient = GoogleSignIn.getClient(this,
				new GoogleSignInOptions.Builder(
						GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
						.requestScopes(Drive.SCOPE_APPFOLDER).build());

		/** 소프트키 관련 설정. */
		InitSoftKey();

		// PhoneInfo returns these bytes until something replaces infoString.
		infoString = "NULL".getBytes();

		InitAdMob();

		InitGameHandler();

		SetAdMob(ADMOB_HIDEBANNER);

		CheckInstall();

		InitBilling();
	}

	/**
	 * Stacks a Cocos2dxEditText and then the GL view in one FrameLayout. Children added later draw
	 * on top, so the GL view covers the edit text, which is then linked to the GL view.
	 */
	public void init() {
		// FrameLayout
		ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		framelayout = new FrameLayout(this);
		framelayout.setLayoutParams(framelayout_params);

		// Cocos2dxEditText layout
		ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Cocos2dxEditText edittext = new Cocos2dxEditText(this);
		edittext.setLayoutParams(edittext_layout_params);

		// ...add to FrameLayout
		framelayout.addView(edittext);

		// Cocos2dxGLSurfaceView
		mGLSurfaceView = this.onCreateView();

		// ...add to FrameLayout
		framelayout.addView(mGLSurfaceView);

		if (isAndroidEmulator()) {
			// On emulators this asks explicitly for an 8-bit RGBA config with a 16-bit depth
			// buffer and no stencil.
			mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		}

		mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
		mGLSurfaceView.setCocos2dxEditText(edittext);

		// Set framelayout as the content view
		setContentView(framelayout);
	}

	/**
	 * Subclasses can override this to supply their own GL view. init calls it exactly once.
	 */
	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/**
	 * Treats the build as an emulator when Build.PRODUCT equals "sdk" or contains "_sdk" or
	 * "sdk_". For example, "sdk_phone_x86" matches and "phone" does not. A null product counts as
	 * a device.
	 */
	private final static boolean isAndroidEmulator() {
		String model = Build.MODEL;
		Log.d(TAG, "model=" + model);
		String product = Build.PRODUCT;
		Log.d(TAG, "product=" + product);
		boolean isEmulator = false;
		if (product != null) {
			isEmulator = product.equals("sdk") || product.contains("_sdk")
					|| product.contains("sdk_");
		}
		Log.d(TAG, "isEmulator=" + isEmulator);
		return isEmulator;
	}

	/**
	 * Joins the lines with the line breaks dropped, so "a\nb" becomes "ab". It decodes in the
	 * platform default charset and closes the input stream when done.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	/**
	 * Requests sensor-driven landscape on API 9 and up.
	 */
	void SetAutoRotateScreen() {
		if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD)
			this.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD)
			this.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	/** 소프트 키 관련 인터페이스용 함수들. */
	void InitSoftKey() {
		// Hides the bars once at start. The listener below hides them again whenever the
		// visibility flags drop back to 0, which happens when the bars are shown again.
		SoftKeyHide();
		this.getWindow().getDecorView()
				.setOnSystemUiVisibilityChangeListener(
						new View.OnSystemUiVisibilityChangeListener() {
							@Override
							public void onSystemUiVisibilityChange(int nVisible) {
								if (nVisible == 0) {
									SoftKeyHide();
								}
							}
						});
	}

	/**
	 * On API 19 and up it uses immersive sticky mode, so bars swiped into view hide again by
	 * themselves. On 16 to 18 it sets the non-immersive flags, which the InitSoftKey listener
	 * reapplies after the bars come back. Below 16 nothing changes.
	 */
	void SoftKeyHide() {

		if (Build.VERSION.SDK_INT >= ANDROID_BUILD_KITKAT)
			this.getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							SYSTEM_UI_FLAG_LAYOUT_STABLE
									| SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| SYSTEM_UI_FLAG_LOW_PROFILE
									| SYSTEM_UI_FLAG_FULLSCREEN);
		else if (Build.VERSION.SDK_INT >= ANDROID_BUILD_JELLYBEAN)
			this.getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							SYSTEM_UI_FLAG_LAYOUT_STABLE
									| SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| SYSTEM_UI_FLAG_LOW_PROFILE
									| SYSTEM_UI_FLAG_FULLSCREEN);
	}

	// 언어;이메일;기기ID;전화번호;모델; 형식의 기기 정보 문자열을 만든다.
	byte[] MakePhoneInfoString() {
		// Each missing part becomes "NULL". If several accounts look like email addresses, the
		// last one wins. Every "+82" in the number becomes "0", so "+82101234" turns into
		// "0101234". The account and telephony getters need their runtime permissions, and a
		// SecurityException from them is not caught here.
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String language = getResources().getConfiguration().locale.getLanguage();
		String info = (language == null ? "NULL" : language) + ";";
		String email = null;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		for (Account account : AccountManager.get(getContext()).getAccounts()) {
			if (emailPattern.matcher(account.name).matches()) {
				email = account.name;
			}
		}
		info += (email == null ? "NULL" : email) + ";";
		String deviceId = telephonyManager.getDeviceId();
		info += (deviceId == null ? "NULL" : deviceId) + ";";
		String phoneNumber = telephonyManager.getLine1Number();
		info += (phoneNumber == null ? "NULL" : phoneNumber.replace("+82", "0")) + ";";
		String model = Build.MODEL;
		info += (model == null ? "NULL" : model) + ";";
		return info.getBytes();
	}

	/**
	 * Starts the purchase flow on the UI thread with RC_REQUEST and the fixed payload. The result
	 * comes back through onActivityResult to mHelper, then to mPurchaseFinishedListener.
	 */
	public void InAppBuyItem_U(final String strItemId) {

		runOnUiThread(new Runnable() {
			public void run() {
				mHelper.launchPurchaseFlow(Cocos2dxActivity.this, strItemId,
						RC_REQUEST, mPurchaseFinishedListener, PURCHASE_PAYLOAD);
				Log.d("myLog", "InAppBuyItem_U " + strItemId);
			}
		});
	}

	public static byte[] gcmID() {
		return "NULL".getBytes();
	}

	/**
	 * Accepts only a payload equal to PURCHASE_PAYLOAD. Because equals is called on the constant,
	 * a null payload simply fails.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return PURCHASE_PAYLOAD.equals(payload);
	}

	/**
	 * Reports success mode 1 with m_ItemValue before any JSON work, so a JSONException cannot undo
	 * the report. It then builds a JSON object from the response and purchase fields and logs
	 * those fields.
	 */
	protected void SendConsumeResult(Purchase purchase, IabResult aResult) {
		JSONObject jObject = new JSONObject();
		try {
			SetBillResult(1, m_ItemValue);
			jObject.put("Result", aResult.getResponse());

			if (purchase != null) {
				jObject.put("OrderId", purchase.getOrderId());
				jObject.put("Sku", purchase.getSku());
				jObject.put("purchaseData", purchase.getOriginalJson());
				jObject.put("signature", purchase.getSignature());

				Log.d("myLog", "OrderId" + purchase.getOrderId());
				Log.d("myLog", "Sku" + purchase.getSku());
				Log.d("myLog", "purchaseData" + purchase.getOriginalJson());
				Log.d("myLog", "signature" + purchase.getSignature());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps codes 0..6 to SKUs, stores the code as m_ItemValue and posts _BILLING so the purchase
	 * starts on the main thread. A code with no case keeps the previous m_ItemCode, empty at
	 * first, while m_ItemValue still takes the new code. Returns false in every case.
	 */
	public static boolean Bill(int nCode) {
		switch (nCode) {
		case 0:
			m_ItemCode = "ls_0030";
			break;
		case 1:
			m_ItemCode = "ls_0066";
			break;
		case 2:
			m_ItemCode = "ls_0180";
			break;
		case 3:
			m_ItemCode = "ls_0390";
			break;
		case 4:
			m_ItemCode = "ls_0720";
			break;
		case 5:
			m_ItemCode = "ls_2250";
			break;
		case 6:
			m_ItemCode = "ls_5000";
			break;
		}

		m_ItemValue = nCode;

		Message msg = new Message();
		msg.arg1 = _BILLING;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		return false;
	}
	
	/**
	 * Returns infoString, which onCreate sets to the bytes of "NULL".
	 */
	public static byte[] PhoneInfo() {
		return infoString;
	}

	/**
	 * A decoding error is swallowed and leaves the previous id in place.
	 */
	public static void SendUserID(byte[] data) {
		try {
			g_StrServerUserID = new String(data, "EUC-KR");
		} catch (Exception err) {

		}
	}

	/**
	 * Needs onCreate to have fetched m_vib.
	 */
	public static void vibrate() {
		m_vib.vibrate(200);
	}

	public static void sendFrame(int nFrame) {
		m_frame = nFrame;
		m_frame = 10;
	}

	/**
	 * mode indexes g_PackageName, 0..7. CheckInstall filled the array once in onCreate, so it
	 * shows install state at launch, and a mode outside that range throws.
	 */
	public static int InstallCheck(int mode) {
		return g_InstallState[mode];
	}

	/**
	 * Behaves the same as OpenWeb: EUC-KR decode, ACTION_VIEW with NEW_TASK, and every exception
	 * swallowed.
	 */
	public static void OpenSite(byte[] web) {
		try {
			String url = new String(web, "EUC-KR");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} catch (Exception err) {

		}
	}

	/**
	 * Decodes the text and posts _SHOWTOAST only while GetProcState() is below 4. For example,
	 * state 3 shows the toast and state 4 drops it. This class's own failure paths call it too, so
	 * their toasts follow the same rule.
	 */
	public static void ShowToast(byte[] data) {
		try {
			int state = GetProcState();
			Log.d("GetState", "State =" + state);
			if (state < 4) {
				strToastTxt = new String(data, "EUC-KR");

				Message msg = new Message();
				msg.arg1 = _SHOWTOAST;
				Cocos2dxActivity.m_GameHandler.sendMessage(msg);
			}
		} catch (Exception err) {

		}
	}

	public static final int _VUNGLE = 4;
	public static final int _UNITY = 5;
	public static final int _TNK = 6;

	/**
	 * Stores both texts and the id, then posts _CREATEDIALOG. A second call before the
	 * dialog is built replaces the stored values.
	 */
	public static void CreateDialog(int value, byte[] dialog, byte[] dialog2) {
		// If the second text fails to decode, the first is already stored, m_DialogID is unchanged
		// and nothing is posted.
		try {
			strDialogTxt = new String(dialog, "EUC-KR");
			strDialogTxt2 = new String(dialog2, "EUC-KR");
			m_DialogID = value;

			Message msg = new Message();
			msg.arg1 = _CREATEDIALOG;
			Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		} catch (Exception err) {

		}
	}

	/**
	 * Builds a cancelable Yes/No dialog from the stored texts. Yes reports DialogMess(m_DialogID,
	 * 1) and No reports 0, while cancelling with back reports nothing. The id is read when a
	 * button is pressed, so a newer CreateDialog call before then changes which id is sent.
	 */
	public void CreateDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setIcon(R.drawable.ic_launcher).setMessage(strDialogTxt2)
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						DialogMess(m_DialogID, 1);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						DialogMess(m_DialogID, 0);
					}
				});
		AlertDialog alert = adb.create();
		alert.setTitle(strDialogTxt);
		alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// The search key is consumed so it cannot dismiss or affect the dialog.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		alert.show();
	}

	// #######################################################################################//
	// #######결제 후 콜백//

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("ONRESULT", "ONRESULT----->requestCode = " + requestCode
				+ "resultCode = " + resultCode);
		// Every result first goes to the listeners registered with Cocos2dxHelper, whatever its
		// request code.
		for (final PreferenceManager.OnActivityResultListener listener : Cocos2dxHelper
				.getOnActivityResultListeners()) {
			listener.onActivityResult(requestCode, resultCode, data);
		}

		// mHelper was created in onCreate through InitBilling. When it does not claim the result,
		// super is called a second time.
		if (requestCode == RC_REQUEST) {
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d("myLog", "onActivityResult handled by IABUtil.");
			}
		}

		// RC_WAITING_ROOM and RC_SELECT_PLAYERS results are only logged.
		switch (requestCode) {
		case RC_WAITING_ROOM:
			if (resultCode == RESULT_OK) {// 플레이
				Log.d(TAG, "Starting game (waiting room returned OK).");
			} else if (resultCode == GamesActivityResultCodes.RESULT_LEAVE_ROOM) {
				Log.d(TAG, "leaveRoom()1");
			} else if (resultCode == RESULT_CANCELED) {// 캔슬
				Log.d(TAG, "leaveRoom()2");
			}

			break;

		case RC_SELECT_PLAYERS:
			Log.d("myLog", "RC_SELECT_PLAYERS");
			break;

		case RC_SIGN_IN:
			Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
					+ resultCode + ", intent=" + data);
			// A cancelled or failed sign-in surfaces as an ApiException from getResult. Its
			// message is shown as a toast, with "NULL" text when the message is empty, and the
			// session is marked disconnected.
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				onConnected(task.getResult(ApiException.class));
			} catch (ApiException apiException) {

				String message = apiException.getMessage();
				if (message == null || message.isEmpty()) {
					ShowToast("SIGN_IN_ERROR->NULL".getBytes());
				} else {
					ShowToast(("SIGN_IN_ERROR->"+message).getBytes());
				}
				onDisconnected();
			}
			break;
		}
	}

	/**
	 * Exit confirmation. Yes sets g_endGame and asks for the interstitial, so the finish waits for
	 * the ad to close, or happens at once when none is loaded. No only dismisses. The dialog is
	 * not cancelable, so back cannot dismiss it.
	 */
	public void onCreateDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setIcon(R.drawable.ic_launcher).setMessage("Exit Game?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						g_endGame = true;
						SetAdMob(ADMOB_SHOWFULLAD);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
		AlertDialog alert = adb.create();
		alert.setTitle(this.getResources().getString(R.string.app_name));
		alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consuming the search key keeps it from reaching the dialog.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		alert.show();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////

	public native static void SetLoadBanner(int value);

	/**
	 * Posts to the Cocos2dxHandler rather than the game handler, with the request type in
	 * msg.what.
	 */
	@Override
	public void showDialog(String pTitle, String pMessage) {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
		msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
		this.mHandler.sendMessage(msg);
	}

	/**
	 * Like showDialog, this packs every edit-box setting into one EditBoxMessage for the
	 * Cocos2dxHandler.
	 */
	@Override
	public void showEditTextDialog(String pTitle, String pContent,
			int pInputMode, int pInputFlag, int pReturnType, int pMaxLength) {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_EDITBOX_DIALOG;
		msg.obj = new Cocos2dxHandler.EditBoxMessage(pTitle, pContent,
				pInputMode, pInputFlag, pReturnType, pMaxLength);
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void runOnGLThread(final Runnable pRunnable) {
		// Queues the runnable onto the GL renderer thread instead of running it on the caller's
		// thread.
		this.mGLSurfaceView.queueEvent(pRunnable);
	}

	// ################################ 구글 서비스 함수들
	// #####################################//
	public void startSignInIntent() {
		Log.d(TAG, "startSignInIntent() IN");		
		// Interactive sign-in. The result comes back in onActivityResult under RC_SIGN_IN.
		startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
	}

	/**
	 * Runs on every onResume. Success goes to onConnected and failure to onDisconnected. The
	 * listener is tied to this activity's lifecycle.
	 */
	public void signInSilently() {
		Log.d(TAG, "signInSilently()");

		mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							Log.d(TAG, "signInSilently(): success");
							onConnected(task.getResult());
						} else {
							Log.d(TAG, "signInSilently(): failure", task.getException());
							onDisconnected();
						}
					}
				});
	}

	/**
	 * Relies only on the cached last account, so it makes no network call.
	 */
	static boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(Cocos2dxActivity.m_Context) != null;
	}

	/**
	 * Posts _STARTSIGN so the sign-in activity is launched from the main thread.
	 */
	public static void googleConnect() {
		Message msg = new Message();
		msg.arg1 = _STARTSIGN;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
	}

	/** 구글의 핸드폰 연동성 체크용 함수들. */
	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		// This is a reference comparison, so a new account object runs the setup again even for
		// the same user.
		if (mSignedInAccount != googleSignInAccount) {
			mSignedInAccount = googleSignInAccount;

			PlayersClient playersClient = Games.getPlayersClient(this,
					googleSignInAccount);

			// update the clients
			mRealTimeMultiplayerClient = Games.getRealTimeMultiplayerClient(
					this, googleSignInAccount);

			// get the playerId from the PlayersClient
			playersClient.getCurrentPlayer()
					.addOnSuccessListener(new OnSuccessListener<Player>() {
						@Override
						public void onSuccess(Player player) {
							MyNick = player.getDisplayName();

							PhotoUrl1 = player.getIconImageUri();
							mPlayerId = player.getPlayerId();

							Cocos2dxActivity.SendGooglInfo(player.getPlayerId().getBytes(), MyNick.getBytes());
							isSet = 1;
							Log.d(TAG, "LOGIN INFO " + MyNick + " " + mPlayerId);
						}
					})
					.addOnFailureListener(
							createFailureListener("There was a problem getting the player id!"));

			Log.d(TAG, "signInSilently(): success");
		}
	}

	/**
	 * Turns a task failure into a toast with the given text, subject to ShowToast's state check.
	 */
	private OnFailureListener createFailureListener(final String string) {
		return new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				ShowToast(string.getBytes());
			}
		};
	}

	/**
	 * Only the readiness flag and the multiplayer client are reset. mSignedInAccount, MyNick and
	 * mPlayerId keep their values.
	 */
	public void onDisconnected() {
		Log.d(TAG, "onDisconnected()");

		isSet = 0;
		mRealTimeMultiplayerClient = null;
	}

	// #################################구글 업적 시작 함수들
	// ################################////////////////////
	public void ShowAchievement() {
		// The catch only covers exceptions raised while the call is being built, such as with no
		// signed-in account. Only success of the intent task is listened for.
		try {
			Games.getAchievementsClient(this,
					GoogleSignIn.getLastSignedInAccount(this))
					.getAchievementsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							startActivityForResult(intent, REQUEST_ACHIEVE);
						}
					});
		} catch (Exception err) {
			ShowToast("Connot connect".getBytes());
		}
	}

	/**
	 * A positive value increments an incremental achievement by that many steps. Zero or less
	 * unlocks it and then tells native code the index. Both calls run asynchronously, so
	 * UploadAchieve(index) means requested, not confirmed. A synchronous failure reports index +
	 * 1000, so index 3 becomes 1003.
	 */
	public void UpdateAchievement(int index, int value) {
		try {
			if (value > 0)// 진행 과정이 있는 업적들
			{
				Games.getAchievementsClient(this,
						GoogleSignIn.getLastSignedInAccount(this)).increment(
						achieveId[index], value);
			} else {
				Games.getAchievementsClient(this,
						GoogleSignIn.getLastSignedInAccount(this)).unlock(
						achieveId[index]);
				UploadAchieve(index);

			}
		} catch (Exception err) {
			ShowToast("Connot connect".getBytes());
			UploadAchieve(index + 1000);
		}
	}

	/**
	 * g_uploadedValue[1] is submitted to the multi board when the mode g_uploadedValue[0] is 1,
	 * else to the single board.
	 */
	public void UpdateScore() {
		try {
			// submitScore runs without a listener, so only synchronous exceptions reach the toast.
			if (g_uploadedValue[0] == 1) {
				Games.getLeaderboardsClient(this,
						GoogleSignIn.getLastSignedInAccount(this)).submitScore(
						leaderboardID_MULTI, g_uploadedValue[1]);
			} else {
				Games.getLeaderboardsClient(this,
						GoogleSignIn.getLastSignedInAccount(this)).submitScore(
						leaderboardID_SINGLE, g_uploadedValue[1]);
			}
		} catch (Exception err) {
			ShowToast("Connot connect".getBytes());
		}
	}

	/**
	 * Opens the all-leaderboards screen when the intent task succeeds. As with ShowAchievement,
	 * only synchronous errors produce the toast.
	 */
	public void ShowScore() {
		try {
			Games.getLeaderboardsClient(this,
					GoogleSignIn.getLastSignedInAccount(this))
					.getAllLeaderboardsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							startActivityForResult(intent, REQUEST_LEADERBOARD);
						}
					});
		} catch (Exception err) {
			ShowToast("Connot connect".getBytes());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Resumes the banner, hides the system bars again, resumes the helper and the GL view, then
	 * tries a silent sign-in so a returning user reconnects without any UI.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (m_adView != null)
			m_adView.resume();
		SoftKeyHide();
		Cocos2dxHelper.onResume();
		mGLSurfaceView.onResume();

		signInSilently();
	}

	/**
	 * Pauses the banner, the helper and the GL view, then tells native code through setpause.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (m_adView != null)
			m_adView.pause();
		Cocos2dxHelper.onPause();
		mGLSurfaceView.onPause();

		setpause();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// ################################인 앱 빌링 시 사용해야함
	// ##################################/

	void InitBilling() {
		// Binds the store's billing service with an explicit package, which newer Android versions
		// require for service intents. It then creates the helper with debug logging on.
		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), mServiceConn,
				Context.BIND_AUTO_CREATE);
		InAppInit_U(Define.base64EncodedPublicKey, true);
	}

	// ##################################################################################//
		static final int PACKAGECNT = 8;
		/**
		 * Positions in this array are the mode values that InstallCheck accepts. Its length must
		 * match PACKAGECNT, or CheckInstall reads past the end.
		 */
		final String g_PackageName[] = {"banpick.games.blockT",//  0
										"banpick.games.jewelhexa",//  1
										"banpick.games.LollyJelly",//  2
										"banpick.games.dropNshot",//  3
										"banpick.games.BlockPuzzleStar",//  4
										"banpick.games.stitch",//  5
										"banpick.games.brickInvader",//  6
										"banpick.games.stitchflow"//  7
										};
		static int[] g_InstallState = new int[PACKAGECNT];
		/**
		 * Each slot becomes 1 if its package shows up among launcher activities, and 0 otherwise.
		 */
		public void CheckInstall()
		{
			for(int i=0; i<PACKAGECNT; i++)
			{
			  boolean isInstalled = isInstalledApp(g_PackageName[i]);
			  
			  if (isInstalled) 
			  {
			    g_InstallState[i] = 1;
			  } 
			  else 
			  {
				g_InstallState[i] = 0;
			  }
			}
		}

		// App설치 유무 확인
		public boolean isInstalledApp(String packageName) 
		{
		       // Checks launcher activities rather than installed packages, so a package without a
		       // launcher entry counts as not installed. On Android 11 and up, the list also
		       // depends on the app's package visibility declarations.
		       PackageManager pm = getPackageManager();
		       Intent mIntent = new Intent(Intent.ACTION_MAIN, null);
		       mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		       
		       List<ResolveInfo> mApps = pm.queryIntentActivities(mIntent, 0);

		       boolean isInstall = false;
		       
		 		try
		 		{     		       		
				       for (int i = 0; i < mApps.size(); i++) 
				       {
				               if(mApps.get(i).activityInfo.packageName.equals(packageName))
				               {
				                       isInstall = true;
				                       break;
				               }
				       }
		 		} 
				catch (Exception e) 
				{
				}

		       return isInstall;
		}
		
	// ##################################################################################//
		
	static String StricData = "";
	/**
	 * Returns 1 once the save has started and 0 when it cannot start. The real outcome comes later
	 * through SendSaveResult: 3 when signed out, 0 on a decode or open failure, then 1 or 0 from
	 * the commit. StricData is read only when the snapshot opens, so it holds whatever data was
	 * stored last.
	 */
	public static int SaveGoogle(byte[] name, byte[] data) {

		
        if (!isSignedIn()) {
        	isSet = 0;
        	SendSaveResult(3);
        	return 0;
        }
		String filename;
		try {
			filename = new String(name, "EUC-KR");
			StricData = new String(data, "EUC-KR");
		} catch (Exception e) {
			StricData = "";
			SendSaveResult(0);

			return 0;
		}

		// create=true makes the snapshot if it does not exist. A conflict is resolved in favour of
		// the most recently modified version.
		Games.getSnapshotsClient(m_Activity,
				GoogleSignIn.getLastSignedInAccount(m_Context))
				.open(filename, true,
						SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED
				)
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						Log.e(TAG, "Error", e);
						SendSaveResult(0);
					}
				})
			      .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
			            @Override
			            public byte[] then( @NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
			                Snapshot snapshot = task.getResult().getData();
			                // The text is written in the platform default charset, not the EUC-KR
			                // of the input bytes.
			                snapshot.getSnapshotContents().writeBytes(StricData.getBytes());
			                SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().build();
			                Games.getSnapshotsClient(m_Activity, GoogleSignIn.getLastSignedInAccount(m_Context)).commitAndClose(snapshot, metadataChange)
			                        .addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
			                            @Override
			                            public void onComplete(@NonNull Task<SnapshotMetadata> commit) {
			                                SendSaveResult(commit.isSuccessful() ? 1 : 0);
			                            }
			                        });

			                return null;
			            }
		});
		return 1;
	}

	/**
	 * Results go through SendLoadResult: 1 with the snapshot bytes, or 3 with the bytes of "ERROR"
	 * when signed out or when decoding, opening or reading fails.
	 */
	public static void LoadGoogle(byte[] name) {

        if (!isSignedIn()) {
            SendLoadResult(3,"ERROR".getBytes());
            return;
        }
		String filename;
		try {
			filename = new String(name, "EUC-KR");
		} catch (Exception e) {
			StricData = "";
			SendLoadResult(3,"ERROR".getBytes());

			return;
		}

	      Games.getSnapshotsClient(m_Activity,GoogleSignIn.getLastSignedInAccount(m_Context))
          .open(filename, true,
                  SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
          .addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(@NonNull Exception e) {
                  Log.e(TAG, "Error while opening Snapshot.", e);
                  SendLoadResult(3,"ERROR".getBytes());
              }
          }
         )
	      .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
	          @Override
	          public byte[] then( @NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
	              Snapshot snapshot = task.getResult().getData();
	              try {
					SendLoadResult(1,snapshot.getSnapshotContents().readFully());
	              } catch (IOException e) {
						Log.e(TAG, "Error while reading Snapshot.", e);
	              	SendLoadResult(3,"ERROR".getBytes());
	              }              
	              return null;
	          }
	      })
	      .addOnCompleteListener(new OnCompleteListener<byte[]>() {
	          @Override
	          public void onComplete(@NonNull Task<byte[]> task) {
	          }
	      });	  
	}
	
	// ####################################################################멀티 플레이//

	void startQuickGame() {
		// auto-match criteria to invite one random automatch opponent.
		Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);
		
		// build the room config:
		mRoomConfig = RoomConfig.builder(mRoomUpdateCallback)
				.setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
				.setRoomStatusUpdateCallback(mRoomStatusUpdateCallback)
				.setAutoMatchCriteria(am).build();

		// create room:
		mRealTimeMultiplayerClient.create(mRoomConfig);
	}

	/**
	 * Handles the room lifecycle. Creation stores the ids and sends this player's nickname,
	 * connection records the participants and the opponent's name, and leaving clears the
	 * multiplayer flag.
	 */
	private RoomUpdateCallback mRoomUpdateCallback = new RoomUpdateCallback() {
		@Override
		public void onRoomCreated(int code, Room room) {
			Log.d(TAG, "onRoomCreated(" + code + ", " + room + ")");
			if (code != GamesCallbackStatusCodes.OK) {
				Log.e(TAG, "*** Error: onRoomCreated, status " + code);
				return;
			}

			// mMyId is looked up by mPlayerId, so onConnected's player query must have finished
			// before the room is created.
			mMyId = room.getParticipantId(mPlayerId);
			mRoomId = room.getRoomId();
			// bLoadUserInfo is only ever set to true, so this sends the nickname at most once
			// while the process lives.
			if(bLoadUserInfo == false)
			{
				SendEnterUserNick(Cocos2dxActivity.MyNick.getBytes());
				bLoadUserInfo = true;
			}
		}

		@Override
		public void onJoinedRoom(int code, Room room) {
			Log.d(TAG, "onJoinedRoom(" + code + ", " + room + ")");
			if (code != GamesCallbackStatusCodes.OK) {
				Log.e(TAG, "*** Error: onRoomConnected, status " + code);
				return;
			}
		}

		@Override
		public void onLeftRoom(int code, @NonNull String roomId) {
			Log.d(TAG, "onLeftRoom, code " + code);
			mMultiplayer = false;			
		}

		@Override
		public void onRoomConnected(int code, Room room) {
			Log.d(TAG, "onRoomConnected(" + code + ", " + room + ")");
			if (code != GamesCallbackStatusCodes.OK) {
				Log.e(TAG, "*** Error: onRoomConnected, status " + code);
				return;
			}
			mMultiplayer = true;	
			
			// A null room keeps the participant list from any earlier connection.
			if (room != null) {
				Log.d(TAG, "onRoomConnected_1");
				mParticipants = room.getParticipants();	
			}
			
			//상대닉네임 : 	
			String OppNick = null;
			// Scans the joined participants other than this device. The last match's name becomes
			// OppNick, and each match's icon is written to pic_opp.png, so with a single opponent
			// the file holds that opponent's icon.
			if (mParticipants != null) {
				Log.d(TAG, "onRoomConnected_2");
				if (mRoomId != null) {
					Log.d(TAG, "onRoomConnected_3");
					for (Participant p : mParticipants) {
						String pid = p.getParticipantId();
						Log.e(TAG, "onRoomConnected : ID->"+mMyId+"pid->"+pid);
						if (p.getStatus() != Participant.STATUS_JOINED)
						{
							Log.e(TAG, "p.getStatus() != Participant.STATUS_JOINED");								
							continue;
						}
						if (pid.equals(mMyId))
						{							
							Log.e(TAG, "mMyId : ID->"+mMyId+"pid->"+pid);
							continue;
						}
						
						OppNick = p.getDisplayName();
						Log.e(TAG, "StrOppName : "+OppNick);
						
						// The icon loads asynchronously, so pic_opp.png may only appear after
						// SendEnterOppNick has already been sent.
						ImageManager imageManager = ImageManager.create(m_Context);
						
				        imageManager.loadImage(
				                new ImageManager.OnImageLoadedListener() {
				                  @Override
				                  public void onImageLoaded(Uri uri, Drawable drawable, boolean b) {
				                    
				                      if(drawable == null)
				                      {
				                    	  Log.d(TAG, "PIC_NULL");
				                      }
				                      else
				                      {
				                    	  Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

		                                try{
		    	                              FileOutputStream fos = openFileOutput("pic_opp.png", Context.MODE_PRIVATE);
		    	                              // PNG is lossless and ignores the quality argument,
		    	                              // so 90 has no effect.
		    	                              bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
		    	                              fos.flush();
		    	                              fos.close();
		    	                          }catch (Exception e){
		    	                              e.printStackTrace();
		    	                              Log.d(TAG, "PIC_OPP ERROR");
		    	                          }

				                      }
				                  }
				                
				                }, p.getIconImageUri());
				    }

				}
				Log.d(TAG, "onRoomConnected_4");
				// Native code gets an opponent name only when some other joined participant was
				// found.
				if (OppNick != null)
					Cocos2dxActivity.SendEnterOppNick(OppNick.getBytes());
				Log.d(TAG, "onRoomConnected_5");
			}
		}
	};
	
	/**
	 * Passes each payload straight to native code. Exceptions from the native call are swallowed,
	 * so a bad packet does not escape the listener. The log shows the array reference, not its
	 * contents.
	 */
	OnRealTimeMessageReceivedListener mOnRealTimeMessageReceivedListener = new OnRealTimeMessageReceivedListener() {
		@Override
		public void onRealTimeMessageReceived(@NonNull RealTimeMessage realTimeMessage) {
			byte[] byteArray = realTimeMessage.getMessageData();
			String senderId = realTimeMessage.getSenderParticipantId();
			Log.d(TAG, "Message received: [" + senderId + "] " + byteArray);
			
			try
			{
			 Cocos2dxActivity.RecvPacket(byteArray);
			}
			catch(Exception err){};
			
		}
	};	

	/**
	 * Writes the player's icon to pic_my.png in app-private storage, asynchronously, using
	 * PhotoUrl1 from onConnected. bLoadUserInfo is set as soon as the load is requested, before
	 * the image has arrived.
	 */
	public void LoadPlayerInfo() {
		Log.e(TAG, "---------------LoadPlayerInfo---------");
		if (bLoadUserInfo) {
			return;
		}
		ImageManager imageManager = ImageManager.create(this);
		imageManager.loadImage(
				new ImageManager.OnImageLoadedListener() {
					@Override
					public void onImageLoaded(Uri uri, Drawable drawable,
							boolean b) {

						if (drawable == null) {
							Log.d(TAG, "ERROR drawble NULL ");
						}
						else {
							Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
							try {

								// 파일을 열고 그곳에 데이타를 넣어준다.
								FileOutputStream fos = openFileOutput(
										"pic_my.png", Context.MODE_PRIVATE);
								bitmap.compress(Bitmap.CompressFormat.PNG, 90,
										fos);
								// flush를 꼭 해주어야 한다.
								fos.flush();
								// 파일을 닫아준다.
								fos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}, PhotoUrl1);
		bLoadUserInfo = true;

	}

	/**
	 * Makes sure GetUserNickName sends the nickname only once.
	 */
	static boolean isSendNick = false;

	/**
	 * Polled by native code. It returns 1 on the single call that sends the nickname once user
	 * info is loaded, and 0 before that and on every later call.
	 */
	public static int GetUserNickName() {

		if (bLoadUserInfo && isSendNick == false) {
			SendEnterUserNick(Cocos2dxActivity.MyNick.getBytes());
			isSendNick = true;
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Posts _LOADUSERINFO so LoadPlayerInfo runs on the main thread.
	 */
	public static void LoadUserInfo() {
		Log.d(TAG, "JAVA_LoadUserInfo");
		Message msg = new Message();
		msg.arg1 = _LOADUSERINFO;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
	}

	/**
	 * Posts _CREATEROOM. startQuickGame then builds an auto-match room for exactly one opponent.
	 */
	public static void CreateRoom() {
		Message msg = new Message();
		msg.arg1 = _CREATEROOM;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
	}

	/**
	 * Posts _EXITROOM so ExitRoom runs on the main thread.
	 */
	public static void Disconnect() {
		Message msg = new Message();
		msg.arg1 = _EXITROOM;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
	}

	/**
	 * Leaves only when a room id exists. The ids are cleared when the leave completes, whatever
	 * its outcome, and onLeftRoom later clears mMultiplayer.
	 */
	void ExitRoom() {
		if (mRoomId != null) {
			mRealTimeMultiplayerClient.leave(mRoomConfig, mRoomId)
					.addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(@NonNull Task<Void> task) {
							mRoomId = null;
							mRoomConfig = null;
						}
					});
		}
	}

	/**
	 * Sends strSendPacket reliably to every other participant who has joined. An empty packet
	 * sends nothing.
	 */
	void SendPacket() {
		Log.d(TAG, "broadcastScore");

		if (!mMultiplayer)
			return; // playing single-player mode

		// 방에 접속한 다른 참가자 모두에게 보낸다.
		for (Participant p : this.mParticipants) {
			if (p.getParticipantId().equals(this.mMyId) || p.getStatus() != Participant.STATUS_JOINED) {
				continue;
			}

			// The text is encoded again in the platform default charset, so non-ASCII text may not
			// produce the same bytes that native code passed to SendPacket(byte[]).
			if (strSendPacket.length() > 0) {
				try {
					this.mRealTimeMultiplayerClient
							.sendReliableMessage(
									strSendPacket.getBytes(),
									this.mRoomId,
									p.getParticipantId(),
									new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
										@Override
										public void onRealTimeMessageSent(
												int statusCode, int tokenId,
												String recipientParticipantId) {
											Log.d(Cocos2dxActivity.TAG,
													"RealTime message sent");
											Log.d(Cocos2dxActivity.TAG,
													"  statusCode: "
															+ statusCode);
											Log.d(Cocos2dxActivity.TAG,
													"  tokenId: " + tokenId);
											Log.d(Cocos2dxActivity.TAG,
													"  recipientParticipantId: "
															+ recipientParticipantId);
										}
									})
							.addOnSuccessListener(
									new OnSuccessListener<Integer>() {
										@Override
										public void onSuccess(
												Integer tokenId) {
											Log.d(Cocos2dxActivity.TAG,
													"Created a reliable message with tokenId: "
															+ tokenId);
										}
									});			
				} catch (Exception e) {
					Log.d(TAG, "SEND ERROR");
				}
			}
		}

	}

	/**
	 * Only connection, disconnection and peer-left events change state here. The other callbacks
	 * just log.
	 */
	private RoomStatusUpdateCallback mRoomStatusUpdateCallback = new RoomStatusUpdateCallback() {

		// Called when we are connected to the room. We're not ready to play yet!
		// (maybe not everybody
		// is connected yet).
		@Override
		public void onConnectedToRoom(Room room) {
			// Runs before the game is ready to play, but it records mMyId and mRoomId so the room
			// can still be left cleanly.
			Log.d(TAG, "onConnectedToRoom.");

			// get my ID:
			mMyId = room.getParticipantId(mPlayerId);

			// save room ID if its not initialized in onRoomCreated() so
			// we can leave cleanly before the game starts.
			if (mRoomId == null)
				mRoomId = room.getRoomId();

			Log.d(TAG, "Room ID: " + mRoomId);
			Log.d(TAG, "My ID " + mMyId);
		
			Log.d(TAG, "<< CONNECTED TO ROOM>>");
		}

		@Override
		public void onDisconnectedFromRoom(Room room) {
			// Clears the ids but leaves mMultiplayer as it was.
			mRoomId = null;
			mRoomConfig = null;
		}

		@Override
		public void onPeerDeclined(Room room, @NonNull List<String> list) {
			Log.d(TAG, "onPeerDeclined");
		}

		@Override
		public void onPeerInvitedToRoom(Room room, @NonNull List<String> list) {
			Log.d(TAG, "onPeerInvitedToRoom");
		}

		@Override
		public void onPeerJoined(Room room, @NonNull List<String> list) {
			Log.d(TAG, "onPeerJoined");
		}

		@Override
		public void onPeerLeft(Room room, @NonNull List<String> list) {
			Log.d(TAG, "onPeerLeft");
			// Tells native code first, then posts _EXITROOM so the leave runs on the main thread,
			// and clears mMultiplayer so SendPacket stops sending.
			DisconnectOppsite();
			Message msg = new Message();
			msg.arg1 = _EXITROOM;
			Cocos2dxActivity.m_GameHandler.sendMessage(msg);		
			mMultiplayer = false;
		}

		@Override
		public void onRoomAutoMatching(Room room) {
			Log.d(TAG, "onRoomAutoMatching");
		}

		@Override
		public void onRoomConnecting(Room room) {
			Log.d(TAG, "onRoomConnecting");
		}

		@Override
		public void onPeersConnected(Room room, @NonNull List<String> peers) {
			Log.d(TAG, "onPeersConnected");
		}

		@Override
		public void onPeersDisconnected(Room room, @NonNull List<String> peers) {
			Log.d(TAG, "onPeersDisconnected");
		}

		@Override
		public void onP2PConnected(@NonNull String participantId) {
		}

		@Override
		public void onP2PDisconnected(@NonNull String participantId) {
		}
	};

	static int gamepause = 0;

	/**
	 * Sends two results, mode 0 for the single board and 1 for the multi board, in whichever order
	 * the queries finish, and the mode argument is not used. When a board holds no score for the
	 * player, get() returns null, and the catch sends zeros for that mode.
	 */
	public void GetUserRank(int mode) {
		try {
		    Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
				.loadCurrentPlayerLeaderboardScore(leaderboardID_SINGLE, 2, 0)
		        .addOnCompleteListener(this, new OnCompleteListener<AnnotatedData<LeaderboardScore>>() {
		            @Override
		            public void onComplete(@NonNull Task<AnnotatedData<LeaderboardScore>> task) {
		                if (task.isSuccessful()) {

		                    long lRank;
							try {
								lRank = task.getResult().get().getRank();								
			                    long lrawScore = task.getResult().get().getRawScore();
			                    
								SetValue(0, lrawScore, lRank);
							} catch (Exception e) {
								SetValue(0, 0, 0);
							}
		                } else {
		                	ShowToast("Connot connect".getBytes());
		                }
		            }
		        });
		    Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
			.loadCurrentPlayerLeaderboardScore(leaderboardID_MULTI, 2, 0)
	        .addOnCompleteListener(this, new OnCompleteListener<AnnotatedData<LeaderboardScore>>() {
	            @Override
	            public void onComplete(@NonNull Task<AnnotatedData<LeaderboardScore>> task) {
	                if (task.isSuccessful()) {

	                    long lRank;
						try {
							lRank = task.getResult().get().getRank();								
							long lrawScore = task.getResult().get().getRawScore();
							
							SetValue(1, lrawScore, lRank);
						} catch (Exception e) {
							SetValue(1, 0, 0);
						}
	                } else {
	                	ShowToast("Connot connect".getBytes());
	                }
	            }
	        });
		} catch (Exception err) {
		}

	}

	/**
	 * Builds "mode;score;rank;", so mode 1, score 4200 and rank 17 give "1;4200;17;", and sends it
	 * as default-charset bytes.
	 */
	public void SetValue(int mode, long rawScore, long rank) {
		strRank = mode + ";" + rawScore + ";" + rank + ";";
		SendRankInfo(strRank.getBytes());
	}

	/**
	 * The mode rides in arg2, but GetUserRank does not read it.
	 */
	public static void SendGetRank(int mode) {
		Message msg = new Message();
		msg.arg1 = _GETRANK;
		msg.arg2 = mode;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		Log.d(TAG, "SendGetRank");
	}

	/**
	 * Posts _SHOWACHIEVEMENT so the achievements screen opens from the main thread.
	 */
	public static void SendShowAchievement() {
		Message msg = new Message();
		msg.arg1 = _SHOWACHIEVEMENT;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		Log.d(TAG, "_SHOWACHIEVEMENT");
	}

	/**
	 * Posts _SHOWSCORE so the leaderboards screen opens from the main thread.
	 */
	public static void SendShowLeaderBoard() {
		Message msg = new Message();
		msg.arg1 = _SHOWSCORE;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		Log.d(TAG, "SendShowLeaderBoard");
	}

	/**
	 * Stores mode and score before posting. A second call before the handler runs overwrites them,
	 * so both queued messages submit the later score.
	 */
	public static void SendUpdateLeaderBoard(int mode, long value) {
		g_uploadedValue[0] = mode;
		g_uploadedValue[1] = value;

		Message msg = new Message();
		msg.arg1 = _UPDATESCORE;
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		Log.d(TAG, "_UPDATESCORE");
	}

	/**
	 * Packs the index into what and the value into arg2, matching the handler's call to
	 * UpdateAchievement.
	 */
	public static void SendUpdateAchieve(int index, int value) {

		Message msg = new Message();
		msg.arg1 = _UPDATEACHIVEMENT;
		msg.what = index;// 엄적 인덱스
		msg.arg2 = value;// 엄적 달성치
		Cocos2dxActivity.m_GameHandler.sendMessage(msg);
		Log.d(TAG, "_UPDATEACHIVEMENT");
	}

    /**
     * One outgoing text shared by SendPacket(byte[]) and the handler's SendPacket(). If two
     * packets are stored before the handler runs, both queued sends read the newer text.
     */
    public static String strSendPacket;

    /**
     * Decodes from EUC-KR and posts _SANDMESSAGE so the send happens on the main thread. A
     * decoding error drops the packet without any report.
     */
    public static void SendPacket(byte[] data){
        try
        {
            if(strSendPacket != null)
                strSendPacket = null;

            strSendPacket = new String(data, "EUC-KR");
            Message msg = new Message();
            msg.arg1 = _SANDMESSAGE;
            Cocos2dxActivity.m_GameHandler.sendMessage(msg);
        }
        catch(Exception err)
        {


        }


    }
}
