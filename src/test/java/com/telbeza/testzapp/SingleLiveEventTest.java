/*
 * Checks that SingleLiveEvent hands each value set on it to one observer only, and never replays
 * an earlier value to an observer added later.
 */
package com.telbeza.testzapp;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    @Test
    public void deliversEachValueOnce() {
        // A minimal owner whose registry is pushed to RESUMED, so observers are active and each
        // setValue is delivered at once.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> late = new ArrayList<>();

        event.observe(owner, first::add);
        event.setValue("a");
        // A plain LiveData would hand "a" to a new observer; this event was already delivered.
        event.observe(owner, late::add);
        // "b" also reaches only the first observer, so `late` stays empty even for a value set
        // after it registered.
        event.setValue("b");

        assertEquals(Arrays.asList("a", "b"), first);
        assertEquals(Collections.emptyList(), late);
    }
}
