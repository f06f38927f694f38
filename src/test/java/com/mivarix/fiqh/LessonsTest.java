/*
 * Drives the app through Robolectric from the launcher. startApp checks the splash, advances the
 * main looper two seconds and builds MainActivity from the intent the splash started. Each test
 * then clicks views and follows the next started intent with open or next. Data comes from the
 * database stub, which reads stubs/database.json unless useData points the firebase.database.file
 * property at a temporary file. useSampleData clears that property after every test, so the next
 * test sees the sample again. Downloads are checked through the shadow DownloadManager, and
 * receivers through the shadow application.
 */
package com.mivarix.fiqh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** The jobs of the lessons list and the screens it opens, run on stubs/database.json. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    @After
    public void useSampleData() {
        System.clearProperty("firebase.database.file");
    }

    /** Starts the app at its launcher and opens the screen that it starts. */
    static MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The root of activity_splash, the first child of the content frame, must be a TextView
        // that holds the app's name, or the cast fails.
        View name = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("قضايا فقهية معاصرة - النوازل", ((TextView) name).getText().toString());
        // Runs every main-looper task due within two seconds, which includes the splash's 2000 ms
        // Runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
    }

    static Intent next(Activity activity) {
        // Removes the intent from the shadow's queue, so each call gives the next started intent,
        // or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = next(from);
        // Fails unless the started intent names exactly this activity class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Must run before startApp or open, because the database stub reads the file each time a
     * listener is added.
     */
    static void useData(JSONObject tree) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    /** Clicks the one control that shows the given text. */
    static void tap(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is a case-insensitive substring test on the label, so the count check fails the
        // test when the text is ambiguous.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** The download that the screen queued last, once the system has reported it complete. */
    static ShadowDownloadManager.ShadowRequest finishLastDownload(Activity activity) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric numbers queued requests from 0, so the last one's id is the count minus one;
        // with three requests queued it is 2.
        long id = shadowOf(manager).getRequestCount() - 1;
        // Imitates the system's completion broadcast; idle() then runs the screen's registered
        // receiver on the main looper.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(shadowOf(manager).getRequest(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** How many download receivers of the given screen are registered. */
    static long receivers(Class<?> screen) {
        // A receiver counts when its class is nested in screen, as an anonymous receiver created
        // inside that activity is.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getBroadcastReceiver().getClass().getEnclosingClass() == screen).count();
    }

    static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void splashShowsNameThenListShowsSummariesAndIcons() {
        MainActivity main = startApp();
        assertEquals("ملخص الدرس الأول\nمسائل الدرس 1 وأحكامها", text(main, R.id.details1));
        assertEquals("ملخص الدرس الخامس عشر\nمسائل الدرس 15 وأحكامها", text(main, R.id.details15));
        assertEquals(View.VISIBLE, shown(main, R.id.read15));
        assertEquals(View.VISIBLE, shown(main, R.id.audio15));
    }

    @Test
    public void wrongCountsKeepIconsHiddenAndOnlyFirstUnderscoreIsDropped() throws Exception {
        JSONObject details = new JSONObject();
        JSONObject audio = new JSONObject();
        // Sixteen summaries and only fourteen audio links, so neither count is fifteen; the test
        // expects the summaries to show but the read and audio icons to stay invisible.
        for (int i = 1; i <= 16; i++) {
            details.put(String.valueOf(i), "summary " + i);
            if (i < 15) audio.put(String.valueOf(i), "https://example.org/" + i + ".mp3");
        }
        // Replaces summary 1: the list should show "AB", a line break, then "C", which drops the
        // first underscore and breaks the line at the second.
        details.put("1", "A_B_C");
        useData(new JSONObject().put("details", details).put("audio", audio));
        MainActivity main = startApp();
        assertEquals("AB\nC", text(main, R.id.details1));
        assertEquals("summary 10", text(main, R.id.details10));
        assertEquals(View.INVISIBLE, shown(main, R.id.read1));
        assertEquals(View.INVISIBLE, shown(main, R.id.audio1));
    }

    @Test
    public void tappingLessonOrItsDetailsTogglesThem() {
        MainActivity main = startApp();
        // Details start hidden; a tap on the lesson title shows them, and a tap on the details
        // hides them again.
        assertEquals(View.GONE, shown(main, R.id.details3layout));
        main.findViewById(R.id.lect3).performClick();
        assertEquals(View.VISIBLE, shown(main, R.id.details3layout));
        main.findViewById(R.id.details3).performClick();
        assertEquals(View.GONE, shown(main, R.id.details3layout));
    }

    @Test
    public void readOpensLessonPagesInStoredOrderAndBackReturns() {
        MainActivity main = startApp();
        main.findViewById(R.id.read4).performClick();
        // The list finishes itself when it opens a lesson, which is why ViewActivity's back starts
        // it anew.
        assertTrue(main.isFinishing());
        ViewActivity view = open(ViewActivity.class, main);
        ViewPager pager = view.findViewById(R.id.viewPager);
        // Lesson four is not reversed: it has two pages, and the first one stored is shown first.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("الصفحة 1", text(view, R.id.tvTitle));
        assertEquals("أول صفحات الدرس الرابع", text(view, R.id.tvText));
        view.onBackPressed();
        open(MainActivity.class, view);
    }

    @Test
    public void otherLessonsAndContentsAreReversed() {
        MainActivity main = startApp();
        main.findViewById(R.id.read1).performClick();
        ViewActivity view = open(ViewActivity.class, main);
        // Lesson one is reversed, so the first page shown is the last one stored (page 3 of 3).
        assertEquals("الصفحة 3", text(view, R.id.tvTitle));
        assertEquals("ثالثة صفحات الدرس الأول", text(view, R.id.tvText));

        // A fresh start is needed, since the first list finished when it opened lesson one.
        main = startApp();
        main.findViewById(R.id.index).performClick();
        view = open(ViewActivity.class, main);
        // The contents page is reversed as well: its last stored entry, page 2, comes first.
        assertEquals("الصفحة 2", text(view, R.id.tvTitle));
        assertEquals("الدرس الرابع\nالدرس الخامس\nالدرس السادس", text(view, R.id.tvText));
    }

    @Test
    public void audioOpensPlayerAndItsButtonsReturn() {
        MainActivity main = startApp();
        main.findViewById(R.id.audio2).performClick();
        ActivityController<AudioActivity> player =
                Robolectric.buildActivity(AudioActivity.class, next(main)).setup();
        AudioActivity audio = player.get();
        assertEquals("الدرس الثاني", text(audio, R.id.page));
        assertEquals("ملخص الدرس الثاني\nمسائل الدرس 2 وأحكامها", text(audio, R.id.audioDetails));
        assertEquals("https://example.org/fiqh/audio/2.mp3",
                shadowOf(audio.video_player_view).getVideoURIString());
        audio.video_player_view.seekTo(5000);
        // The playback position must survive a pause and resume: seeking to 5000 ms gives 5000 ms
        // afterwards.
        player.pause().resume();
        assertEquals(5000, audio.video_player_view.getCurrentPosition());
        audio = player.recreate().get();
        // After recreate destroys the first player, exactly one receiver remains, so the old
        // instance unregistered its own.
        assertEquals(1, receivers(AudioActivity.class));
        // Both the on-screen back control and the system back start MainActivity; the system back
        // also finishes the player.
        tap(audio, R.string.back);
        open(MainActivity.class, audio);
        audio.onBackPressed();
        assertTrue(audio.isFinishing());
        open(MainActivity.class, audio);
    }

    @Test
    public void bookDownloadIsQueuedUnderItsNameAndReported() {
        MainActivity main = startApp();
        main.findViewById(R.id.pdf).performClick();
        ShadowDownloadManager.ShadowRequest request = finishLastDownload(main);
        // The book is saved under its title in the public Download folder, and a toast reports
        // completion.
        assertEquals("قضايا فقهية معاصرة(1-15).pdf", request.getTitle());
        assertTrue(request.getDestination().getPath().endsWith("/Download/قضايا فقهية معاصرة(1-15).pdf"));
        assertEquals("تم تحميل الملف بنجاح", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lessonAudioDownloadIsQueuedAsMp3AndReported() {
        MainActivity main = startApp();
        main.findViewById(R.id.audio3).performClick();
        AudioActivity audio = open(AudioActivity.class, main);
        tap(audio, R.string.download);
        ShadowDownloadManager.ShadowRequest request = finishLastDownload(audio);
        // The download uses the same link the player streams and is saved as the lesson name plus
        // .mp3.
        assertEquals("https://example.org/fiqh/audio/3.mp3", request.getUri().toString());
        assertEquals("الدرس الثالث.mp3", request.getTitle());
        assertTrue(request.getDestination().getPath().endsWith("/Download/الدرس الثالث.mp3"));
        assertEquals("بنجاح mp3.الدرس الثالثتم تحميل ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        MainActivity main = startApp();
        tap(main, R.string.share);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which carries the store link as plain text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.mivarix.fiqh",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOpensSplashAndLeavingTheListUnregistersItsReceiver() {
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup();
        // Back from the list finishes it and starts the splash.
        list.get().onBackPressed();
        assertTrue(list.get().isFinishing());
        open(SplashActivity.class, list.get());
        list.destroy();
        assertEquals(0, receivers(MainActivity.class));

        list = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening a lesson finishes the list before destroy runs; its receiver must still be gone
        // afterwards.
        list.get().findViewById(R.id.read1).performClick();
        list.destroy();
        assertEquals(0, receivers(MainActivity.class));
    }
}
