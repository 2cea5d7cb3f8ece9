/*
 * Picasso transformation that turns an image into a circle with an optional white ring. transform
 * first shrinks the bitmap to any configured width or height cap, then centre-crops it to a
 * square. It paints that square through a shader onto a new bitmap as a disc, inset inside a white
 * disc. Intermediate bitmaps are recycled as soon as they are no longer needed.
 */
package oreilly.queue.utils.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

import oreilly.queue.utils.Bitmaps;

public class CircleTransform implements Transformation {

    private final int BORDER_COLOR = Color.WHITE;

    private Integer mMaxWidth;
    private Integer mMaxHeight;
    private int mBorderThicknessPixels;

    public CircleTransform(Integer maxWidth, Integer maxHeight) {
        this(maxWidth, maxHeight, 0);
    }

    public CircleTransform(Integer maxWidth, Integer maxHeight, int borderThickness) {
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mBorderThicknessPixels = borderThickness;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        // Each cap is checked on its own, and a null cap keeps that dimension. For example,
        // 800x600 with caps (400, null) asks Bitmaps.createScaledBitmap for 400x600.
        if ((mMaxWidth != null && source.getWidth() > mMaxWidth) ||
               (mMaxHeight != null && source.getHeight() > mMaxHeight)) {
            source = Bitmaps.createScaledBitmap(source,
                    mMaxWidth != null ? mMaxWidth : source.getWidth(),
                    mMaxHeight != null ? mMaxHeight : source.getHeight());
        }

        int size = Math.min(source.getWidth(), source.getHeight());
        int width = source.getWidth();
        int height = source.getHeight();
        // Centre-crop offsets. For a 400x600 source, size is 400, x is 0 and y is 100, so the
        // middle square is kept.
        int x = (width - size) / 2;
        int y = (height - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // The config is read before source may be recycled below.
        Bitmap.Config config = source.getConfig();

        // When the crop covers the whole immutable source, Bitmap.createBitmap can return the same
        // object. Recycling it then would destroy the pixels the shader still needs.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, config);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap,
                                               BitmapShader.TileMode.CLAMP,
                                               BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float radius = size / 2f;

        Paint borderPaint = new Paint();
        borderPaint.setColor(BORDER_COLOR);
        borderPaint.setAntiAlias(true);
        // The full-size white disc is drawn first, then the image disc on top, smaller by the
        // border thickness. For size 400 and thickness 4, the white radius is 200 and the image
        // radius is 196, leaving a 4-pixel ring. With thickness 0 the image covers the white disc.
        canvas.drawCircle(radius, radius, radius, borderPaint);
        canvas.drawCircle(radius, radius, radius - mBorderThicknessPixels, paint);

        // The square has already been painted into the output bitmap, so it can be freed.
        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // The key does not include the caps or the border thickness, so Picasso treats every
        // CircleTransform as the same transformation when caching results.
        return "circle";
    }
}
