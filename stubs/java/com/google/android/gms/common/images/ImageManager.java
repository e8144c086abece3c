/* Stand-in for Google Play services' ImageManager: loads pictures by their URI. */
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

public class ImageManager {
	public interface OnImageLoadedListener {
		void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
	}

	private final Context context;

	private ImageManager(Context context) {
		this.context = context;
	}

	public static ImageManager create(Context context) {
		return new ImageManager(context);
	}

	/**
	 * Reads and decodes the picture through the ContentResolver; the listener gets it on the main
	 * thread as a BitmapDrawable, or null when the URI is null or unreadable.
	 */
	public void loadImage(OnImageLoadedListener listener, Uri uri) {
		Drawable drawable = null;
		if (uri != null) {
			// Only what a ContentResolver opens loads; Google's ImageManager also fetches web
			// image URLs.
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					drawable = new BitmapDrawable(context.getResources(), bitmap);
				}
			} catch (Exception e) {
			}
		}
		Drawable loaded = drawable;
		new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(uri, loaded, loaded != null));
	}
}
