/*
 * Stand-in for the watch vendor's picture converter (not served by any registry): turns a picture
 * into the file a JL watch shows as a dial background: [width 2][height 2][mode], then the pixels
 * deflated, RGB565 little-endian (mode 0) or RGB888 (mode 1, the chips of SDK type 9).
 */
package com.jieli.bmp_convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;

public class BmpConvert {

    public void bitmapConvert(int mode, String inPath, String outPath, OnConvertListener listener) {
        listener.onStart(inPath);
        Bitmap bitmap = BitmapFactory.decodeFile(inPath);
        if (bitmap == null) {
            listener.onStop(false, outPath);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try (OutputStream out = new FileOutputStream(outPath)) {
            out.write(new byte[]{(byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8), (byte) mode});
            DeflaterOutputStream deflated = new DeflaterOutputStream(out);
            for (int pixel : pixels) {
                int r = pixel >> 16 & 0xFF;
                int g = pixel >> 8 & 0xFF;
                int b = pixel & 0xFF;
                if (mode == 1) {
                    deflated.write(r);
                    deflated.write(g);
                    deflated.write(b);
                } else {
                    int rgb565 = (r >> 3) << 11 | (g >> 2) << 5 | b >> 3;
                    deflated.write(rgb565);
                    deflated.write(rgb565 >> 8);
                }
            }
            deflated.finish();
        } catch (IOException e) {
            listener.onStop(false, outPath);
            return;
        }
        listener.onStop(true, outPath);
    }
}
