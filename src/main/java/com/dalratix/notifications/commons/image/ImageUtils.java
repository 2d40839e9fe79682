/*
 * Scales a bitmap to an exact width and height with filtering and wraps it as a drawable; the
 * aspect ratio is not kept, so unequal targets stretch the image.
 */
package com.dalratix.notifications.commons.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ImageUtils {

	@SuppressWarnings("deprecation")
	public static BitmapDrawable resizeImage(Bitmap bitmap, int width, int height) {
		return new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, width, height, true));
	}
}
