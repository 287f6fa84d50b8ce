package com.telbeza.testzapp.activities;

import android.app.DownloadManager;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.downloadManager.SkyscapeDownloadManager;
import com.telbeza.testzapp.util.DownloadSingleton;

/**
 * The launcher. Starts the title download, or follows one already under way, on its progress bar.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        DownloadSingleton.getInstance().setProgressBar(progressBar);
        SkyscapeDownloadManager downloadManager = new SkyscapeDownloadManager();
        if (downloadManager.checkDownloadStatus() == DownloadManager.STATUS_RUNNING) {
            downloadManager.setupProgress();
        } else {
            downloadManager.downloadTitle();
        }
    }
}
