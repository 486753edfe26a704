/*
 * Draws the invite share poster on a 720 by 1280 canvas: the downloaded background, a QR code for
 * params.qrUrl, the masked user name between two string resources, QR hint lines and the share
 * code. It then saves the poster as a PNG under a fixed name, so each invite poster overwrites the
 * previous one, and opens the share panel with that file. ShareDownloadListener recycles the image
 * after onSuccess returns, so it is only used during the call.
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

final class InviteShareCallback implements ShareImageHelper.ShareImageCallback {
    final Context context;
    final ShareImageHelper.ShareParams params;

    InviteShareCallback(Context context, ShareImageHelper.ShareParams params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public final void onFailure() {
        ToastUtils.showToastY(R.string.share_qr_error);
    }

    @Override
    public final void onSuccess(Bitmap image) {

        int fullWidth = 720;
        int fullHeight = 1280;
        Bitmap finalBitmap = Bitmap.createBitmap(fullWidth, fullHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();

        canvas.drawColor(Color.WHITE);

        // 背景图
        int clientWidth = fullWidth;
        int picHeight = 795;
        // The background is stretched to 720 by 795 whatever its own aspect ratio, because the
        // source rectangle always covers the whole image.
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()),
                new Rect(0, 0, clientWidth, picHeight), null);

        // 用户二维码信息
        int qrWidth = 130;
        int qrPaddingLeft = 35;
        int qrPaddingRight = 165;
        Bitmap qrBmpSrc = ShareImageHelper.createQrBitmap(params.qrUrl);
        // The QR code is scaled into a 130 pixel square from x 35 to 165 and y 1115 to 1245,
        // whatever size createQrBitmap returned after trimming its margin.
        canvas.drawBitmap(qrBmpSrc, new Rect(0, 0, qrBmpSrc.getWidth(), qrBmpSrc.getHeight()),
                new Rect(qrPaddingLeft, 1245 - qrWidth, qrPaddingRight, 1245), null);


        // 用户信息
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        int successTitleHeight = 870;

        String title1 = context.getString(R.string.share_invite_1);
        String username = ShareImageHelper.maskPhone(params.userName);
        String title2 = context.getString(R.string.share_invite_2);

        // 文字宽度
        paint.setTextSize(26);
        int width1 = ShareImageHelper.measureText(paint, title1);
        int width2 = ShareImageHelper.measureText(paint, username);
        int width3 = ShareImageHelper.measureText(paint, title2);

        int fullWidth1 = width1 + width2 + width3;
        int spaceWidth = 10;
        // Centers the line in a 700 pixel width. With widths 200, 60 and 240 the sum is 500, so
        // startX is 100, the name goes at 310 and title2 at 380, each after a 10 pixel gap.
        int startX = (700 - fullWidth1) / 2;

        // 用户信息
        paint.setColor(Color.parseColor("#EB1D5A"));
        // The name is drawn in the accent color before the paint switches to #333333 for the two
        // resource strings. Draw order does not change positions, because every x is computed from
        // the widths.
        canvas.drawText(username, startX + width1 + spaceWidth, successTitleHeight, paint);

        paint.setColor(Color.parseColor("#333333"));
        canvas.drawText(title1, startX, successTitleHeight, paint);
        canvas.drawText(title2, startX + width1 + width2 + 2 * spaceWidth, successTitleHeight, paint);


        // 用户二维码提示
        String qrTips1 = context.getString(R.string.share_qr_code_tips_1);
        String qrTips2 = context.getString(R.string.share_qr_code_tips_2);

        // 字体大小
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(23);
        int qrTextPaddingLeft = 205;

        canvas.drawText(qrTips1, qrTextPaddingLeft, 1170, paint);
        canvas.drawText(qrTips2, qrTextPaddingLeft, 1170 + 40, paint);

        // 用户码
        int finalTitleHeight = 1012;

        paint.setTextSize(96);
        paint.setColor(Color.BLACK);
        // Center alignment is set only after all left-aligned text, so x 360, the middle of the
        // 720 pixel poster, becomes the code's center.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(params.shareCode, 360, finalTitleHeight, paint);

        String fileName = "live_share_invite.png";
        ByteArrayOutputStream outputImageStream = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputImageStream);
        byte[] byteImage = outputImageStream.toByteArray();
        // Writes the PNG bytes into the directory from FileService.getDirectory(1); a failed save
        // only shows the error toast.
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

                // Offers the share through the QRCode channel with the saved file as its direct
                // image path; the path stays empty if the directory is null. A live room activity
                // also shows its share view.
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
