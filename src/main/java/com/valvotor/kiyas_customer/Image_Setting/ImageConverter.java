package com.valvotor.kiyas_customer.Image_Setting;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a picture into the Base64 text the store's order calls take.
 */
public class ImageConverter {

    /**
     * Returns the picture as JPEG in Base64 text without line breaks, or "" when there is none.
     */
    public static String imageToStringConverter(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 90 JPEG is lossy and drops any transparency; the picture's width and height are
        // kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }
}
