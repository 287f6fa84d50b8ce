/*
 * Runs one shared quiz countdown that writes the remaining time into a TextView once per second.
 * It records the last remaining time and calls back when the count reaches zero. Callers take the
 * single instance, call setTextView, then startTimer. Starting again cancels the earlier
 * countdown, and stopTimer cancels it without calling back.
 */
package com.telbeza.testzapp.component;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class Timer {

    private static Timer instance = null;
    private CountDownTimer quizTimer;
    private TextView timerText;
    /**
     * The remaining milliseconds from the most recent tick; neither startTimer, stopTimer nor
     * onFinish resets it, so it keeps the last tick's value.
     */
    private long mAvailableTime = 0;
    private TimerCallback mCallBack;

    private Timer() {

    }

    public static Timer getInstance() {

        if (null == instance) {
            instance = new Timer();
        }

        return instance;
    }

    /**
     * time is in milliseconds and ticks every second. setTextView must be called first, since
     * onTick and onFinish write to timerText. A countdown still running is stopped first.
     */
    public void startTimer(int time, final TimerCallback callBack) {

        stopTimer();
        mCallBack = callBack;

        quizTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Under one hour it shows mm:ss, e.g. 754000 ms is 754 s, shown as "12:34"; from
                // one hour up it shows hh:mm:ss, e.g. 3723000 ms is shown as "01:02:03".
                final long hoursUntilFinished = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                if (hoursUntilFinished <= 0) {
                    timerText.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
                } else {
                    timerText.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
                }
                timerText.setTextSize(18f);
                mAvailableTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // quizTimer is not cleared here, so isTimerOn keeps returning true after the
                // countdown ends until stopTimer or startTimer runs.
                timerText.setText("Done");
                mCallBack.onTimerFinish();
            }
        };
        quizTimer.start();

    }

    /**
     * Cancelling stops further ticks and the finish callback; when no countdown exists it does
     * nothing.
     */
    public void stopTimer() {
        if (null != quizTimer) {
            quizTimer.cancel();
            quizTimer = null;
        }
    }

    public boolean isTimerOn() {
        if (null != quizTimer) {
            return true;
        } else {
            return false;
        }
    }

    public int availableTime() {
        // The cast cannot lose value, because mAvailableTime only comes from a countdown started
        // with an int duration.
        return (int) mAvailableTime;
    }

    public void setTextView(TextView tv) {
        timerText = tv;
    }

    public interface TimerCallback {
        void onTimerFinish();
    }

}
