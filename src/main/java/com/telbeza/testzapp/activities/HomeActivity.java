/*
 * On create, the screen hands its progress bar to the shared DownloadSingleton and builds a title
 * API over whatever content is already on disk. It then wires the Study and Purchase buttons and
 * registers the extraction receiver, and only then decides whether to start the download or attach
 * progress to a running one. When extraction reports completion, the receiver swaps in a fresh
 * title API and enables Study, so a later Study click reads the newest API. The receiver lives
 * from onCreate to onDestroy, and onResume rechecks the purchase state each time the screen
 * returns.
 */
package com.telbeza.testzapp.activities;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.downloadManager.SkyscapeDownloadManager;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.DownloadSingleton;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The launcher. Starts the title download, or follows one already under way, on its progress bar,
 * and leads on to studying the title once its content is in place, and to buying it.
 */
public class HomeActivity extends BaseActivity {

    private Button mStudy;
    private Button mPurchase;
    private SkyscapeTitleAPI mTitleAPI;

    /**
     * Other extraction statuses are ignored, so Study stays as onCreate left it until a completion
     * broadcast arrives.
     */
    private final BroadcastReceiver mExtractReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SkyscapeDownloadManager.EXTRACT_STATUS_COMPLETE.equals(
                    intent.getStringExtra(SkyscapeDownloadManager.EXTRACT_STATUS))) {
                // A new title API reads the content just extracted.
                mTitleAPI = new SkyscapeTitleAPI(HomeActivity.this);
                mStudy.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Only a HomeActivity hands over a progress bar, and it always starts or follows the
        // download: a bar already there means this process polls the download.
        boolean following = DownloadSingleton.getInstance().getProgressBar() != null;
        // Must run after the check above: once this is set, the bar is no longer null and the
        // check would always report following.
        DownloadSingleton.getInstance().setProgressBar(progressBar);

        mTitleAPI = new SkyscapeTitleAPI(this);
        mStudy = findViewById(R.id.btnStudy);
        // With nothing extracted yet, the question list is empty and Study starts disabled; the
        // receiver enables it later.
        mStudy.setEnabled(!mTitleAPI.getQuestionIds().isEmpty());
        mStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SplitScreenActivity.class);
                intent.putExtra("intent_action", "launchQuestionListFragmentLeftSide");
                // The TreeSet sorts the ids and drops duplicates before they are sent, e.g. q3,
                // q1, q3 becomes q1, q3.
                intent.putExtra("questions", new ArrayList<>(new TreeSet<>(mTitleAPI.getQuestionIds())));
                intent.putExtra("displayName",
                        mTitleAPI.getTitle(getString(R.string.product_key_name)).getCurrentEditionDisplayName());
                startActivity(intent);
            }
        });
        mPurchase = findViewById(R.id.btnPurchase);
        mPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, PurchaseActivity.class));
            }
        });
        IntentFilter filter = new IntentFilter(SkyscapeDownloadManager.ACTION_EXTRACT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(mExtractReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mExtractReceiver, filter);

        SkyscapeDownloadManager downloadManager = new SkyscapeDownloadManager();
        // Any status but running starts a fresh download. A running one gets progress set up only
        // when no earlier HomeActivity has already done it, so it is not set up twice.
        if (downloadManager.checkDownloadStatus() != DownloadManager.STATUS_RUNNING) {
            downloadManager.downloadTitle();
        } else if (!following) {
            downloadManager.setupProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so coming back from the purchase screen after buying hides the
        // button.
        mPurchase.setVisibility(DataManager.getInstance(this).isPurchasedUser() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; leaving it out leaks the receiver along with
        // this activity.
        unregisterReceiver(mExtractReceiver);
        super.onDestroy();
    }
}
