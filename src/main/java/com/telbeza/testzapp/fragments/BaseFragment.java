package com.telbeza.testzapp.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telbeza.testzapp.splitscreen.ISplitScreen;

/**
 * Base of the study screen's fragments. The host tells its top back stack fragment when the title
 * service connects or disconnects; a fragment with more to do on that overrides these.
 */
public abstract class BaseFragment extends Fragment {

    private static final long TITLE_RETRY_MILLIS = 100;

    protected ISplitScreen host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates did not pass through newInstance, so it takes its host here.
        if (host == null) {
            host = (ISplitScreen) context;
        }
    }

    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
    }

    /**
     * Runs action once the host's title is connected: now, or later on the main thread while this
     * fragment is still added. Only the top back stack fragment hears of the connection, so the
     * others ask again.
     */
    protected void whenTitleConnected(final Runnable action) {
        if (host.getTitleManager() != null) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (isAdded()) {
                    whenTitleConnected(action);
                }
            }, TITLE_RETRY_MILLIS);
        }
    }
}
