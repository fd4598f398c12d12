package com.daldedex.cleaner.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image of the cool-down scan's hot area. */
public class AnimImageView extends AppCompatImageView {

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
