/*
 * Shows a fixed list of fifteen lessons, each with a summary text, a read button and an audio
 * button, plus actions to share the app and download files. onCreate binds every view, hides the
 * read and audio buttons, then attaches two Firebase value listeners: one fills listDetails and
 * the summary texts from the "details" node, the other fills listAudio from the "audio" node, and
 * each reveals its buttons once it holds fifteen entries. Taps go to lect(), read(), audio() and
 * download(). read() and audio() put the lesson label into an Intent, audio() also adds the link
 * and summary at the same index, and each replaces this screen with ViewActivity or AudioActivity.
 * download() enqueues a file with DownloadManager and keeps the request id, which downloadReceiver
 * matches on completion to show a toast. onDestroy detaches the two listeners and the receiver
 * that onCreate attached.
 */
package com.mivarix.fiqh;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Keeps a separate field per view for each of the fifteen lessons rather than arrays. Adding a
 * lesson therefore means a new field, a new findViewById, a new case in each click handler and a
 * new list index, all kept in step.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Summary text per lesson, set from listDetails at the zero-based index one below its number:
     * details1 shows entry 0 and details15 shows entry 14. Tapping one also toggles its block in
     * lect().
     */
    TextView details1, details2, details3, details4, details5, details6, details7, details8,
            details9, details10, details11, details12, details13, details14, details15;
    /**
     * Processed summaries, in the order the details node returns its children. The list is cleared
     * and refilled on every change and read by index in audio().
     */
    ArrayList<String> listDetails = new ArrayList<>();
    /**
     * Raw audio values from the audio node, in snapshot order. Index i belongs to lesson i+1, the
     * same pairing listDetails uses, so both nodes must list the lessons in the same order.
     */
    ArrayList<String> listAudio = new ArrayList<>();
    /**
     * Set to the tapped view on every audio() call, before any check runs.
     */
    View saveView;
    /**
     * Lesson label shared by read() and audio(). It starts empty and keeps its last value when a
     * tapped id matches no case, so that earlier value is what the next screen receives.
     */
    String lect ="";
    /**
     * Link and summary of the lesson last chosen in audio(). Both stay null until a tap happens
     * while both lists hold data.
     */
    String audioLink,audioDetails;
    /**
     * Audio buttons. onCreate hides them, and they stay hidden until listAudio reaches fifteen
     * entries.
     */
    ImageView audio1, audio2, audio3, audio4, audio5, audio6, audio7, audio8,
            audio9, audio10, audio11, audio12, audio13, audio14, audio15;
    /**
     * Read buttons. They are hidden until listDetails holds exactly fifteen entries.
     */
    ImageView read1, read2, read3, read4, read5, read6, read7, read8,
            read9, read10, read11, read12, read13, read14, read15;
    /**
     * Expandable blocks toggled by lect(). Each block is switched either by its lesson header or
     * by its summary text.
     */
    LinearLayout details1layout, details2layout, details3layout, details4layout,
            details5layout, details6layout, details7layout, details8layout,
            details9layout, details10layout, details11layout, details12layout,
            details13layout, details14layout, details15layout;
    /**
     * Root of the Firebase database. Because it is static, every instance of this activity shares
     * it, and each onCreate assigns it again.
     */
    public static DatabaseReference dref;
    DatabaseReference detailsFromDB, audioFromDB;
    /**
     * Kept so that onDestroy removes the very listener objects that were added. A new anonymous
     * listener would not match them.
     */
    ValueEventListener detailsListener, audioListener;
    private DownloadManager downloadManager;
    /**
     * Ids returned by enqueue for the latest pdf and the latest docx request. A newer request of
     * the same kind overwrites the id, so downloadReceiver matches only the latest completion of
     * each kind. Before any download both hold 0.
     */
    private long pdf_DownloadId,docx_DownloadId,audio_DownloadId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws. It removes
        // the title bar, and the flags set next hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every view looked up below comes from this layout, so this call must come before any
        // findViewById.
        setContentView(R.layout.activity_main);
        //audio 1-9;
        audio1 = findViewById(R.id.audio1);
        // INVISIBLE, unlike GONE, keeps the button's space, so the rows keep their positions when
        // the buttons appear later.
        audio1.setVisibility(View.INVISIBLE);
        audio2 = findViewById(R.id.audio2);
        audio2.setVisibility(View.INVISIBLE);
        audio3 = findViewById(R.id.audio3);
        audio3.setVisibility(View.INVISIBLE);
        audio4 = findViewById(R.id.audio4);
        audio4.setVisibility(View.INVISIBLE);
        audio5 = findViewById(R.id.audio5);
        audio5.setVisibility(View.INVISIBLE);
        audio6 = findViewById(R.id.audio6);
        audio6.setVisibility(View.INVISIBLE);
        audio7 = findViewById(R.id.audio7);
        audio7.setVisibility(View.INVISIBLE);
        audio8 = findViewById(R.id.audio8);
        audio8.setVisibility(View.INVISIBLE);
        audio9 = findViewById(R.id.audio9);
        audio9.setVisibility(View.INVISIBLE);
        //audio 10-15;
        audio10 = findViewById(R.id.audio10);
        audio10.setVisibility(View.INVISIBLE);
        audio11 = findViewById(R.id.audio11);
        audio11.setVisibility(View.INVISIBLE);
        audio12 = findViewById(R.id.audio12);
        audio12.setVisibility(View.INVISIBLE);
        audio13 = findViewById(R.id.audio13);
        audio13.setVisibility(View.INVISIBLE);
        audio14 = findViewById(R.id.audio14);
        audio14.setVisibility(View.INVISIBLE);
        audio15 = findViewById(R.id.audio15);
        audio15.setVisibility(View.INVISIBLE);
        //read 1-9
        read1 = findViewById(R.id.read1);
        read1.setVisibility(View.INVISIBLE);
        read2 = findViewById(R.id.read2);
        read2.setVisibility(View.INVISIBLE);
        read3 = findViewById(R.id.read3);
        read3.setVisibility(View.INVISIBLE);
        read4 = findViewById(R.id.read4);
        read4.setVisibility(View.INVISIBLE);
        read5 = findViewById(R.id.read5);
        read5.setVisibility(View.INVISIBLE);
        read6 = findViewById(R.id.read6);
        read6.setVisibility(View.INVISIBLE);
        read7 = findViewById(R.id.read7);
        read7.setVisibility(View.INVISIBLE);
        read8 = findViewById(R.id.read8);
        read8.setVisibility(View.INVISIBLE);
        read9 = findViewById(R.id.read9);
        read9.setVisibility(View.INVISIBLE);
        //read 10-15
        read10 = findViewById(R.id.read10);
        read10.setVisibility(View.INVISIBLE);
        read11 = findViewById(R.id.read11);
        read11.setVisibility(View.INVISIBLE);
        read12 = findViewById(R.id.read12);
        read12.setVisibility(View.INVISIBLE);
        read13 = findViewById(R.id.read13);
        read13.setVisibility(View.INVISIBLE);
        read14 = findViewById(R.id.read14);
        read14.setVisibility(View.INVISIBLE);
        read15 = findViewById(R.id.read15);
        read15.setVisibility(View.INVISIBLE);
        //details layout 1-9
        details1layout = findViewById(R.id.details1layout);
        // These blocks start in whatever visibility the layout gives them; lect() only flips them
        // afterwards.
        details2layout = findViewById(R.id.details2layout);
        details3layout = findViewById(R.id.details3layout);
        details4layout = findViewById(R.id.details4layout);
        details5layout = findViewById(R.id.details5layout);
        details6layout = findViewById(R.id.details6layout);
        details7layout = findViewById(R.id.details7layout);
        details8layout = findViewById(R.id.details8layout);
        details9layout = findViewById(R.id.details9layout);
        //details layout 10-15
        details10layout = findViewById(R.id.details10layout);
        details11layout = findViewById(R.id.details11layout);
        details12layout = findViewById(R.id.details12layout);
        details13layout = findViewById(R.id.details13layout);
        details14layout = findViewById(R.id.details14layout);
        details15layout = findViewById(R.id.details15layout);

        // The summary texts keep their layout text until the first details snapshot arrives.
        details1 = findViewById(R.id.details1);
        details2 = findViewById(R.id.details2);
        details3 = findViewById(R.id.details3);
        details4 = findViewById(R.id.details4);
        details5 = findViewById(R.id.details5);
        details6 = findViewById(R.id.details6);
        details7 = findViewById(R.id.details7);
        details8 = findViewById(R.id.details8);
        details9 = findViewById(R.id.details9);
        details10 = findViewById(R.id.details10);
        details11 = findViewById(R.id.details11);
        details12 = findViewById(R.id.details12);
        details13 = findViewById(R.id.details13);
        details14 = findViewById(R.id.details14);
        details15 = findViewById(R.id.details15);
        //database references
        dref = FirebaseDatabase.getInstance().getReference();
        detailsFromDB = dref.child("details");
        audioFromDB = dref.child("audio");
        // keepSynced keeps the local cached copy of each node up to date even while no listener is
        // attached.
        dref.keepSynced(true);
        detailsFromDB.keepSynced(true);
        audioFromDB.keepSynced(true);
        //HERE READ TITLE DETAILS FROM DATABASE
        detailsListener = detailsFromDB.addValueEventListener(new ValueEventListener() {
            // Called once with the current value and again on every change, on the main thread, so
            // views are updated directly inside the callback.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing first stops a later delivery from adding its entries after the earlier
                // ones.
                listDetails.clear();
                // Worked example: "_Title_Line" becomes "a newline, Title, a newline, Line", then
                // loses its first newline and reads "Title", newline, "Line". A value with no
                // leading underscore, such as "A_B", loses its only break and becomes "AB". Each
                // value is turned into a string with toString.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // underscores mark line breaks; the leading one is dropped
                    listDetails.add(ds.getValue().toString().replaceAll("_", "\n").replaceFirst("\n", ""));

                }

                // The node must hold at least fifteen children, because these fifteen reads run
                // before the size check. A sixteenth or later entry is stored in the list but
                // never shown.
                details1.setText(listDetails.get(0));
                details2.setText(listDetails.get(1));
                details3.setText(listDetails.get(2));
                details4.setText(listDetails.get(3));
                details5.setText(listDetails.get(4));
                details6.setText(listDetails.get(5));
                details7.setText(listDetails.get(6));
                details8.setText(listDetails.get(7));
                details9.setText(listDetails.get(8));
                details10.setText(listDetails.get(9));
                details11.setText(listDetails.get(10));
                details12.setText(listDetails.get(11));
                details13.setText(listDetails.get(12));
                details14.setText(listDetails.get(13));
                details15.setText(listDetails.get(14));
                // The buttons appear only when the count is exactly fifteen, so with more children
                // they stay hidden. Once shown, nothing here hides them again.
                if(listDetails.size()==15){
                    read1.setVisibility(View.VISIBLE);
                    read2.setVisibility(View.VISIBLE);
                    read3.setVisibility(View.VISIBLE);
                    read4.setVisibility(View.VISIBLE);
                    read5.setVisibility(View.VISIBLE);
                    read6.setVisibility(View.VISIBLE);
                    read7.setVisibility(View.VISIBLE);
                    read8.setVisibility(View.VISIBLE);
                    read9.setVisibility(View.VISIBLE);
                    read10.setVisibility(View.VISIBLE);
                    read11.setVisibility(View.VISIBLE);
                    read12.setVisibility(View.VISIBLE);
                    read13.setVisibility(View.VISIBLE);
                    read14.setVisibility(View.VISIBLE);
                    read15.setVisibility(View.VISIBLE);
                }

            }

            // Errors are ignored. After a cancelled read the read buttons stay hidden and the
            // texts keep their earlier values.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        //NOW READ AUDIO FROM DATABASE
        audioListener = audioFromDB.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Cleared for the same reason as listDetails, so repeated deliveries do not pile
                // up entries.
                listAudio.clear();
                // Lesson order comes from the child order of the snapshot, and each value is
                // stored as its toString form with no other processing.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    listAudio.add(ds.getValue().toString());
                    // This check runs inside the loop, so the buttons turn on as soon as the
                    // fifteenth child is added. Further children leave them on, and fewer than
                    // fifteen leave them hidden.
                    if(listAudio.size()==15){
                        audio1.setVisibility(View.VISIBLE);
                        audio2.setVisibility(View.VISIBLE);
                        audio3.setVisibility(View.VISIBLE);
                        audio4.setVisibility(View.VISIBLE);
                        audio5.setVisibility(View.VISIBLE);
                        audio6.setVisibility(View.VISIBLE);
                        audio7.setVisibility(View.VISIBLE);
                        audio8.setVisibility(View.VISIBLE);
                        audio9.setVisibility(View.VISIBLE);
                        audio10.setVisibility(View.VISIBLE);
                        audio11.setVisibility(View.VISIBLE);
                        audio12.setVisibility(View.VISIBLE);
                        audio13.setVisibility(View.VISIBLE);
                        audio14.setVisibility(View.VISIBLE);
                        audio15.setVisibility(View.VISIBLE);
                    }


                }

            }

            // Errors are ignored here too, so the audio buttons stay hidden after a failed read.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The receiver is registered here for the life of this screen and unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // ACTION_DOWNLOAD_COMPLETE arrives once per finished download, and downloadReceiver picks
        // out the ones it cares about by id.
        registerReceiver(downloadReceiver, filter);
    }
    //HERE THE APP SHARE BUTTON
    public void share_app(View view){
        // Sends plain text with a subject through a chooser. createChooser shows the app picker
        // each time instead of going straight to a default app.
        Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=com.mivarix.fiqh";
        String shareSub = "قضايا فقهية معاصرة - النوازل";
        myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        myIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(myIntent, "Share using"));
    }
    //toggles the details of a lesson
    public void lect(View view){
        // The lesson header lectN and the summary detailsN both toggle the same block,
        // detailsNlayout. Any state other than VISIBLE, whether GONE or INVISIBLE, becomes
        // VISIBLE, and VISIBLE becomes GONE, which also frees the block's space. An id with no
        // case does nothing.
        switch (view.getId()){
            case R.id.lect1 :
                if(details1layout.getVisibility() == View.VISIBLE)
                    details1layout.setVisibility(View.GONE);
                else
                    details1layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details1 :
                if(details1layout.getVisibility() == View.VISIBLE)
                    details1layout.setVisibility(View.GONE);
                else
                    details1layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect2 :
                if(details2layout.getVisibility() == View.VISIBLE)
                    details2layout.setVisibility(View.GONE);
                else
                    details2layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details2 :
                if(details2layout.getVisibility() == View.VISIBLE)
                    details2layout.setVisibility(View.GONE);
                else
                    details2layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect3 :
                if(details3layout.getVisibility() == View.VISIBLE)
                    details3layout.setVisibility(View.GONE);
                else
                    details3layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details3 :
                if(details3layout.getVisibility() == View.VISIBLE)
                    details3layout.setVisibility(View.GONE);
                else
                    details3layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect4 :
                if(details4layout.getVisibility() == View.VISIBLE)
                    details4layout.setVisibility(View.GONE);
                else
                    details4layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details4 :
                if(details4layout.getVisibility() == View.VISIBLE)
                    details4layout.setVisibility(View.GONE);
                else
                    details4layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect5 :
                if(details5layout.getVisibility() == View.VISIBLE)
                    details5layout.setVisibility(View.GONE);
                else
                    details5layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details5 :
                if(details5layout.getVisibility() == View.VISIBLE)
                    details5layout.setVisibility(View.GONE);
                else
                    details5layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect6 :
                if(details6layout.getVisibility() == View.VISIBLE)
                    details6layout.setVisibility(View.GONE);
                else
                    details6layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details6 :
                if(details6layout.getVisibility() == View.VISIBLE)
                    details6layout.setVisibility(View.GONE);
                else
                    details6layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect7 :
                if(details7layout.getVisibility() == View.VISIBLE)
                    details7layout.setVisibility(View.GONE);
                else
                    details7layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details7 :
                if(details7layout.getVisibility() == View.VISIBLE)
                    details7layout.setVisibility(View.GONE);
                else
                    details7layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect8 :
                if(details8layout.getVisibility() == View.VISIBLE)
                    details8layout.setVisibility(View.GONE);
                else
                    details8layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details8 :
                if(details8layout.getVisibility() == View.VISIBLE)
                    details8layout.setVisibility(View.GONE);
                else
                    details8layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect9 :
                if(details9layout.getVisibility() == View.VISIBLE)
                    details9layout.setVisibility(View.GONE);
                else
                    details9layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details9 :
                if(details9layout.getVisibility() == View.VISIBLE)
                    details9layout.setVisibility(View.GONE);
                else
                    details9layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect10 :
                if(details10layout.getVisibility() == View.VISIBLE)
                    details10layout.setVisibility(View.GONE);
                else
                    details10layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details10 :
                if(details10layout.getVisibility() == View.VISIBLE)
                    details10layout.setVisibility(View.GONE);
                else
                    details10layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect11 :
                if(details11layout.getVisibility() == View.VISIBLE)
                    details11layout.setVisibility(View.GONE);
                else
                    details11layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details11 :
                if(details11layout.getVisibility() == View.VISIBLE)
                    details11layout.setVisibility(View.GONE);
                else
                    details11layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect12 :
                if(details12layout.getVisibility() == View.VISIBLE)
                    details12layout.setVisibility(View.GONE);
                else
                    details12layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details12 :
                if(details12layout.getVisibility() == View.VISIBLE)
                    details12layout.setVisibility(View.GONE);
                else
                    details12layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect13 :
                if(details13layout.getVisibility() == View.VISIBLE)
                    details13layout.setVisibility(View.GONE);
                else
                    details13layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details13 :
                if(details13layout.getVisibility() == View.VISIBLE)
                    details13layout.setVisibility(View.GONE);
                else
                    details13layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect14 :
                if(details14layout.getVisibility() == View.VISIBLE)
                    details14layout.setVisibility(View.GONE);
                else
                    details14layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details14 :
                if(details14layout.getVisibility() == View.VISIBLE)
                    details14layout.setVisibility(View.GONE);
                else
                    details14layout.setVisibility(View.VISIBLE);
                break;
            case R.id.lect15 :
                if(details15layout.getVisibility() == View.VISIBLE)
                    details15layout.setVisibility(View.GONE);
                else
                    details15layout.setVisibility(View.VISIBLE);
                break;
            case R.id.details15 :
                if(details15layout.getVisibility() == View.VISIBLE)
                    details15layout.setVisibility(View.GONE);
                else
                    details15layout.setVisibility(View.VISIBLE);
                break;



        }
    }
    //read button tasks here
    public void read(View view){
        // Maps the tapped button to a fixed label that is sent as "textType". The index button
        // sends its own label. The label does not depend on loaded data, although the read buttons
        // only appear after the details load.
        switch (view.getId()){
            case R.id.index :
                lect = "الفهرس";
                break;
            // read1 to read15 map in order to the fifteen lessons.
            case R.id.read1 :
                lect = "الدرس الأول";
                break;
            case R.id.read2 :
                lect = "الدرس التاني";
                break;
            case R.id.read3 :
                lect = "الدرس الثالث";
                break;
            case R.id.read4 :
                lect = "الدرس الرابع";
                break;
            case R.id.read5 :
                lect = "الدرس الخامس";
                break;
            case R.id.read6 :
                lect = "الدرس السادس";
                break;
            case R.id.read7 :
                lect = "الدرس السابع";
                break;
            case R.id.read8 :
                lect = "الدرس الثامن";
                break;
            case R.id.read9 :
                lect = "الدرس التاسع";
                break;
            case R.id.read10 :
                lect = "الدرس العاشر";
                break;
            case R.id.read11 :
                lect = "الدرس الحادي عشر";
                break;
            case R.id.read12 :
                lect = "الدرس الثاني عشر";
                break;
            case R.id.read13 :
                lect = "الدرس الثالث عشر";
                break;
            case R.id.read14 :
                lect = "الدرس الرابع عشر";
                break;
            case R.id.read15 :
                lect = "الدرس الخامس عشر";
                break;


        }

        // Every call sends the same "ar" value, whichever button was tapped.
        Intent intent = new Intent(MainActivity.this, ViewActivity.class);
        intent.putExtra("textType",lect);
        intent.putExtra("azkar_lang", "ar");
        // finish() only marks this screen for closing, so startActivity still runs. onDestroy
        // later detaches the listeners and the receiver.
        finish();
        startActivity(intent);
    }
    //NOW AUDIO TASK HERE
    public void audio(View view){
        saveView = view;
        // Each case reads both lists at the same index, so both must already have loaded.
        if(listAudio.size()>0 && listDetails.size()>0) {
            // Lesson N reads index N-1 of both lists. For example, audio3 takes listAudio.get(2)
            // and listDetails.get(2). The guard only checks that the lists are not empty, so each
            // list must hold at least N entries for button N.
            switch (view.getId()) {
                case R.id.audio1:
                    lect = "الدرس الأول";
                    audioLink = listAudio.get(0);
                    audioDetails = listDetails.get(0);
                    break;
                case R.id.audio2:
                    lect = "الدرس الثاني";
                    audioLink = listAudio.get(1);
                    audioDetails = listDetails.get(1);
                    break;
                case R.id.audio3:
                    lect = "الدرس الثالث";
                    audioLink = listAudio.get(2);
                    audioDetails = listDetails.get(2);
                    break;
                case R.id.audio4:
                    lect = "الدرس الرابع";
                    audioLink = listAudio.get(3);
                    audioDetails = listDetails.get(3);
                    break;
                case R.id.audio5:
                    lect = "الدرس الخامس";
                    audioLink = listAudio.get(4);
                    audioDetails = listDetails.get(4);
                    break;
                case R.id.audio6:
                    lect = "الدرس السادس";
                    audioLink = listAudio.get(5);
                    audioDetails = listDetails.get(5);
                    break;
                case R.id.audio7:
                    lect = "الدرس السابع";
                    audioLink = listAudio.get(6);
                    audioDetails = listDetails.get(6);
                    break;
                case R.id.audio8:
                    lect = "الدرس الثامن";
                    audioLink = listAudio.get(7);
                    audioDetails = listDetails.get(7);
                    break;
                case R.id.audio9:
                    lect = "الدرس التاسع";
                    audioLink = listAudio.get(8);
                    audioDetails = listDetails.get(8);
                    break;
                case R.id.audio10:
                    lect = "الدرس العاشر";
                    audioLink = listAudio.get(9);
                    audioDetails = listDetails.get(9);
                    break;
                case R.id.audio11:
                    lect = "الدرس الحادي عشر";
                    audioLink = listAudio.get(10);
                    audioDetails = listDetails.get(10);
                    break;
                case R.id.audio12:
                    lect = "الدرس الثاني عشر";
                    audioLink = listAudio.get(11);
                    audioDetails = listDetails.get(11);
                    break;
                case R.id.audio13:
                    lect = "الدرس الثالث عشر";
                    audioLink = listAudio.get(12);
                    audioDetails = listDetails.get(12);
                    break;
                case R.id.audio14:
                    lect = "الدرس الرابع عشر";
                    audioLink = listAudio.get(13);
                    audioDetails = listDetails.get(13);
                    break;
                case R.id.audio15:
                    lect = "الدرس الخامس عشر";
                    audioLink = listAudio.get(14);
                    audioDetails = listDetails.get(14);
                    break;


            }
        }
        // audioLink is a field, so it keeps the link of the last lesson tapped. On the first tap
        // while either list is still empty it is null and nothing opens.
        if(audioLink!=null){
            // Label, link and summary are the only data this Intent carries to the audio screen.
            Intent intent = new Intent(MainActivity.this, AudioActivity.class);
            intent.putExtra("textType",lect);
            intent.putExtra("audioLink",audioLink);
            intent.putExtra("audioDetails",audioDetails);
            // As in read(), this screen closes and the audio screen takes its place.
            finish();
            startActivity(intent);
        }

    }

    public void download(View view){
        // Four ids are handled: the full set and lesson one, each as docx and as pdf. Each case
        // passes a fixed storage URL and the tapped view to DownloadData and keeps the returned id
        // for downloadReceiver. Any other id does nothing.
        switch (view.getId()){
            case R.id.docx  :{
                // The URL is kept percent-encoded exactly as written, because Uri.parse takes an
                // already encoded string and does not encode it.
                Uri docx_uri = Uri.parse("https://firebasestorage.googleapis.com/v0/b/your-project.appspot.com/o/files%2F(1-15)%20%D9%82%D8%B6%D8%A7%D9%8A%D8%A7%20%D9%81%D9%82%D9%87%D9%8A%D8%A9%20%D9%85%D8%B9%D8%A7%D8%B5%D8%B1%D8%A9%20%D9%85%D8%AC%D9%85%D8%B9.docx?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                docx_DownloadId=DownloadData(docx_uri,view);
                break;
            }
            case R.id.pdf  :{
                Uri pdf_uri = Uri.parse("https://firebasestorage.googleapis.com/v0/b/your-project.appspot.com/o/files%2F(1-15)%20%D9%82%D8%B6%D8%A7%D9%8A%D8%A7%20%D9%81%D9%82%D9%87%D9%8A%D8%A9%20%D9%85%D8%B9%D8%A7%D8%B5%D8%B1%D8%A9%20%D9%85%D8%AC%D9%85%D8%B9.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                pdf_DownloadId=DownloadData(pdf_uri,view);
                break;
            }
            case R.id.docx1  :{
                Uri docx_uri1 = Uri.parse("https://firebasestorage.googleapis.com/v0/b/your-project.appspot.com/o/docx%2F(1)%20%D9%82%D8%B6%D8%A7%D9%8A%D8%A7%20%D9%81%D9%82%D9%87%D9%8A%D8%A9%20%D9%85%D8%B9%D8%A7%D8%B5%D8%B1%D8%A9.docx?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                docx_DownloadId=DownloadData(docx_uri1,view);
                break;
            }
            case R.id.pdf1  :{
                Uri pdf_uri1 = Uri.parse("https://firebasestorage.googleapis.com/v0/b/your-project.appspot.com/o/pdf%2F(1)%20%D9%82%D8%B6%D8%A7%D9%8A%D8%A7%20%D9%81%D9%82%D9%87%D9%8A%D8%A9%20%D9%85%D8%B9%D8%A7%D8%B5%D8%B1%D8%A9.pdf?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                pdf_DownloadId=DownloadData(pdf_uri1,view);
                break;
            }

        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is -1 when the extra is absent. That matches no id from enqueue and not
            // the initial 0 either.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Restores the fullscreen flag that DownloadData cleared. This runs for every
            // completion broadcast, including ones that match neither stored id.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Both kinds show the same message. A completion whose id was never stored, or was
            // overwritten by a newer request, shows no toast.
            if(referenceId == pdf_DownloadId){
                Toast.makeText(MainActivity.this, "تم تحميل الملف بنجاح", Toast.LENGTH_LONG).show();
            }else if(referenceId == docx_DownloadId){
                Toast.makeText(MainActivity.this, "تم تحميل الملف بنجاح", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Builds and enqueues one DownloadManager request for the tapped button and returns the id
     * that enqueue gives back. The destination file and the title come from the button id, and the
     * first setTitle is the fallback when no branch matches.
     */
    private long DownloadData(Uri uri,View v) {

        // Clearing the fullscreen flag brings the status bar back while the download runs.
        // downloadReceiver sets the flag again on completion.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Create request for android download manager
        downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        // The service is looked up again on each call and stored in the field before the request
        // is built.
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle("قضايا فقهية معاصرة");

        // The notification shows while the file downloads and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        //Set the local destination for the downloaded file to a path
        //within the application's external files directory

        if(v.getId()==R.id.pdf){
            // The file goes to the Downloads folder inside this app's own external files
            // directory. The file name is fixed per button, and the notification title matches it.
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة(1-15).pdf");
            request.setTitle("قضايا فقهية معاصرة(1-15).pdf");
        }else if(v.getId()==R.id.docx){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة(1-15).docx");
            request.setTitle("قضايا فقهية معاصرة(1-15).docx");
        }

        // Each pdf/docx pair is a separate if chain, so every chain is tested in turn. A view has
        // only one id, so at most one branch sets the destination.
        if(v.getId()==R.id.pdf1){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة1.pdf");
            request.setTitle("قضايا فقهية معاصرة1.pdf");
        }else if(v.getId()==R.id.docx1){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة1.docx");
            request.setTitle("قضايا فقهية معاصرة1.docx");
        }

        // Lessons two to fifteen follow the same pattern, with the lesson number in the file name.
        if(v.getId()==R.id.pdf2){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة2.pdf");
            request.setTitle("قضايا فقهية معاصرة2.pdf");
        }else if(v.getId()==R.id.docx2){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة2.docx");
            request.setTitle("قضايا فقهية معاصرة2.docx");
        }

        if(v.getId()==R.id.pdf3){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة3.pdf");
            request.setTitle("قضايا فقهية معاصرة3.pdf");
        }else if(v.getId()==R.id.docx3){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة3.docx");
            request.setTitle("قضايا فقهية معاصرة3.docx");
        }

        if(v.getId()==R.id.pdf4){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة4.pdf");
            request.setTitle("قضايا فقهية معاصرة4.pdf");
        }else if(v.getId()==R.id.docx4){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة4.docx");
            request.setTitle("قضايا فقهية معاصرة4.docx");
        }

        if(v.getId()==R.id.pdf5){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة5.pdf");
            request.setTitle("قضايا فقهية معاصرة5.pdf");
        }else if(v.getId()==R.id.docx5){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة5.docx");
            request.setTitle("قضايا فقهية معاصرة5.docx");
        }

        if(v.getId()==R.id.pdf6){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة6.pdf");
            request.setTitle("قضايا فقهية معاصرة6.pdf");
        }else if(v.getId()==R.id.docx6){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة6.docx");
            request.setTitle("قضايا فقهية معاصرة6.docx");
        }

        if(v.getId()==R.id.pdf7){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة7.pdf");
            request.setTitle("قضايا فقهية معاصرة7.pdf");
        }else if(v.getId()==R.id.docx7){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة7.docx");
            request.setTitle("قضايا فقهية معاصرة7.docx");
        }

        if(v.getId()==R.id.pdf8){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة8.pdf");
            request.setTitle("قضايا فقهية معاصرة8.pdf");
        }else if(v.getId()==R.id.docx8){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة8.docx");
            request.setTitle("قضايا فقهية معاصرة8.docx");
        }

        if(v.getId()==R.id.pdf9){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة9.pdf");
            request.setTitle("قضايا فقهية معاصرة9.pdf");
        }else if(v.getId()==R.id.docx9){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة9.docx");
            request.setTitle("قضايا فقهية معاصرة9.docx");
        }

        if(v.getId()==R.id.pdf10){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة10.pdf");
            request.setTitle("قضايا فقهية معاصرة10.pdf");
        }else if(v.getId()==R.id.docx10){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة10.docx");
            request.setTitle("قضايا فقهية معاصرة10.docx");
        }

        if(v.getId()==R.id.pdf11){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة11.pdf");
            request.setTitle("قضايا فقهية معاصرة11.pdf");
        }else if(v.getId()==R.id.docx11){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة11.docx");
            request.setTitle("قضايا فقهية معاصرة11.docx");
        }

        if(v.getId()==R.id.pdf12){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة12.pdf");
            request.setTitle("قضايا فقهية معاصرة12.pdf");
        }else if(v.getId()==R.id.docx12){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة12.docx");
            request.setTitle("قضايا فقهية معاصرة12.docx");
        }

        if(v.getId()==R.id.pdf13){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة13.pdf");
            request.setTitle("قضايا فقهية معاصرة13.pdf");
        }else if(v.getId()==R.id.docx13){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة13.docx");
            request.setTitle("قضايا فقهية معاصرة13.docx");
        }

        if(v.getId()==R.id.pdf14){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة14.pdf");
            request.setTitle("قضايا فقهية معاصرة14.pdf");
        }else if(v.getId()==R.id.docx14){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة14.docx");
            request.setTitle("قضايا فقهية معاصرة14.docx");
        }

        // This is the last pair. When no pair matches, no destination is set and the download
        // manager stores the file in its own default location.
        if(v.getId()==R.id.pdf15){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة15.pdf");
            request.setTitle("قضايا فقهية معاصرة15.pdf");
        }else if(v.getId()==R.id.docx15){
            request.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS,"قضايا فقهية معاصرة15.docx");
            request.setTitle("قضايا فقهية معاصرة15.docx");
        }

        //Enqueue download and return its id
        return downloadManager.enqueue(request);
    }



    /**
     * Closes this screen and opens SplashActivity on top. super.onBackPressed then runs on a
     * screen that is already finishing.
     */
    @Override
    public void onBackPressed() {
        // finish() leads to onDestroy, which unregisters the receiver.
        finish();
        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Whichever way the screen goes (back, another screen, rotation), it drops what onCreate
        // attached, or the listeners and the receiver keep the dead screen alive.
        detailsFromDB.removeEventListener(detailsListener);
        audioFromDB.removeEventListener(audioListener);
        // unregisterReceiver throws if the receiver is not registered. Here it pairs with the
        // single registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

}
