/*
 * Turns a text into a black-and-white Code 128 barcode bitmap. ZXing builds a bit matrix at the
 * requested size, and each set cell becomes a black pixel while each clear cell becomes a white
 * one.
 */
package com.daldevel.sthealth.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a text as a Code 128 barcode of the given size in pixels (the order's pickup code).
 */
public class BarcodeEncoder {
    private final int width;
    private final int height;

    public BarcodeEncoder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Throws WriterException when ZXing cannot encode the text as Code 128.
     */
    public Bitmap encode(String contents) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
        // The matrix's own size is used, not the requested one, because the writer may return a
        // matrix of a different size.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: pixel (x, y) lands at y*w + x, which matches the stride w
                // passed to setPixels.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
