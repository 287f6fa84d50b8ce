package com.telbeza.testzapp.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar that holds a screen header's own views (back icon, label, actions). The default content
 * insets are dropped so those views span the whole width.
 */
public class TestzappHeaderToolbar extends Toolbar {

    public TestzappHeaderToolbar(@NonNull Context context) {
        this(context, null);
    }

    public TestzappHeaderToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public TestzappHeaderToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentInsetsAbsolute(0, 0);
    }
}
