// Stand-in for yzq's zxinglibrary (com.yzq.zxinglibrary.encode), not served by the registry: QR
// codes drawn with the real zxing core 3.3.3.
package com.yzq.zxinglibrary.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class CodeCreator {
    /** A widthPix x heightPix QR code of content, with logoBm (if any) at its centre; null on failure. */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.ARGB_8888);
        if (logoBm != null) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int size = Math.min(widthPix, heightPix) / 5;
            int left = (widthPix - size) / 2;
            int top = (heightPix - size) / 2;
            new Canvas(bitmap).drawBitmap(logoBm, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }
}
