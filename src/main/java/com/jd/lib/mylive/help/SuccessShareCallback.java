/*
 * Draws the share-success poster on a 720 by 1280 canvas: the downloaded background, a QR code for
 * params.qrUrl, a line built from the masked user name and nickname, a large title with subtitle,
 * an optional footer line, a divider, QR hints, a caption and the share code. It saves the poster
 * as a PNG and opens the share panel with the file, as InviteShareCallback does. Which strings
 * appear depends on extraText and footerText, each treated as absent when empty or 0.
 */
package com.jd.lib.mylive.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.entity.ShareImageInfo;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.network.toolbox.FileService;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.ByteArrayOutputStream;

final class SuccessShareCallback implements ShareImageHelper.ShareImageCallback {
    final Context context;
    final ShareImageHelper.ShareParams params;

    SuccessShareCallback(Context context, ShareImageHelper.ShareParams params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public final void onFailure() {
        ToastUtils.showToastY(R.string.share_qr_error);
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {

        int fullWidth = 720;
        int fullHeight = 1280;
        Bitmap finalBitmap = Bitmap.createBitmap(fullWidth, fullHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();

        canvas.drawColor(Color.WHITE);

        // 背景图
        int clientWidth = fullWidth;
        // The background is stretched to 720 by 660, shorter than on the invite poster, which
        // leaves room for the title block below it.
        int picHeight = 660;
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, clientWidth, picHeight), null);

        // 用户二维码信息
        int qrWidth = 130;
        int qrPaddingLeft = 35;
        int qrPaddingRight = 165;
        Bitmap qrBmpSrc = ShareImageHelper.createQrBitmap(params.qrUrl);
        canvas.drawBitmap(qrBmpSrc, new Rect(0, 0, qrBmpSrc.getWidth(), qrBmpSrc.getHeight()),
                new Rect(qrPaddingLeft, 1245 - qrWidth, qrPaddingRight, 1245), null);


        // 绘制文字

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        int successTitleHeight = 723;

        // With a non-empty extraText other than 0, the line has four parts: masked name, nickname
        // sentence, extraText and a closing string. Otherwise it shows only the name and a
        // different nickname sentence.
        if (!(TextUtils.isEmpty(params.extraText)) && !"0".equals(params.extraText)) {
            String username = ShareImageHelper.maskPhone(params.userName);
            String title = context.getString(R.string.share_success_1_x, params.nickname);
            String title3 = context.getString(R.string.share_success_3);
            // 文字宽度
            paint.setTextSize(26);
            int width1 = ShareImageHelper.measureText(paint, username);
            int width2 = ShareImageHelper.measureText(paint, title);
            int width3 = ShareImageHelper.measureText(paint, params.extraText);
            int width4 = ShareImageHelper.measureText(paint, title3);

            int fullWidth1 = width1 + width2 + width3 + width4;
            int spaceWidth = 10;
            // Centers within 690 pixels. Widths 60, 300, 40 and 150 sum to 550, so startX is 70,
            // the sentence starts at 140, extraText at 450 and title3 at 500, with 10 pixel gaps.
            int startX = (690 - fullWidth1) / 2;

            // 用户名：
            paint.setColor(Color.parseColor("#EB1D5A"));
            // The name and extraText share the accent color and are drawn first, then the two
            // resource sentences in black. Each x comes from the widths, so draw order does not
            // affect layout.
            canvas.drawText(username, startX, successTitleHeight, paint);
            canvas.drawText(params.extraText, startX + width1 + width2 + spaceWidth * 2, successTitleHeight, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(title, startX + width1 + spaceWidth, successTitleHeight, paint);
            canvas.drawText(title3, startX + width1 + width2 + width3 + spaceWidth * 3, successTitleHeight, paint);
        } else {
            String username = ShareImageHelper.maskPhone(params.userName);
            String title2 = context.getString(R.string.share_success_2_x, params.nickname);

            // 文字宽度
            paint.setTextSize(26);
            int width1 = ShareImageHelper.measureText(paint, username);
            int width2 = ShareImageHelper.measureText(paint, title2);

            int fullWidth1 = width1 + width2;
            int spaceWidth = 10;
            int startX = (690 - fullWidth1) / 2;

            // 用户信息
            paint.setColor(Color.parseColor("#EB1D5A"));
            canvas.drawText(username, startX, successTitleHeight, paint);

            paint.setColor(Color.BLACK);
            canvas.drawText(title2, startX + width1 + spaceWidth, successTitleHeight, paint);
        }

        // Title and subtitle are measured at their own sizes, 96 and 58, so the paint size must be
        // set before each measure. The paint stays at 58 for the subtitle draw and is reset to 96
        // for the title.
        String finalTitle = params.titleText;
        paint.setTextSize(96);
        int titleWidth = ShareImageHelper.measureText(paint, finalTitle);

        String subTitle = params.subtitle;
        paint.setTextSize(58);

        int subTileWidth = ShareImageHelper.measureText(paint, subTitle);
        int spaceWidth = 20;

        int layoutWidth = 700;
        // Centers title plus subtitle in 700 pixels. Widths 300 and 120 give firstPadding 140, and
        // the subtitle starts at 460 after a 20 pixel gap; its baseline 822 sits above the title's
        // 835.
        int firstPadding = (layoutWidth - titleWidth - subTileWidth) / 2;
        paint.setColor(Color.parseColor("#EB1D5A"));
        canvas.drawText(subTitle, firstPadding + titleWidth + spaceWidth, 822, paint);

        paint.setTextSize(96);
        paint.setColor(Color.parseColor("#EB1D5A"));
        canvas.drawText(finalTitle, firstPadding, 835, paint);

        String finalName = "";
        // A footerText of 0 counts as absent, so no footer line is drawn.
        if (!TextUtils.isEmpty(params.footerText) && !"0".equals(params.footerText)) {
            finalName = params.footerText;
        }

        if (!TextUtils.isEmpty(finalName)) {
            int successWidth = 700;


            String finalWaste = context.getString(R.string.share_success_4);
            String finalMid = context.getString(R.string.share_success_5);


            // 文字宽度
            paint.setTextSize(26);
            int width1 = ShareImageHelper.measureText(paint, finalWaste);
            int width2 = ShareImageHelper.measureText(paint, finalName);
            int width3 = ShareImageHelper.measureText(paint, finalMid);

            int fullWidth1 = width1 + width2 + width3;
            // Centers the footer's three pieces within 700 pixels with 10 pixel gaps; lineX below
            // holds the y baseline 885.
            int spaceWidth1 = (successWidth - fullWidth1) / 2;

            int lineX = 885;

            paint.setColor(Color.BLACK);
            canvas.drawText(finalWaste, spaceWidth1, lineX, paint);
            canvas.drawText(finalMid, spaceWidth1 + width1 + width2 + 20, lineX, paint);

            paint.setColor(Color.parseColor("#EB1D5A"));
            canvas.drawText(finalName, spaceWidth1 + width1 + 10, lineX, paint);

        }

        // 横线Y
        int lineX = 933;

        paint.setColor(Color.parseColor("#E5E5E5"));
        int lineStartX = 48;
        // Draws a 1 pixel high divider from x 48 to 624; lineX here is its top y, 933.
        canvas.drawRect(new Rect(lineStartX, lineX, 624, lineX + 1), paint);


        // 用户二维码提示
        String qrTips1 = context.getString(R.string.share_qr_code_tips_1);
        String qrTips2 = context.getString(R.string.share_qr_code_tips_2);

        // 字体大小
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(23);
        int qrTextPaddingLeft = 205;

        canvas.drawText(qrTips1, qrTextPaddingLeft, 1170, paint);
        canvas.drawText(qrTips2, qrTextPaddingLeft, 1170 + 40, paint);

        String title = context.getString(R.string.share_success_6);
        paint.setTextSize(25);
        paint.setColor(Color.parseColor("#333333"));
        // Center alignment stays set from here on, so the caption and the share code are both
        // centered on x 360. Every left-aligned draw must come before this line.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, 360, 980, paint);


        // 用户码
        int finalTitleHeight = 1086;

        paint.setTextSize(96);
        paint.setColor(Color.BLACK);
        canvas.drawText(params.shareCode, 360, finalTitleHeight, paint);

        String fileName = "live_share_success.png";
        ByteArrayOutputStream outputImageStream = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputImageStream);
        byte[] byteImage = outputImageStream.toByteArray();
        // Uses a fixed file name, so each success poster overwrites the last one in the directory
        // from FileService.getDirectory(1). A failed save only shows the error toast.
        boolean result = FileService.saveToSDCard(FileService.getDirectory(1), fileName, byteImage);
        if (result) {
            Activity activity = (Activity) context;
            if (activity != null && !TextUtils.isEmpty(fileName)) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setChannels("QRCode");
                ShareImageInfo imageInfo = new ShareImageInfo();
                FileService.Directory dir = FileService.getDirectory(1);
                String dirPath = "";
                if (dir != null) {
                    dirPath = dir.getPath() + "/" + fileName;
                }
                imageInfo.directPath = dirPath;
                shareInfo.setShareImageInfo(imageInfo);

                // Shares through the QRCode channel with the saved file path, which stays empty if
                // the directory is null. A live room activity also shows its share view.
                ShareUtil.open(activity, shareInfo);
                if (context instanceof VideoLiveRoomActivity) {
                    ((VideoLiveRoomActivity) context).showShareView();
                }
            } else {
                ToastUtils.showToastY(R.string.share_qr_error);
            }
        } else {
            ToastUtils.showToastY(R.string.share_qr_error);
        }
        // Only the saved file is passed on, so the poster bitmap is recycled once its bytes are
        // written.
        finalBitmap.recycle();
    }
}
