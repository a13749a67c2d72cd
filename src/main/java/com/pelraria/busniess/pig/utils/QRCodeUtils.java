package com.pelraria.busniess.pig.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 生成二维码图片
 */
public class QRCodeUtils {

    public static Bitmap createQRCode(String content, int width, int height) throws WriterException {
        // Throws WriterException when the content cannot be encoded. The matrix is scaled to
        // exactly width by height.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        // One int per pixel, stored row by row. A 300 by 300 code takes 90,000 ints, about 360 KB.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
