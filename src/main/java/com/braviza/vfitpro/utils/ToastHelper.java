/*
 * All four public methods funnel into one private show, with string resources first resolved
 * through the kept context; the toast field holds only the last toast made, so the next call can
 * cancel it.
 */
package com.braviza.vfitpro.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Shows toasts with the application context; a new toast replaces the one still showing.
 */
public class ToastHelper {

    private final Context context;
    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showShortToast(@StringRes int resId) {
        show(context.getString(resId), Toast.LENGTH_SHORT);
    }

    public void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showLongToast(@StringRes int resId) {
        show(context.getString(resId), Toast.LENGTH_LONG);
    }

    public void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private void show(String text, int duration) {
        // Cancel before the field is overwritten, since after that the old toast can no longer be
        // reached; null only before the first show.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
