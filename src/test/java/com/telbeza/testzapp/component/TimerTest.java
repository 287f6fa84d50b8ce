/*
 * Checks the shared Timer against Robolectric's main looper, which advances only when idled. A
 * countdown writes its remaining time into the TextView and runs its callback once at zero.
 * Stopping it freezes the text and availableTime(), and a new start replaces a running countdown.
 */
package com.telbeza.testzapp.component;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Test
    public void countsDownIntoTextViewThenReportsDone() {
        TextView tv = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
        Timer timer = Timer.getInstance();
        timer.setTextView(tv);
        int[] finished = {0};

        // 3,725,000 ms is 1 h 2 min 5 s, shown as "01:02:05".
        timer.startTimer(3_725_000, () -> finished[0]++);
        shadowOf(getMainLooper()).idle();
        assertEquals("01:02:05", tv.getText().toString());
        assertTrue(timer.isTimerOn());
        timer.stopTimer();
        assertFalse(timer.isTimerOn());
        // After the stop, five more seconds change neither the text nor the remaining time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("01:02:05", tv.getText().toString());
        assertEquals(3_725_000, timer.availableTime());

        timer.startTimer(125_000, () -> finished[0]++);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 125 s minus 5 s leaves 120 s, shown as "02:00" with no hours field when under an hour.
        assertEquals("02:00", tv.getText().toString());
        assertEquals(120_000, timer.availableTime());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("Done", tv.getText().toString());
        assertEquals(1, finished[0]);

        // a new start replaces a countdown still running
        timer.startTimer(10_000, () -> finished[0]++);
        timer.startTimer(125_000, () -> finished[0]++);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The 125 s countdown replaced the 10 s one. 125 − 15 = 110 s shows "01:50", and the 10 s
        // callback never fires, so the count stays 1.
        assertEquals("01:50", tv.getText().toString());
        assertEquals(1, finished[0]);
        // The timer is a single shared instance, so it is stopped before the test ends.
        timer.stopTimer();
    }
}
