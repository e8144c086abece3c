/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHandler: shows the engine's dialogs on the main
 * thread, a message dialog for what 1 and a text input dialog for what 2.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.widget.EditText;

public class Cocos2dxHandler extends Handler {
	public final static int HANDLER_SHOW_DIALOG = 1;
	public final static int HANDLER_SHOW_EDITBOX_DIALOG = 2;

	private final Cocos2dxActivity mActivity;

	public Cocos2dxHandler(Cocos2dxActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_SHOW_DIALOG:
			DialogMessage dialogMessage = (DialogMessage) msg.obj;
			new AlertDialog.Builder(mActivity).setTitle(dialogMessage.title)
					.setMessage(dialogMessage.message).setPositiveButton("Ok", null).create().show();
			break;
		case HANDLER_SHOW_EDITBOX_DIALOG:
			// The input mode, input flag and return type are ignored, and Ok drops the typed text,
			// where the engine's own edit box dialog applies them and passes the text back to
			// native code.
			EditBoxMessage editBoxMessage = (EditBoxMessage) msg.obj;
			EditText input = new EditText(mActivity);
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(editBoxMessage.maxLength) });
			input.setText(editBoxMessage.content);
			new AlertDialog.Builder(mActivity).setTitle(editBoxMessage.title).setView(input)
					.setPositiveButton("Ok", null).create().show();
			break;
		}
	}

	public static class DialogMessage {
		public String title;
		public String message;

		public DialogMessage(String title, String message) {
			this.title = title;
			this.message = message;
		}
	}

	public static class EditBoxMessage {
		public String title;
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;

		public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
			this.title = title;
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
		}
	}
}
