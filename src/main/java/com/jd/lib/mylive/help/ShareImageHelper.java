/*
 * Entry points and shared drawing helpers for the two share posters. shareInvite and shareSuccess
 * check that both urls are present, show a progress toast and download the image.
 * ShareDownloadListener then decodes it and calls InviteShareCallback or SuccessShareCallback,
 * which use createQrBitmap, maskPhone and measureText to compose the 720 by 1280 poster.
 * ShareParams carries the text for both layouts.
 */
package com.jd.lib.mylive.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jd.lib.mylive.R;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.Hashtable;

/**
 * 分享图片生成工具类
 */
public final class ShareImageHelper {

    public static void shareInvite(Context context, ShareParams params) {
        // An empty QR url or image url stops here with the error toast, and no download starts.
        if (TextUtils.isEmpty(params.qrUrl) || TextUtils.isEmpty(params.imageUrl)) {
            ToastUtils.showToastY(R.string.share_qr_error);
        } else {
            ToastUtils.showToastY(R.string.share_making_pic);
            downloadImage(params.imageUrl, new InviteShareCallback(context, params));
        }
    }

    public static void shareSuccess(Context context, ShareParams params) {
        if (TextUtils.isEmpty(params.qrUrl) || TextUtils.isEmpty(params.imageUrl)) {
            ToastUtils.showToastY(R.string.share_qr_error);
        } else {
            ToastUtils.showToastY(R.string.share_making_pic);
            downloadImage(params.imageUrl, new SuccessShareCallback(context, params));
        }
    }

    /**
     * Queues an asynchronous request for the image with a single attempt; the result reaches the
     * callback only through ShareDownloadListener.
     */
    private static void downloadImage(String imageUrl, ShareImageCallback callback) {
        HttpSetting setting = new HttpSetting();
        setting.setUrl(imageUrl);
        setting.setEffect(0);
        setting.setAttempts(1);
        setting.setType(5000);
        setting.setListener(new ShareDownloadListener(callback));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Returns 1 unless the image exceeds 720 by 1280 in either direction; otherwise it returns the
     * smaller of the rounded width and height ratios. For 1440 by 2560 both ratios are 2, giving
     * 2. For 2160 by 1280 they are 3 and 1, giving 1.
     */
    static int calculateSampleSize(BitmapFactory.Options options) {
        int sampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > 720 || height > 1280) {
            int widthRatio = Math.round((float) width / (float) 720);
            int heightRatio = Math.round((float) height / (float) 1280);

            sampleSize = Math.min(widthRatio, heightRatio);
        }

        return sampleSize;
    }

    /**
     * Keeps the first and last characters with *** between them, so abcdef becomes a***f. Null,
     * empty and one-character values are returned unchanged.
     */
    static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            int len = phone.length();
            if (len >= 2) {
                StringBuffer uName = new StringBuffer();
                uName.append(phone.substring(0, 1));
                uName.append("***");
                uName.append(phone.substring(len - 1, len));
                phone = uName.toString();
            }
        }
        return phone;
    }

    /**
     * Returns the width of the text's tight bounding box at the paint's current size, so callers
     * must set the text size first. Null or empty text measures 0.
     */
    static int measureText(Paint paint, String text) {
        int width = 0;
        if (!TextUtils.isEmpty(text)) {
            Rect r = new Rect();
            paint.getTextBounds(text, 0, text.length(), r);
            width = r.width();
        }
        return width;
    }

    /**
     * Encodes qrUrl as a 175 pixel QR code with the UTF-8 character set hint, then crops the white
     * margin. Returns null if encoding throws.
     */
    static Bitmap createQrBitmap(String qrUrl) {
        Bitmap qrBitmap = null;
        try {
            Hashtable<EncodeHintType, String> tableTypeString = new Hashtable<>();
            tableTypeString.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            int size = 175;
            BitMatrix finalMatrix = qrCodeWriter.encode(qrUrl, BarcodeFormat.QR_CODE, size, size, tableTypeString);

            int matrixWidth = finalMatrix.getWidth();
            int matrixHeight = finalMatrix.getHeight();
            int[] finalArrayColorBarAndQR = new int[matrixWidth * matrixHeight];
            int stuCardRotaionDegree = 0;
            int inserStuCardOffset = 0;
            // Scans row by row, writing opaque black or white pixels, and records the x and y of
            // the first dark pixel found as the margin widths on the left and top.
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    boolean finalValue = finalMatrix.get(x, y);
                    if (finalValue) {
                        if (inserStuCardOffset == 0 && stuCardRotaionDegree == 0) {
                            inserStuCardOffset = y;
                            stuCardRotaionDegree = x;
                        }
                        finalArrayColorBarAndQR[(y * matrixWidth + x)] = 0xff000000;
                    } else {
                        finalArrayColorBarAndQR[(y * matrixWidth + x)] = 0xffffffff;
                    }
                }
            }
            // Treats the margin as equal on all sides and removes it from both ends: a first dark
            // pixel at (12, 12) in a 175 pixel matrix leaves a 151 by 151 bitmap.
            int finalWidth = matrixWidth - 2 * stuCardRotaionDegree;
            int finalHeight = matrixHeight - 2 * inserStuCardOffset;
            int[] finalArray = new int[finalWidth * finalHeight];
            for (int y = 0; y < finalHeight; y++) {
                for (int x = 0; x < finalWidth; x++) {
                    finalArray[(y * finalWidth + x)] = finalArrayColorBarAndQR[(y + inserStuCardOffset) * matrixWidth + x + stuCardRotaionDegree];
                }
            }
            qrBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.RGB_565);
            qrBitmap.setPixels(finalArray, 0, finalWidth, 0, 0, finalWidth, finalHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return qrBitmap;
    }

    /**
     * Holds the text and urls for both posters. The four-argument constructor leaves the other
     * fields null, and the invite poster reads only those four. The success poster also reads
     * subtitle, nickname, extraText, titleText and footerText.
     */
    public static final class ShareParams {
        public String qrUrl;
        public String userName;
        public String imageUrl;
        public String shareCode;

        public String subtitle;
        public String nickname;
        public String extraText;
        public String titleText;
        public String footerText;

        public ShareParams(String qrUrl, String userName, String imageUrl, String shareCode) {
            this.qrUrl = qrUrl;
            this.userName = userName;
            this.imageUrl = imageUrl;
            this.shareCode = shareCode;
        }

        public ShareParams(String qrUrl, String userName, String imageUrl, String shareCode,
                           String subtitle, String nickname, String extraText,
                           String titleText, String footerText) {
            this(qrUrl, userName, imageUrl, shareCode);
            this.subtitle = subtitle;
            this.nickname = nickname;
            this.extraText = extraText;
            this.titleText = titleText;
            this.footerText = footerText;
        }
    }

    /**
     * Receives the download result: onSuccess gets the decoded image, which is recycled after the
     * call returns, and onFailure is called when no image could be produced.
     */
    public interface ShareImageCallback {
        void onSuccess(Bitmap image);
        void onFailure();
    }
}
