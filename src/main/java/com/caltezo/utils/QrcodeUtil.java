/*
 * Turns text into a QR code bitmap and can overlay a logo on it. createCode asks ZXing for a
 * matrix at a size given in dp, deleteWhite crops away the border around the set modules, and each
 * bit is then painted as an opaque black or white pixel. addLogo copies the code onto a new canvas
 * and draws the logo at its centre, shrunk by powers of two.
 */
package com.caltezo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * 二维码生成工具
 *
 */

public class QrcodeUtil {

    /**
     * 创建二维码bitmap
     *
     * @param text
     * @param bitWidth
     * @param bitHeight
     * @return
     * @throws Exception
     */

    public static Bitmap createCode(Context context, String text, int bitWidth, int bitHeight) throws Exception {
        int w = bitWidth;
        int h = bitHeight;
        // Sizes arrive in dp and are turned into pixels before encoding. Any WriterException from
        // encode propagates to the caller.
        int QR_WIDTH = DensityUtil.dp2px(context, w),
                QR_HEIGHT = DensityUtil.dp2px(context, h);
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
        matrix = deleteWhite(matrix);
        // The width and height are read again because the trimmed matrix is smaller than the one
        // requested.
        QR_WIDTH = matrix.getWidth();
        QR_HEIGHT = matrix.getHeight();
        int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
        for (int y = 0; y < QR_HEIGHT; y++) {
            for (int x = 0; x < QR_WIDTH; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row, so with a width of 100 the point x=3, y=2
                    // lands at index 203.
                    pixels[y * QR_WIDTH + x] = 0xff000000;
                } else {
                    pixels[y * QR_WIDTH + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

        return bitmap;
    }

    /**
     * 去除白边
     *
     * @param matrix
     * @return
     */

    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle returns left, top, width and height of the set bits. For {10, 12,
        // 80, 80} the result is 81×81, read starting from source point (10, 12).
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * 添加logo
     *
     * @param source
     * @param logo
     * @return
     * @throws Exception
     */

    public static Bitmap addLogo(Bitmap source, Bitmap logo) throws Exception {
        int qrWidth = source.getWidth();    //二维码宽
        int qrHeight = source.getHeight();  //二维码高
        int logoWidth = logo.getWidth();  //logo宽
        int logoHeight = logo.getHeight();  //logo高
        //创建一个与二维码同等大小的画布
        Bitmap newBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        //先将二维码画上
        canvas.drawBitmap(source, 0f, 0f, null);
        canvas.save();
        //将logo缩放到与二维码的五分之一
        float scale = 1f;   //缩放比率，默认为1
        // The scale doubles until both logo sides fit within a fifth of the code, using integer
        // division. For a 300-pixel code (limit 60) and a 200-pixel logo, 200 and 100 are too big,
        // 50 fits, so the scale is 4 and the rate is 0.25.
        while (logoWidth / scale > qrWidth / 5 || logoHeight / scale > qrHeight / 5) {   //当logo的宽或高大于二维码图片的五分之一时做缩放
            scale *= 2f;
        }
        float scaleRate = 1f / scale;   //取倒数
        // Scaling about the centre keeps the logo centred. It is drawn at full-size centred
        // coordinates, and the scale then shrinks it toward the same midpoint.
        canvas.scale(scaleRate, scaleRate, qrWidth / 2, qrHeight / 2);
        canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
        // restore undoes the scale set after save, so the returned bitmap keeps the code at full
        // size with only the logo shrunk.
        canvas.restore();
        //存储新合成的二维码图片
        return newBitmap;
    }

}
