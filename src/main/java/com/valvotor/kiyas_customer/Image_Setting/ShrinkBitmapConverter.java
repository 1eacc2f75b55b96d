package com.valvotor.kiyas_customer.Image_Setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture from a content Uri so that it fits within a given size.
 */
public class ShrinkBitmapConverter {

    Context context;

    public ShrinkBitmapConverter(Context context) {
        this.context = context;
    }

    /**
     * Reads the picture's size first, then decodes it with the smallest power-of-two sample size
     * that brings it within width by height (a decoder may round a sampled side up).
     */
    public Bitmap shrinkBitmap(Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Each sampled side is rounded up. Example: 3000 by 2000 into 800 by 800 tries 1 and 2,
        // then stops at 4 (750 by 500).
        while ((options.outWidth + sample - 1) / sample > width || (options.outHeight + sample - 1) / sample > height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The first stream was consumed, so the Uri is opened again.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
