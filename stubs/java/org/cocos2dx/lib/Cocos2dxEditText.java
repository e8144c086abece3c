/* Stand-in for the cocos2d-x engine's Cocos2dxEditText, the hidden field behind text input. */
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {
	public Cocos2dxEditText(final Context context) {
		super(context);
	}
}
