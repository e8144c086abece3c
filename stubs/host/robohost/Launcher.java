/*
 * The start under the Robolectric host (the Android device here): starts MainActivity, then plays
 * the native game, the person at the screen, Google's screens and the other device from the calls
 * file named by -Dcalls=, printing what the app shows. A JUnit class that runs only when asked for:
 * mvn -q test -Dtest=Launcher -Dcalls=FILE (the README gives the file's syntax).
 */
package robohost;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import banpick.games.jewelhexa.MainActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private int toasts;
	private AlertDialog dialog;
	private final Map<String, String> files = new HashMap<>();

	@Test
	public void run() throws Exception {
		PlayStoreBilling.register();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		System.out.println("started: " + activity.getClass().getName() + " (created, started, resumed)");
		settle();
		String calls = System.getProperty("calls");
		if (calls == null) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get(calls))) {
			List<String> words = split(line);
			if (words.isEmpty()) {
				continue;
			}
			System.out.println("> " + line.trim());
			try {
				play(words.get(0), words.subList(1, words.size()));
			} catch (Exception e) {
				System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
			}
			settle();
		}
	}

	private static List<String> split(String line) {
		List<String> words = new ArrayList<>();
		// Quoted text becomes one word without its quotes, and an unquoted word starting with #
		// ends the line: the line click -1 "two words" # note gives click, -1 and two words.
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
		while (m.find()) {
			if (m.group(1) == null && m.group(2).startsWith("#")) {
				break;
			}
			words.add(m.group(1) != null ? m.group(1) : m.group(2));
		}
		return words;
	}

	private void play(String name, List<String> args) throws Exception {
		switch (name) {
		case "result":
			Intent data = null;
			// Words after the request code and result code are key=value extras; with none, data
			// stays null, and a word without '=' throws, which run prints as an error.
			for (String pair : args.subList(2, args.size())) {
				data = data == null ? new Intent() : data;
				data.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
			shadowOf(activity).callOnActivityResult(Integer.parseInt(args.get(0)), Integer.parseInt(args.get(1)), data);
			break;
		case "click":
			ShadowAlertDialog.getLatestAlertDialog().getButton(Integer.parseInt(args.get(0))).performClick();
			break;
		case "key":
			int code = Integer.parseInt(args.get(0));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		case "state":
			NativeGame.state = Integer.parseInt(args.get(0));
			break;
		case "opponent":
			opponent = new Opponent(args.get(0), args.size() > 1 ? Uri.parse(args.get(1)) : null);
			break;
		case "opponent-send":
			opponent.send(args.get(0));
			break;
		case "opponent-leave":
			opponent.leave();
			break;
		default:
			call(name, args);
		}
	}

	/** Calls the activity's public method NAME, static or not, that takes that many parameters. */
	private void call(String name, List<String> args) throws Exception {
		// The first match in getMethods order is used, so overloads with the same parameter count
		// are not told apart; parameters other than int, long, boolean and byte[] get the word as
		// a String.
		for (Method method : activity.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || types.length != args.size()) {
				continue;
			}
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String arg = args.get(i);
				values[i] = types[i] == int.class ? Integer.valueOf(arg)
						: types[i] == long.class ? Long.valueOf(arg)
						: types[i] == boolean.class ? Boolean.valueOf(arg)
						: types[i] == byte[].class ? arg.getBytes() : arg;
			}
			Object result = method.invoke(activity, values);
			if (method.getReturnType() != void.class) {
				System.out.println("returned: " + (result instanceof byte[] ? new String((byte[]) result) : result));
			}
			return;
		}
		System.out.println("no public method " + name + " with " + args.size() + " parameters");
	}

	/** Lets the main looper and the GL thread run, then prints what the app shows that is new. */
	private void settle() throws InterruptedException {
		// Three rounds, each idling the main looper and then waiting up to five seconds for a task
		// queued on the GL thread.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			CountDownLatch gl = new CountDownLatch(1);
			activity.runOnGLThread(gl::countDown);
			gl.await(5, TimeUnit.SECONDS);
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		if (latest != null && latest != dialog) {
			dialog = latest;
			System.out.println("dialog: " + shadowOf(latest).getTitle() + " / " + shadowOf(latest).getMessage());
		}
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			Intent intent = started.intent;
			System.out.println("started: " + intent.getAction() + " (request " + started.requestCode + ")"
					+ (intent.getData() != null ? " " + intent.getData() : ""));
		}
		File[] written = activity.getFilesDir().listFiles();
		for (File file : written == null ? new File[0] : written) {
			String stamp = file.length() + "@" + file.lastModified();
			// A file is printed when first seen, or when its size or modified time differs from
			// the previous settle.
			if (!stamp.equals(files.put(file.getName(), stamp))) {
				System.out.println("file: " + file.getName() + " (" + file.length() + " bytes)");
			}
		}
	}

	private Opponent opponent;

	/** The other device in a quick game: a second player through the games service stand-in. */
	private class Opponent {
		private final GoogleSignInAccount account;
		private final RealTimeMultiplayerClient client;
		private final RoomConfig config;
		private Room room;

		Opponent(String name, Uri photo) {
			account = new GoogleSignInAccount(name, photo);
			client = Games.getRealTimeMultiplayerClient(activity, account);
			config = RoomConfig.builder(new RoomUpdateCallback() {
				public void onLeftRoom(int code, String roomId) {
					System.out.println("opponent left the room");
				}

				public void onRoomConnected(int code, Room connected) {
					room = connected;
					System.out.println("opponent connected to the room");
				}
			}).setOnMessageReceivedListener(new OnRealTimeMessageReceivedListener() {
				public void onRealTimeMessageReceived(RealTimeMessage message) {
					System.out.println("opponent got: " + new String(message.getMessageData()));
				}
			}).setRoomStatusUpdateCallback(new RoomStatusUpdateCallback() {
				public void onPeerLeft(Room r, List<String> ids) {
					System.out.println("opponent saw its peer leave");
				}
			}).setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build();
			client.create(config);
		}

		void send(String text) {
			String me = room.getParticipantId(account.getId());
			for (Participant p : room.getParticipants()) {
				if (!p.getParticipantId().equals(me)) {
					client.sendReliableMessage(text.getBytes(), room.getRoomId(), p.getParticipantId(),
							new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
								public void onRealTimeMessageSent(int status, int token, String to) {
								}
							});
				}
			}
		}

		void leave() {
			client.leave(config, room.getRoomId());
		}
	}
}
