/*
 * Renders a string as a QR code or Code 128 barcode bitmap with ZXing. Both public methods pass
 * their format to one shared encoder and turn its WriterException into a null result.
 */
package com.minotor.app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class BarcodeUtils {

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     */
    public static Bitmap createQrCodeBitmap(String url, int width, int height) {
        try {
            return encodeBitmap(com.google.zxing.BarcodeFormat.QR_CODE, url, width, height);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成条形码
     */
    public static Bitmap createCode128Bitmap(String contents, int width, int height) {
        try {
            return encodeBitmap(com.google.zxing.BarcodeFormat.CODE_128, contents, width, height);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private synchronized static Bitmap encodeBitmap(com.google.zxing.BarcodeFormat type, String contents, int width, int height) throws com.google.zxing.WriterException {
        // Null or empty contents return null before ZXing is called, so callers get null in this
        // case and on an encoding failure.
        if (TextUtils.isEmpty(contents)) return null;
        Bitmap bitmap;
        int QR_WIDTH = width;//二维码图片大小
        int QR_HEIGHT = height;
        com.google.zxing.MultiFormatWriter qrCodeWriter = new com.google.zxing.MultiFormatWriter();
        com.google.zxing.common.BitMatrix martix = qrCodeWriter.encode(contents, type,
                QR_WIDTH, QR_HEIGHT);
        // The array starts as all zeros, which is a fully transparent ARGB pixel, so only set
        // modules are painted opaque black and the gaps show whatever lies behind the image.
        int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
        for (int y = 0; y < QR_HEIGHT; y++) {
            for (int x = 0; x < QR_WIDTH; x++) {
                if (martix.get(x, y)) {
                    // Row-major index: on a 200-wide image, module (3, 2) lands at 2 * 200 + 3 =
                    // 403.
                    pixels[y * QR_WIDTH + x] = 0xff000000;
                }
            }
        }
        bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

        return bitmap;
    }
}
