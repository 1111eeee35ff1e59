package com.braviza.vfitpro.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.braviza.vfitpro.R;

/**
 * Top half ring with a progress arc over it and an icon at the arc's left start: the distance ring
 * of the health tab, inside the time ring (BSemiCircularProgressView), inset by a sixteenth of its
 * diameter. Reads the CircularProgressView attributes.
 */
public class MSemiCircularProgressView extends BSemiCircularProgressView {

    public MSemiCircularProgressView(Context context) {
        this(context, null);
    }

    public MSemiCircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSemiCircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Insets 1/16 of the diameter on each side, so this ring is 7/8 as wide as the outer one
        // when both share size and strokes. 1f keeps the division from being integer zero.
        super(context, attrs, defStyleAttr, 1f / 16, R.drawable.ic_health_distance);
    }
}
