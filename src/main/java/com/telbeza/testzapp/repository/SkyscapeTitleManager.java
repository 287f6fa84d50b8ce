package com.telbeza.testzapp.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands out the title API once the title's content is loaded, which happens off the main thread.
 */
public class SkyscapeTitleManager {
    private final Context mContext;
    private SkyscapeTitleAPI mTitleAPI;

    public SkyscapeTitleManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Loads the content on a background thread; onConnected follows on the main thread.
     */
    public void connect(final ConnectionCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SkyscapeTitleAPI titleAPI = new SkyscapeTitleAPI(mContext);
                titleAPI.getTitleContent();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTitleAPI = titleAPI;
                        callback.onConnected();
                    }
                });
            }
        }).start();
    }

    public boolean isConnected() {
        return mTitleAPI != null;
    }

    /**
     * Null until connected.
     */
    public SkyscapeTitleAPI getTitleManager() {
        return mTitleAPI;
    }
}
