/*
 * Scales a bitmap while keeping its aspect ratio, then recycles the source once a different bitmap
 * exists.
 */
package oreilly.queue.utils;

import android.graphics.Bitmap;

public class Bitmaps {

    public static Bitmap createScaledBitmap(Bitmap src, int targetWidth, int targetHeight) {

        // Width sets the size for landscape images, and height sets it for portrait or square
        // ones, replacing the other target. For example, a 400x200 source with targetWidth 100
        // gets height 50.
        if (src.getWidth() > src.getHeight()) {

            // landscape
            final double ratio = (double) src.getHeight() / (double) src.getWidth();
            targetHeight = (int) (targetWidth * ratio);

        } else {

            // portrait
            final double ratio = (double) src.getWidth() / (double) src.getHeight();
            targetWidth = (int) (targetHeight * ratio);

        }

        final Bitmap dst = Bitmap.createScaledBitmap(src, targetWidth, targetHeight, false);

        // Recycle source bitmap if dst is a different instance
        if (dst != src) {
            // Callers must not use src after this call.
            src.recycle();
        }

        return dst;

    }

}
