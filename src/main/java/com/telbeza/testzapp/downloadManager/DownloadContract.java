package com.telbeza.testzapp.downloadManager;

/**
 * The stages a title download reports, with the last percentage reported and whether the download
 * is paused.
 */
public abstract class DownloadContract {
    protected int mProgress;
    protected boolean mPaused;

    public abstract void downloadPaused();

    public abstract void downloadResumed();

    public abstract void updateDownloadProgress(int progress);

    public abstract void downloadCompleted();

    public abstract void downloadCancelled();

    public abstract void manifestDownloadStatus(boolean downloaded);

    /** The DownloadManager status of the current download, -1 when there is none. */
    public abstract int checkDownloadStatus();

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setPauseStatus(boolean paused) {
        mPaused = paused;
    }
}
