package com.telbeza.testzapp;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A single event carrying a loading state.
 */
public class BooleanSingleEvent extends SingleLiveEvent<Boolean> {

    /**
     * Hands each non-null loading state to the given block.
     */
    public static class LoadingObserver implements Observer<Boolean> {

        private final Function1<Boolean, Unit> block;

        public LoadingObserver(Function1<Boolean, Unit> block) {
            this.block = block;
        }

        @Override
        public void onChanged(Boolean loading) {
            if (loading != null) {
                block.invoke(loading);
            }
        }
    }
}
