/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: keeps the activity as its listener and
 * holds the engine's set of activity-result listeners. The engine pauses and resumes its sound
 * and sensors in onPause and onResume; this stand-in has none.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.preference.PreferenceManager.OnActivityResultListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {
	private static Cocos2dxHelperListener sCocos2dxHelperListener;
	private static final Set<OnActivityResultListener> onActivityResultListeners = new LinkedHashSet<OnActivityResultListener>();

	public static void init(final Context pContext, final Cocos2dxHelperListener pCocos2dxHelperListener) {
		Cocos2dxHelper.sCocos2dxHelperListener = pCocos2dxHelperListener;
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static Set<OnActivityResultListener> getOnActivityResultListeners() {
		return onActivityResultListeners;
	}

	public static interface Cocos2dxHelperListener {
		public void showDialog(final String pTitle, final String pMessage);

		public void showEditTextDialog(final String pTitle, final String pMessage, final int pInputMode,
				final int pInputFlag, final int pReturnType, final int pMaxLength);

		public void runOnGLThread(final Runnable pRunnable);
	}
}
