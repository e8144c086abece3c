/*
 * Stand-in for Google Play services' AdView: a banner view of its AdSize that, once an ad is
 * loaded, draws a plain solid placeholder of that size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
	private final Paint paint = new Paint();
	private AdSize size;
	private boolean loaded;

	public AdView(Context context) {
		super(context);
		paint.setColor(0xff3060a0);
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	public void setAdUnitId(String id) {
	}

	/**
	 * Always loads; Google's AdView throws when size or unit id is unset.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		invalidate();
	}

	public void pause() {
	}

	public void resume() {
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (loaded) {
			canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
		}
	}
}
