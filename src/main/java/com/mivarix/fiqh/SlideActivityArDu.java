/*
 * Pager adapter with one page per entry of ViewActivity's static list. Each page shows the entry's
 * text under a title taken from listKey. The constructor copies both lists into arrays, keeping
 * their order for a fixed set of lesson names and reversing it for all other names. Pages are
 * inflated on demand and removed by their root view.
 */
package com.mivarix.fiqh;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlideActivityArDu extends PagerAdapter {
    /**
     * The arrays are sized from the list lengths at construction time, and getCount reports that
     * size, so later list changes are not reflected.
     */
    public String[] arabic_duaa = new String[ViewActivity.list.size()];
    public String[] keys = new String[ViewActivity.listKey.size()];

    Context context;
    LayoutInflater inflater;

    public SlideActivityArDu(Context context) {
        // reverseDataFromDB must be non-null because equals is called on it.
        if (ViewActivity.reverseDataFromDB.equals("الدرس الرابع") ||
                ViewActivity.reverseDataFromDB.equals("الدرس الخامس") ||
                ViewActivity.reverseDataFromDB.equals("الدرس الثامن") ||
                ViewActivity.reverseDataFromDB.equals("الدرس العاشر") ||
                ViewActivity.reverseDataFromDB.equals("الدرس الحادي عشر") ||
                ViewActivity.reverseDataFromDB.equals("الدرس الثاني عشر") ||
                ViewActivity.reverseDataFromDB.equals("الدرس الثالث عشر") ||
                ViewActivity.reverseDataFromDB.equals("الدرس الرابع عشر")
        ) {

            for (int i = 0; i < ViewActivity.list.size(); i++) {
                arabic_duaa[i] = ViewActivity.list.get(i).toString();
                keys[i] = ViewActivity.listKey.get(i).toString();
            }
        } else {

            // Store the entries in reverse order
            for (int i = 0; i < ViewActivity.list.size(); i++) {
                // Reverse copy: with three entries, i=0 goes to index 2 and i=2 goes to index 0.
                arabic_duaa[ViewActivity.list.size() - i - 1] = ViewActivity.list.get(i).toString();
                // The loop is bounded by list.size() but indexes keys by listKey.size(), so both
                // lists must have the same length.
                keys[ViewActivity.listKey.size() - i - 1] = ViewActivity.listKey.get(i).toString();

            }

        }


        this.context = context;
    }

    @Override
    public int getCount() {
        return arabic_duaa.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by their root view, so the root of activity_slide must be a
        // LinearLayout or the cast in destroyItem fails.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_slide, container, false);
        LinearLayout linearLayout = view.findViewById(R.id.slideView);
        TextView textView = view.findViewById(R.id.tvText);
        TextView titleView = view.findViewById(R.id.tvTitle);

        // Underscores in the stored text become line breaks on the page.
        textView.setText((arabic_duaa[position]).replaceAll("_", "\n"));
        titleView.setText(keys[position]);
        textView.setGravity(Gravity.RIGHT);
        titleView.setGravity(Gravity.CENTER);
        // The inflated root is added to the container and returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page root returned from instantiateItem.
        container.removeView((LinearLayout) object);
    }
}
