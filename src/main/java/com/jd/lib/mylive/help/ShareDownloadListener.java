/*
 * Receives the background image download started by ShareImageHelper, decodes it at a reduced size
 * and hands it to a ShareImageCallback. Any path that yields no bitmap, including a network error,
 * ends in onFailure.
 */
package com.jd.lib.mylive.help;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.File;

/**
 * 图片下载监听器
 */
final class ShareDownloadListener implements HttpGroup.OnCommonListener {
    final ShareImageHelper.ShareImageCallback callback;
    ShareDownloadListener(ShareImageHelper.ShareImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        Bitmap bitmap = null;
        try {
            // Decodes in two passes. The first pass, with inJustDecodeBounds, only fills outWidth
            // and outHeight; calculateSampleSize turns them into inSampleSize; the second pass
            // decodes the pixels at that scale.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // The response may arrive as a saved file or as in-memory bytes. The file takes
            // precedence, and if neither exists the bitmap stays null.
            File file = httpResponse.getSaveFile();
            if (file != null) {
                BitmapFactory.decodeFile(file.getPath(), options);
                options.inSampleSize = ShareImageHelper.calculateSampleSize(options);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            } else {
                byte[] bytes = httpResponse.getInputData();
                if (bytes != null) {
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

                    options.inSampleSize = ShareImageHelper.calculateSampleSize(options);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                }
            }

        } catch (Exception e) {
            ToastUtils.showToastY(R.string.share_qr_error);
            e.printStackTrace();
        }

        if (bitmap != null) {
            try {
                callback.onSuccess(bitmap);
                // The bitmap is recycled right after the callback returns, so a callback must
                // finish all use of it inside onSuccess. If the callback throws, only the error
                // toast is shown.
                bitmap.recycle();
            } catch (Exception e) {
                ToastUtils.showToastY(R.string.share_qr_error);
                e.printStackTrace();
            }
        } else {
            callback.onFailure();
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        callback.onFailure();
    }
}
