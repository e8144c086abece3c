/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView: a GLES 2 surface that draws with the
 * engine's renderer and keeps the edit text that the engine's text input uses.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxEditText mCocos2dxEditText;

	public Cocos2dxGLSurfaceView(final Context context) {
		super(context);
		this.setEGLContextClientVersion(2);
	}

	public void setCocos2dxRenderer(final Cocos2dxRenderer renderer) {
		this.setRenderer(renderer);
	}

	public void setCocos2dxEditText(final Cocos2dxEditText pCocos2dxEditText) {
		this.mCocos2dxEditText = pCocos2dxEditText;
	}
}
