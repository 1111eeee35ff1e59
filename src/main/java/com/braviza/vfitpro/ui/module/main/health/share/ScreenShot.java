/*
 * Captures a screenshot and offers it to other apps through a send chooser. The first shotShare
 * overload captures the content of the given view when it is a NestedScrollView, and otherwise the
 * whole activity. The second overload combines a supplied bitmap with a scroll view's content.
 * Both overloads end in ShareImage, which saves the bitmap as a timestamped PNG and shares it
 * through a FileProvider content URI.
 */
package com.braviza.vfitpro.ui.module.main.health.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.braviza.vfitpro.utils.ImageUtil;

import java.io.File;

/**
 * 截屏分享类
 */
public class ScreenShot {
    public static final String SCREEN_SHOT = "/.Yd2019ScreenShot/";

    /**
     * 截取scrollView的屏幕
     **/
    public static void shotShare(Activity activity, View view) {
        //生成原始的截图
        Bitmap bmp = ImageUtil.screenShot(activity);
        //生成新的截图
        Bitmap mapShot = null;
        if (view instanceof NestedScrollView) {
            mapShot = ImageUtil.screenShot((NestedScrollView) view);
        }
        //分享图片
        ShareImage(activity, view instanceof NestedScrollView ? mapShot : bmp);
    }

    /**
     * 截取scrollView的屏幕
     **/
    public static void shotShare(Activity activity, NestedScrollView scrollView, Bitmap bitmap) {
        //生成新的截图
        Bitmap mapShot = ImageUtil.getMapAndViewScreenShot(bitmap, scrollView);
        //分享图片
        ShareImage(activity, mapShot);
    }

    private static void ShareImage(Activity activity, Bitmap mapShot) {
        //保存图片
        File fileImage = ImageUtil.saveImage(activity, "HaiFit", System.currentTimeMillis() + ".png", mapShot);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The authority string must match a FileProvider declared for the app; FileProvider throws
        // IllegalArgumentException if it has no matching provider or the file is outside its
        // configured paths.
        Uri uri = FileProvider.getUriForFile(activity, "com.braviza.vfitpro.provider", fileImage);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        Intent shareIntent = Intent.createChooser(intent, "选择框");
        // The chooser starts only if some activity can handle an image send intent; otherwise the
        // saved file is left unshared and nothing is shown.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(shareIntent);
        }
    }

}
