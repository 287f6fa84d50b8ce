package com.telbeza.testzapp.models;

import com.telbeza.testzapp.repository.models.Title;

/**
 * The title download under way: its DownloadManager id, its stage (see SkyscapeDownloadManager)
 * and the title it fetches. PrefUtils keeps it as JSON.
 */
public class DownloadEntity {
    private int downloadStatus;
    private long downloadId;
    private Title title;

    public DownloadEntity(Title title) {
        this.title = title;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public Title getTitle() {
        return title;
    }
}
