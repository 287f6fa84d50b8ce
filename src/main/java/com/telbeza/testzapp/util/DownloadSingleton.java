package com.telbeza.testzapp.util;

import android.widget.ProgressBar;

/**
 * Holds the progress bar on which the title download shows its progress.
 */
public class DownloadSingleton {

    private static DownloadSingleton instance;
    private ProgressBar progressBar;

    public static synchronized DownloadSingleton getInstance() {
        if (instance == null) {
            instance = new DownloadSingleton();
        }
        return instance;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
