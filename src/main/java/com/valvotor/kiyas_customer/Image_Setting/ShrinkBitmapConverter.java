package com.valvotor.kiyas_customer.Image_Setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Decodes a picture from a content Uri down to about a given size.
 */
public class ShrinkBitmapConverter {

    Context context;

    public ShrinkBitmapConverter(Context context) {
        this.context = context;
    }

    /**
     * Reads the picture's size first, then decodes it with the power-of-two sample size that keeps
     * it at least width by height.
     */
    public Bitmap shrinkBitmap(Uri uri, int width, int height) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
    }
}
