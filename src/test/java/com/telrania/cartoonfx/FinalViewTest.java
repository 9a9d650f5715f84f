/*
 * Tests the final share screen, Final_View, under Robolectric. setUp signs the app package, points
 * external storage at one temp folder kept for the whole run and empties its CartoonFx JPEGs. It
 * also resets the static purchase flag and hands Final_View a single red picture through its
 * static bitmapInformationList. The tests then open the screen and check the carousel and the JPEG
 * written on opening, the share and per-app intents with provider Uris, zoom and pan in
 * TouchImageView, that timers stop on pause and destroy, the server-fed more-apps grid and promo
 * pager, the premium layout and the back dialog that clears static editing state. Since much of
 * this state is static, each test sets what it relies on before the screen opens.
 */
package com.telrania.cartoonfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrania.cartoonfx.activities.CustomDialogClass;
import com.telrania.cartoonfx.activities.Final_View;
import com.telrania.cartoonfx.activities.HomeActivity;
import com.telrania.cartoonfx.activities.MainActivity;
import com.telrania.cartoonfx.activities.PurchaseActivity;
import com.telrania.cartoonfx.pojos.MoreAppsPOJO;
import com.telrania.cartoonfx.viewModel.LoadMoreApps;
import com.telrania.cartoonfx.viewModel.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import it.lamba.utils.ImageData;
import it.lamba.utils.KImageCheck;

@RunWith(RobolectricTestRunner.class)
public class FinalViewTest {

    /**
     * FileProvider keeps the roots it found for the process, while Robolectric gives each test a
     * new external storage folder: all these tests share one, emptied before each.
     */
    private static Path external;

    /**
     * Solid red 60×40; the carousel test checks that this same object is shown.
     */
    private Bitmap picture;

    @Before
    public void setUp() throws IOException {
        // An installed app is always signed; Robolectric's own package has no signatures, and
        // Final_View logs its key hash from them.
        Context app = RuntimeEnvironment.getApplication();
        // Any non-empty signature lets Final_View compute its hash; this value is not checked
        // anywhere.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        // Created only once per run, because the static field outlives each test.
        if (external == null) {
            external = Files.createTempDirectory("cartoonfx-external");
        }
        // Each test gets a new environment, so it is pointed back at the shared folder every time.
        ShadowEnvironment.setExternalStorageDirectory(external);
        // Leftover JPEGs are deleted so that file counts start from zero; a file that cannot be
        // removed fails setUp.
        for (File old : savedJpegs()) {
            assertTrue(old.delete());
        }
        // 0 gives the non-premium layout, which most tests expect; the premium test sets 1 itself.
        HomeActivity.purchase = 0;
        picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // As the editors do before they open the final screen.
        Final_View.bitmapInformationList(new ArrayList<>(Collections.singletonList(picture)), "cartoon");
    }

    private static Final_View open() {
        Final_View activity = Robolectric.buildActivity(Final_View.class).setup().get();
        // Lets posted work, such as the carousel layout and the save done on opening, run before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static File[] savedJpegs() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "CartoonFx").listFiles((d, n) -> n.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void showsThePictureAndSavesItAsJpeg() {
        Final_View activity = open();

        RecyclerView carousel = activity.findViewById(R.id.image_recycler);
        TouchImageView cell = carousel.getChildAt(0).findViewById(R.id.image_preview);
        // The cell must show the very Bitmap handed in, not a copy.
        assertSame(picture, ((BitmapDrawable) cell.getDrawable()).getBitmap());

        File[] saved = savedJpegs();
        // Opening the screen alone writes exactly one JPEG.
        assertEquals(1, saved.length);
        ImageData data = KImageCheck.analyzeImage(saved[0]);
        assertTrue(data.isImage());
        // The file must be a complete image, not one cut short by an unfinished write.
        assertFalse(data.isTruncated());
    }

    @Test
    public void pictureCellZoomsWithTwoFingersAndPansWithOne() {
        // Built alone, outside any activity, so only the view's own touch handling is tested.
        TouchImageView cell = new TouchImageView(RuntimeEnvironment.getApplication());
        cell.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // A 100×100 bitmap in an exactly 400×400 view; after layout the view has set its fitting
        // scale, which serves as the baseline.
        cell.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 400, 400);
        float fitScale = values(cell)[Matrix.MSCALE_X];

        // Two fingers 200 px apart spread to 300 and then to 380 px. Pointer index 1 is shifted
        // into the action's pointer-index bits for the second finger's down and up.
        touch(cell, MotionEvent.ACTION_DOWN, 100, 200);
        touch(cell, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200);
        touch(cell, MotionEvent.ACTION_MOVE, 50, 200, 350, 200);
        touch(cell, MotionEvent.ACTION_MOVE, 10, 200, 390, 200);
        touch(cell, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 200, 390, 200);
        touch(cell, MotionEvent.ACTION_UP, 10, 200);
        assertTrue(values(cell)[Matrix.MSCALE_X] > fitScale);

        // After the zoom, a one-finger drag of 30 px to the right must move the translation by
        // exactly 30.
        float left = values(cell)[Matrix.MTRANS_X];
        touch(cell, MotionEvent.ACTION_DOWN, 200, 200);
        touch(cell, MotionEvent.ACTION_MOVE, 230, 200);
        touch(cell, MotionEvent.ACTION_UP, 230, 200);
        assertEquals(left + 30, values(cell)[Matrix.MTRANS_X], 0.01f);
    }

    private static float[] values(TouchImageView view) {
        // The nine entries of the 3×3 image matrix, read with Matrix's index constants.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /** Sends an event with one pointer per (x, y) pair. */
    private static void touch(View view, int action, float... xy) {
        // One pointer per pair; integer division drops an unpaired trailing value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow pointer order, so pointer 1 keeps the same id from one event to the next.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are both 0, and the source is the touchscreen, so gesture detectors
        // treat the event as a finger.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void shareOpensTheChooserWithAProviderUri() {
        Final_View activity = open();

        // button3 is the general share button.
        activity.findViewById(R.id.button3).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent as its extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content Uri from the app's FileProvider, not as a file path.
        assertEquals("com.telrania.cartoonfx.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(".jpg"));
        // One JPEG from opening and one more written for the share.
        assertEquals(2, savedJpegs().length);
    }

    @Test
    public void shareThatCannotWriteThePictureSaysSoAndSendsNothing() throws IOException {
        Final_View activity = open();
        File folder = new File(Environment.getExternalStorageDirectory(), "CartoonFx");
        for (File old : savedJpegs()) {
            assertTrue(old.delete());
        }
        // Works only because the folder was emptied just before.
        assertTrue(folder.delete());
        try {
            // A file where the folder should be: the picture cannot be written.
            assertTrue(folder.createNewFile());
            activity.findViewById(R.id.button3).performClick();

            assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
            // A failed write must stop the share before any intent is started.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            // Removes the blocking file so later saves can create the folder again.
            folder.delete();
        }
    }

    @Test
    public void pauseAndDestroyStopTheScreensTimers() throws InterruptedException {
        // Snapshot taken first, so only the timers this screen starts are counted.
        Set<Thread> before = timerThreads();
        ActivityController<Final_View> controller = Robolectric.buildActivity(Final_View.class).setup();
        // After a pause and a resume, the resumed screen must be running at least one new timer.
        controller.pause().resume();
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertFalse(started.isEmpty());

        controller.pause().stop().destroy();
        for (Thread timer : started) {
            // Each timer thread gets up to 2 s to end after destroy.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads "Timer-" plus a number when given no name; other
        // threads are left out.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void instagramMissingShowsItsToast() {
        Final_View activity = open();

        // No apps are installed in Robolectric's package manager, so this app is missing for
        // button2.
        activity.findViewById(R.id.button2).performClick();

        assertEquals("Instagram App is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void facebookInstalledGetsThePicture() {
        Final_View activity = open();
        // Installs a fake package with one activity that accepts SEND of image/jpeg, so the screen
        // finds the app and can resolve an intent to it.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(app);
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/jpeg");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // Cannot happen for this literal type; it is rethrown so the test fails loudly.
            throw new AssertionError(e);
        }
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(facebook, filter);

        activity.findViewById(R.id.button).performClick();

        Intent send = shadowOf(activity).getNextStartedActivity();
        // The SEND intent is aimed at the installed package instead of going through a chooser.
        assertEquals("com.facebook.katana", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telrania.cartoonfx.provider", stream.getAuthority());
    }

    @Test
    public void playButtonOpensTheDeveloperPage() {
        Final_View activity = open();

        activity.findViewById(R.id.button4).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void moreAppsGridFillsFromTheServer() {
        TestSupport.startContentServer();
        Final_View activity = open();
        RecyclerView grid = activity.findViewById(R.id.iconGridView);

        // Fills from the server in the background; the wait allows up to 30 s for all three
        // entries.
        assertTrue(TestSupport.waitFor(() -> grid.getChildCount() == 3, 30000));
        assertEquals("Photo Collage Maker", ((TextView) grid.getChildAt(0).findViewById(R.id.tvExit)).getText().toString());
    }

    @Test
    public void moreAppsFeedGivesIconAndStoreLink() {
        TestSupport.startContentServer();
        List<List<MoreAppsPOJO>> answers = new ArrayList<>();

        // Constructing the loader starts the load, and each finished list arrives through the
        // callback.
        new LoadMoreApps(answers::add, 1448);

        assertTrue(TestSupport.waitFor(() -> !answers.isEmpty(), 30000));
        // The third entry of the first answer.
        MoreAppsPOJO last = answers.get(0).get(2);
        assertEquals("Frame Booth", last.getAppName());
        assertEquals("http://127.0.0.1:1337/files/app_icon_4.png", last.getAppIconImage());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.framebooth", last.getAppId());
    }

    @Test
    public void promoPagerFillsForUsersWhoAreNotPremium() {
        TestSupport.startContentServer();
        Final_View activity = open();
        ViewPager pager = activity.findViewById(R.id.viewPager);

        assertEquals(View.VISIBLE, pager.getVisibility());
        // The pager's adapter is filled from the server; two pages are expected.
        assertTrue(TestSupport.waitFor(() -> pager.getAdapter().getCount() == 2, 30000));
        // The native ad never fills, so it does not take the pager's place.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_containerBottom)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.constraintViewPager).getVisibility());
    }

    @Test
    public void premiumUserGetsNoPromoPagerNorRemoveAdsRow() {
        // Must be set before the screen opens, since the layout is chosen then.
        HomeActivity.purchase = 1;
        Final_View activity = open();

        assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dots_indicator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.removeadslayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iconGridView).getVisibility());
    }

    @Test
    public void removeAdsRowOpensThePurchaseScreen() {
        Final_View activity = open();

        activity.findViewById(R.id.removeadslayout).performClick();

        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksAndYesClearsTheEditingStateAndCloses() {
        Final_View activity = open();
        // Both statics are set after opening, so the test can see that the dialog's Yes clears
        // them.
        HomeActivity.jsonUrlString = "http://127.0.0.1:1337/files/templates_2001.json";
        MainActivity.thirdtypeLayout = new ArrayList<>();

        activity.onBackPressed();
        CustomDialogClass dialog = (CustomDialogClass) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Back must only ask; the screen stays open until the answer comes.
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.btn_yes).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(null, HomeActivity.jsonUrlString);
        // Yes resets both statics to null before the screen finishes.
        assertEquals(null, MainActivity.thirdtypeLayout);
    }
}
