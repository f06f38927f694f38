/*
 * Opens the database child named by the textType extra under MainActivity.dref. On each snapshot
 * it refills the static list and listKey and puts a new SlideActivityArDu on the pager, which
 * reads those lists. Because the lists are static, they hold only the latest lesson loaded by any
 * ViewActivity. The listener is removed in onDestroy, and back finishes this screen and starts
 * MainActivity again.
 */
package com.mivarix.fiqh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * The reading screen: pages through the entries of the database node named by the textType extra,
 * one page per entry, with SlideActivityArDu.
 */
public class ViewActivity extends AppCompatActivity {
    /** Page texts and titles (entry values and keys), read by SlideActivityArDu. */
    public static ArrayList<String> list = new ArrayList<>();
    /**
     * Kept index-aligned with list: listKey[i] is the key of the entry whose text is list[i].
     */
    public static ArrayList<String> listKey = new ArrayList<>();
    /** The lesson label, which tells SlideActivityArDu whether to reverse the pages. */
    public static String reverseDataFromDB = "";
    ViewPager viewPager;
    DatabaseReference lesson;
    ValueEventListener pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        viewPager = findViewById(R.id.viewPager);
        reverseDataFromDB = getIntent().getStringExtra("textType");
        lesson = MainActivity.dref.child(reverseDataFromDB);
        pages = lesson.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both lists are cleared first, so a repeated snapshot replaces the pages instead
                // of adding to them.
                list.clear();
                listKey.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    list.add(ds.getValue().toString());
                    listKey.add(ds.getKey());
                }
                // The adapter is set only after both lists are filled, since it takes its pages
                // from them.
                viewPager.setAdapter(new SlideActivityArDu(ViewActivity.this));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing and starting MainActivity happen before super.onBackPressed, which then
        // finishes a screen that is already finishing.
        finish();
        // MainActivity finished itself when it opened this screen, so back opens it again.
        Intent intent = new Intent(ViewActivity.this, MainActivity.class);
        startActivity(intent);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops further snapshots from rebuilding the pager of a destroyed screen.
        lesson.removeEventListener(pages);
        super.onDestroy();
    }
}
