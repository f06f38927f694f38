/*
 * Plays an audio file from a link passed in the launching Intent, using a VideoView whose
 * MediaController stays on screen, and shows a banner ad and three text lines taken from the
 * Intent. The download button hands the same link to the system DownloadManager, which saves it as
 * textType + ".mp3". A receiver registered in onCreate shows a toast when a download-complete
 * broadcast arrives. The pause and resume callbacks share stopPosition so playback picks up where
 * it stopped.
 */
package com.mivarix.fiqh;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AudioActivity extends AppCompatActivity {
    VideoView video_player_view;
    DisplayMetrics dm;
    MediaController media_Controller;
    private MediaPlayer mediaPlayer;
    String audioLink;
    private MediaPlayer player;
    TextView title;
    TextView page;
    TextView audioDetails;
    String textType;

    Handler handler;
    private InterstitialAd interstitial;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume; it starts at
     * 0, so the onResume that follows onCreate seeks to the beginning.
     */
    int stopPosition = 0;
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        video_player_view = findViewById(R.id.videoView);
        Toast.makeText(getApplicationContext(), "loading", Toast.LENGTH_LONG).show();


        // This local shadows the intent field, which is only assigned in right_bt.
        Intent intent = getIntent();
        textType = intent.getStringExtra("textType");
        title = findViewById(R.id.title);
        page = findViewById(R.id.page);
        audioDetails = findViewById(R.id.audioDetails);
        title.setText("قضايا فقهية معاصرة - النوازل");
        page.setText(textType);
        // audioLink is used both as the player source here and as the download source in
        // download().
        audioLink = intent.getStringExtra("audioLink");
        audioDetails.setText(intent.getStringExtra("audioDetails"));


        // Set Media Controller
        media_Controller = new MediaController(this) {
            // With hide() doing nothing, the show(0) call in onPrepared leaves the controller
            // visible with no timeout.
            @Override
            public void hide() {
                // Keep the controller always visible
            }
        };
        media_Controller.requestFocus();
        media_Controller.setAnchorView(video_player_view);


        // Create an object of Display Metrics class
        dm = new DisplayMetrics();

        // Set the width and height according to screen size
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The minimum size is taken from the default display's pixel size, so the view is
        // stretched to the full screen.
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        video_player_view.setMinimumWidth(width);
        video_player_view.setMinimumHeight(height);
        // Attach the media controller to the Video View
        video_player_view.setMediaController(media_Controller);
        // start() runs again here once the stream is prepared, so playback begins as soon as the
        // source is ready.
        video_player_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                video_player_view.start();
                media_Controller.show(0);

            }
        });

        // Set the media source from the audio link
        video_player_view.setVideoURI(Uri.parse(audioLink));
        // Start Playing Video



        video_player_view.start();
        // This registration is paired with unregisterReceiver in onDestroy; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Puts back the fullscreen flag that DownloadData clears when a download is enqueued.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Toast.makeText(AudioActivity.this, "بنجاح mp3." + textType + "تم تحميل ", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first seek goes to position 0.
        video_player_view.seekTo(stopPosition);
        video_player_view.start();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop Video when getting any other call or press Home Key
        stopPosition = video_player_view.getCurrentPosition();
        video_player_view.pause();
    }

    // Right Button
    public void right_bt(View v) {
        // Playback is paused before MainActivity is opened; this activity stays on the back stack.
        video_player_view.pause();
        intent = new Intent(AudioActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // finish() is called before a new MainActivity is started, so returning from there does
        // not come back to this screen.
        finish();
        Intent intent = new Intent(AudioActivity.this, MainActivity.class);
        startActivity(intent);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onUserLeaveHint() {
        video_player_view.pause();
        super.onUserLeaveHint();
    }


    /**
     * audio_DownloadId keeps the id returned by enqueue for the most recent download.
     */
    private DownloadManager downloadManager;
    private long pdf_DownloadId;
    private long docx_DownloadId;
    private long audio_DownloadId;


    public void download(View view) {
        Uri audio_uri = Uri.parse(audioLink);
        audio_DownloadId = DownloadData(audio_uri, view);
    }


    private long DownloadData(Uri uri, View v) {
        // Fullscreen is cleared while the download runs; downloadReceiver sets it again when the
        // download completes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //Create request for android download manager
        DownloadManager.Request request = new DownloadManager.Request(uri);

//Setting title of request
        request.setTitle("قضايا فقهية معاصرة");

//set notification when download completed
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

//Set the local destination for the downloaded file to a path within the application's external files directory
        request.setDestinationInExternalFilesDir(AudioActivity.this, Environment.DIRECTORY_DOWNLOADS, textType + ".mp3");
        // This replaces the earlier title, so the notification and the file name both read
        // textType + ".mp3"; a null textType gives "null.mp3".
        request.setTitle(textType + ".mp3");

        // enqueue returns the id at once, and the system carries on with the transfer,
        // broadcasting ACTION_DOWNLOAD_COMPLETE when it finishes.
        return downloadManager.enqueue(request);
    }

}
