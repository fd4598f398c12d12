/*
 * Centred vertical placeholder with an icon above a title. The constructors inflate
 * R.layout.empty_view into this LinearLayout and keep references to its two views, which setIcon
 * and setTitle change afterwards.
 */
package com.daldedex.cleaner.pub.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;

import com.daldedex.cleaner.R;

/**
 * 空页面提示
 */
public final class EmptyView extends LinearLayout {

    /**
     * Both are assigned only in the three-argument constructor, so the setters work on any
     * constructed instance.
     */
    public AppCompatImageView iconView;
    public AppCompatTextView titleView;


    public EmptyView(Context context) {
        // Each shorter constructor delegates down, so all setup happens in the three-argument one.
        this(context, null);
    }

    public final void setIcon(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    public final void setTitle(@NotNull String title) {
        titleView.setText(title);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        // With attachToRoot true, the layout's views become children of this view and the returned
        // root is this view itself, so the lookups below search those new children.
        View root = LayoutInflater.from(context).inflate(R.layout.empty_view, this, true);
        // The fields require those ids to be AppCompat views; any other type throws at
        // construction.
        this.iconView = root.findViewById(R.id.iv_empty_icon);
        this.titleView = root.findViewById(R.id.tv_empty_title);
    }

}
