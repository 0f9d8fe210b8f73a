/*
 * Draws text as a black-on-white QR code Bitmap of the requested size using ZXing. Returns null
 * for null or empty text, a width or height of zero or less, or an encoding failure.
 */
package com.velvilin.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public final class QRCodeUtil {
    private QRCodeUtil() {
    }

    /**
     * Draws the QR code of a text; null when the text can't be encoded.
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of one module gives a thinner quiet zone than ZXing's default of four, leaving
        // more of the image for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row-major at index y times width plus x. For example,
                    // pixel (3, 2) in a 200-wide image is entry 403.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
