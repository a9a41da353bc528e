/*
 * Turns a non-empty string into a square QR code bitmap with ZXing, sized from the screen width,
 * drawing each set module as an opaque black pixel and every other pixel as opaque white.
 * createQRImage does the encoding and, when a logo is given, hands the finished bitmap to addLogo,
 * which copies it onto a fresh bitmap and paints the logo scaled into its center. Any exception
 * during encoding or drawing ends in a null result. The four corner helpers each fill one square
 * of the given edge length at a corner of a canvas with the given paint.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.scanning;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

public class ZXingUtils {
    // 第一个参数是需要编码的内容
    // 第二个参数是需要在二维码中间添加的logo图片，可为null
    // 备注：生成的二维码是正方形，边长为屏幕宽度的3/5
    public static Bitmap createQRImage(String content, Bitmap logo) {
        try {
            QRCodeWriter writer = new QRCodeWriter();

            // Null or empty content returns null before any size is computed or encoding is tried.
            if (content == null || "".equals(content)) {
                return null;
            }

            // Integer division happens first, so a 1080-pixel-wide screen gives 1080 / 5 = 216,
            // then 216 * 3 = 648 pixels per side; the metrics come from the system resources, not
            // from an activity.
            int QR_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels / 5 * 3;
            int QR_HEIGHT = QR_WIDTH;

            // 配置参数：字符集、容错级别、空白边距
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is ZXing's highest error correction level, leaving the most redundancy for
            // modules later hidden under a logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);

            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            // Row-major ARGB buffer whose index y * QR_WIDTH + x matches the stride passed to
            // setPixels below.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            if(logo != null){
                return addLogo(bitmap, logo);
            }

            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm) {
        if (qrBitmap == null) {
            return null;
        }

        if (logoBm == null) {
            return qrBitmap;
        }


        int qw = qrBitmap.getWidth();
        int qh = qrBitmap.getHeight();

        int width = qrBitmap.getWidth();
        int height = qrBitmap.getHeight();
        int logoWidth = logoBm.getWidth();
        int logoHeight = logoBm.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = width * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The scale is set after the code is drawn, so only the logo shrinks; it is centered
            // on the bitmap's middle, and the logo's unscaled top-left is chosen to center it, so
            // it stays centered after scaling.
            canvas.scale(scaleFactor, scaleFactor,qw/2, qh/2);
            canvas.drawBitmap(logoBm, (width - logoWidth) / 2, (height - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


    private static void clipTopLeft(Canvas canvas, Paint paint, int edgeLength,
                                    int width, int height) {
        canvas.drawRect(new Rect(0, 0, edgeLength, edgeLength), paint);
    }

    private static void clipTopRight(Canvas canvas, Paint paint, int edgeLength,
                                     int width, int height) {
        canvas.drawRect(new Rect(width - edgeLength, 0, width, edgeLength),
                paint);
    }

    private static void clipBottomLeft(Canvas canvas, Paint paint,
                                       int edgeLength, int width, int height) {
        canvas.drawRect(new Rect(0, height - edgeLength, edgeLength, height),
                paint);
    }

    private static void clipBottomRight(Canvas canvas, Paint paint,
                                        int edgeLength, int width, int height) {
        canvas.drawRect(new Rect(width - edgeLength, height - edgeLength,
                width, height), paint);
    }
}
