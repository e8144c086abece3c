package banpick.games.jewelhexa;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's launcher activity: loads the native library and runs the shared activity. */
public class MainActivity extends Cocos2dxActivity {
	static {
		// Runs once when the class loads, before any native method of the shared activity can be
		// called.
		System.loadLibrary("game");
	}
}
