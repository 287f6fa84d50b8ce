package com.telbeza.testzapp.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar that holds a screen header's own views (back icon, label, actions).
 */
public class TestzappHeaderToolbar extends Toolbar {

    public TestzappHeaderToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
