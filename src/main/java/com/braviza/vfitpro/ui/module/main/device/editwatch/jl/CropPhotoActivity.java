package com.braviza.vfitpro.ui.module.main.device.editwatch.jl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.braviza.vfitpro.R;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cuts a picture to a dial: shows the picture at "resource_uri" with the part that will be kept,
 * the largest centred part of the dial's "width" x "height" shape, and on confirm saves that part,
 * scaled to the dial's size, as a JPEG at "output_path". The result carries its Uri as uCrop's
 * screen does ({@link UCrop#getOutput}).
 */
public class CropPhotoActivity extends AppCompatActivity {

    /**
     * The cut picture, already at the dial's size. It is made once in onCreate and written out by
     * save on confirm.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra("resource_uri");
        int width = intent.getIntExtra("width", 0);
        int height = intent.getIntExtra("height", 0);
        cropped = crop(source, width, height);
        // A missing Uri, a width or height not above zero, or an unreadable picture closes the
        // screen as RESULT_CANCELED before the buttons get listeners.
        if (cropped == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop_photo)).setImageBitmap(cropped);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.tv_crop_confirm).setOnClickListener(v -> save(intent.getStringExtra("output_path")));
    }

    /** The centred part of the picture in the width:height shape, scaled to width x height. */
    private Bitmap crop(Uri source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Logger.e(e, "crop: can't read " + source);
            return null;
        }
        if (picture == null) {
            return null;
        }
        // Full width first, and the height it needs for the dial's shape. When that is too tall,
        // full height and the width it allows instead. For a 1000x800 picture and a 240x280 dial:
        // 1000*280/240 = 1166 > 800, so the cut is 800 high and 800*240/280 = 685 wide, starting
        // at x = (1000-685)/2 = 157.
        int cutWidth = picture.getWidth();
        int cutHeight = cutWidth * height / width;
        if (cutHeight > picture.getHeight()) {
            cutHeight = picture.getHeight();
            cutWidth = cutHeight * width / height;
        }
        Bitmap cut = Bitmap.createBitmap(picture, (picture.getWidth() - cutWidth) / 2,
                (picture.getHeight() - cutHeight) / 2, Math.max(cutWidth, 1), Math.max(cutHeight, 1));
        return Bitmap.createScaledBitmap(cut, width, height, true);
    }

    /**
     * A null path makes FileOutputStream throw NullPointerException, which is caught here and ends
     * as RESULT_CANCELED.
     */
    private void save(String outputPath) {
        try (OutputStream out = new FileOutputStream(outputPath)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException | RuntimeException e) {
            Logger.e(e, "crop: can't save " + outputPath);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Set only after the stream is closed. Callers read the Uri with UCrop.getOutput, as for
        // uCrop's own screen.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(outputPath))));
        finish();
    }
}
