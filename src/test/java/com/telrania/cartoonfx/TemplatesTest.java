/*
 * Drives TemplateActivity, MainActivity and SimpleTemplateActivity against the content server
 * under Robolectric and checks their tabs, grids and taps and the intents these start. setUp
 * starts the server, resets the static purchase flag and layer list, and registers a Volley
 * listener that keeps inFlight as requests queued minus requests finished. tearDown waits until
 * that count has stayed at zero for over 500 ms, so one test's responses cannot land in the next
 * while statics are shared. Helpers open a screen, wait for a tab's grid to fill, and tap a cell
 * once its view holder is laid out. Waits poll through TestSupport.waitFor, mostly bounded by
 * WAIT.
 */
package com.telrania.cartoonfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.telrania.cartoonfx.activities.CustomDialogClass;
import com.telrania.cartoonfx.activities.HomeActivity;
import com.telrania.cartoonfx.activities.MainActivity;
import com.telrania.cartoonfx.activities.PurchaseActivity;
import com.telrania.cartoonfx.activities.SecondActivity;
import com.telrania.cartoonfx.activities.TemplateActivity;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.newViews.FKnewGridView;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo;
import com.telrania.cartoonfx.simpleTemplate.SimpleTemplateActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Template browsing through the content server: TemplateActivity's tabs and pages, MainActivity
 * and the free style picker.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Limit in milliseconds for each poll.
     */
    private static final long WAIT = 15000;

    /** Volley requests queued and not yet finished (delivered or cancelled). */
    private final AtomicInteger inFlight = new AtomicInteger();

    @Before
    public void setUp() {
        TestSupport.startContentServer();
        // 0 makes locked templates and the premium button lead to PurchaseActivity, as the tests
        // below check; 1 lets them through.
        HomeActivity.purchase = 0;
        // A fresh list, so the single page layer awaited in
        // aFreeTemplateOpensTheEditorWithItsLayers can only come from this test.
        MainActivity.thirdtypeLayout = new ArrayList<>();
        // Only these two events change the count; a queued request that is later cancelled still
        // reports FINISHED, so the count returns to zero.
        MyApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.decrementAndGet();
            }
        });
    }

    /** Lets the loads a test started end in that test, not in the next one (statics are shared). */
    @After
    public void tearDown() {
        // A one-element array gives the lambda a timestamp it can change. Each poll that sees
        // requests pending moves quietSince to now, so a request finishing at 200 ms ends the wait
        // near 700 ms. The result is ignored: after WAIT the test ends anyway.
        long[] quietSince = {System.currentTimeMillis()};
        TestSupport.waitFor(() -> {
            if (inFlight.get() > 0) {
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 500;
        }, WAIT);
        // Reset again, for tests that switched to premium.
        HomeActivity.purchase = 0;
    }

    /**
     * The Type extra selects the screen's mode; the tests use "Template" and "Collage". The
     * activity is returned after create, start and resume.
     */
    static TemplateActivity openTemplates(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class)
                .putExtra("Type", type);
        return Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
    }

    private static List<String> tabLabels(TemplateActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Labels are read from the tabs' custom views, which must be TextViews.
        assertTrue("tabs shown", TestSupport.waitFor(() -> tabs.getTabCount() > 0, WAIT));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        return labels;
    }

    /** The grid of the tab whose refCode is given, once it holds at least count templates. */
    static RecyclerView tabGrid(TemplateActivity activity, int refCode, int count) {
        // A one-element array lets the lambda hand back the grid. Every fragment is scanned on
        // each poll and the last one with a view and a matching refCode argument wins.
        RecyclerView[] grid = new RecyclerView[1];
        assertTrue("page of " + refCode + " listed", TestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getArguments().getInt("refCode") == refCode) {
                    grid[0] = f.getView().findViewById(R.id.subcategoryrecyclerview);
                }
            }
            // count is a minimum: tabGrid(activity, 2001, 5) returns as soon as 5 or more
            // templates are listed.
            return grid[0] != null && grid[0].getAdapter() != null
                    && grid[0].getAdapter().getItemCount() >= count;
        }, WAIT));
        return grid[0];
    }

    static void tapCell(RecyclerView grid, int position, int imageId) {
        // Scrolling comes first because a holder exists only for a laid-out position; the wait
        // then polls until layout has placed it, and the click goes to the child with imageId.
        grid.scrollToPosition(position);
        assertTrue(TestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null, WAIT));
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(imageId).performClick();
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app find no connection; the connected case is WiFi.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void tabsAreTheCategoriesWithinTheVersionWithoutTrendingAndCollage() {
        // categories.json: Trending (1102) and Collage (186) are skipped, "Newer category" has
        // version 2 above getCategoryVersion() 1.
        assertEquals(Arrays.asList("Birthday", "Love", "Party"), tabLabels(openTemplates("Template")));
    }

    @Test
    public void aTabListsItsPageAndTheNextPageAtItsEnd() {
        TemplateActivity activity = openTemplates("Template");
        tabLabels(activity);
        // templates_2001.json: 6 templates, one above getTemplateFrameVersion(); the page it names
        // in nextPage adds 2 once the end of the list is in view.
        RecyclerView grid = tabGrid(activity, 2001, 5);
        // Two columns per row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // 2000 px brings the end of the list into view, which asks for the next page: 5 + 2 = 7.
        grid.scrollBy(0, 2000);
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 7, WAIT));
        // templates_2002.json has no nextPage: its 4 templates stay alone
        RecyclerView love = tabGrid(activity, 2002, 4);
        love.scrollBy(0, 2000);
        // A condition that is never true just runs the looper for 500 ms, long enough for a next
        // page that should not come.
        TestSupport.waitFor(() -> false, 500);
        assertEquals(4, love.getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedScreenListsItsTabAgain() {
        // The controller is kept so the screen can be recreated; the first wait lets the original
        // screen list its tab before recreate().
        ActivityController<TemplateActivity> controller = Robolectric.buildActivity(TemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class).putExtra("Type", "Collage")).setup();
        tabGrid(controller.get(), 186, 4);
        // recreate() returns the same controller, now holding the new activity, so both the tap
        // and the check below go to the recreated screen.
        tapCell(tabGrid(controller.recreate().get(), 186, 4), 1, R.id.thumbnail_view);
        assertEquals(186, shadowOf(controller.get()).getNextStartedActivity().getIntExtra("Template", 0));
    }

    @Test
    public void leavingBeforeTheNextPageArrivesIsQuiet() {
        // Built without setup() so the listener is in place before the first request is queued.
        ActivityController<TemplateActivity> controller = Robolectric.buildActivity(TemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class).putExtra("Type", "Template"));
        // the screen is left as soon as the next page of 2001 is asked for, once its first page
        // is in view
        RequestQueue.RequestEventListener leave = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("2001_p2.json")) {
                // Posted rather than run inside the listener, so that pause, stop and destroy run
                // on the main looper ahead of anything already queued there, before the page can
                // be delivered.
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> controller.pause().stop().destroy());
            }
        };
        MyApplication.getInstance().getRequestQueue().addRequestEventListener(leave);
        controller.setup();
        // Passes only once the screen is destroyed and every queued request has been delivered or
        // cancelled.
        assertTrue(TestSupport.waitFor(() -> controller.get().isDestroyed() && inFlight.get() == 0, WAIT));
        // Removed so that it does not act on later requests in the shared queue.
        MyApplication.getInstance().getRequestQueue().removeRequestEventListener(leave);
    }

    @Test
    public void aFreeTemplateOpensTheEditorWithItsLayers() {
        TemplateActivity activity = openTemplates("Template");
        tabLabels(activity);
        // Waiting for all 7 items means both pages have arrived before the tap.
        tapCell(tabGrid(activity, 2001, 7), 0, R.id.thumbnail_view);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, next.getIntExtra("Template", 0));
        // the cell size: half the screen wide for the category's 600x800 frame
        int half = activity.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, next.getIntExtra("Height", 0));
        assertEquals(Math.round(600f * half / 800), next.getIntExtra("Width", 0));
        // Templates send Hide as true; the format picker below sends it as false.
        assertTrue(next.getBooleanExtra("Hide", false));

        // frame_a.json: one page layer holding the background and the photo with its sticker
        assertTrue(TestSupport.waitFor(() -> MainActivity.thirdtypeLayout.size() == 1, WAIT));
        ThirdtypeTemplatePojo page = MainActivity.thirdtypeLayout.get(0);
        assertEquals(600, page.getWidth());
        assertEquals("http://127.0.0.1:1337/files/layer_bg_a.png", page.getLayersArrayList().get(0).getSrc());
        ThirdtypeTemplatePojo.Layers photo = page.getLayersArrayList().get(1);
        assertEquals("photo", photo.getName());
        assertEquals("sticker", photo.getSubLayersArrayList().get(0).getName());
        assertNotNull(photo.getSubLayersArrayList().get(0).getImageSrc());
    }

    @Test
    public void aLockedTemplateOpensPurchaseUnlessPremium() {
        TemplateActivity activity = openTemplates("Template");
        tabLabels(activity);
        RecyclerView grid = tabGrid(activity, 2001, 7);
        // Cell 3 is the locked template; with purchase 0 the tap starts PurchaseActivity.
        tapCell(grid, 3, R.id.thumbnail_view);
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        HomeActivity.purchase = 1;
        // The same cell, now with purchase 1, opens the editor.
        tapCell(grid, 3, R.id.thumbnail_view);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, next.getIntExtra("Template", 0));
    }

    @Test
    public void theSecondOpenReadsTheCachedCategoryFile() throws Exception {
        tabLabels(openTemplates("Template"));
        // MASTERTHUMB holds the path of the saved category file and MASTERTHUMBCHANGETAG the
        // server tag it was saved under, "1" here.
        SharedPreferences sp = RuntimeEnvironment.getApplication()
                .getSharedPreferences(MyApplication.MY_PREFS_NAME, Context.MODE_PRIVATE);
        // The file is saved after the download, so this waits until the path is set and the file
        // is non-empty.
        assertTrue("saved", TestSupport.waitFor(() -> sp.getString("MASTERTHUMB", null) != null
                && new File(sp.getString("MASTERTHUMB", null)).length() > 0, WAIT));
        assertEquals("1", sp.getString("MASTERTHUMBCHANGETAG", null));
        // The server's tag is unchanged, so the next open must read the saved copy.
        writeFile(sp.getString("MASTERTHUMB", null), "{\"imageUrl\":\"http://127.0.0.1:1337/files/\","
                + "\"categories\":[{\"id\":2002,\"name\":\"Saved Love\",\"width\":800,\"height\":600}]}");
        // The file was overwritten, so "Saved Love" can only come from the saved copy.
        assertEquals(Arrays.asList("Saved Love"), tabLabels(openTemplates("Template")));
    }

    @Test
    public void aChangedTagDownloadsTheCategoriesAgain() throws Exception {
        // Seeds a saved file listing "Old" under tag "0". The tests expect the server's tag to be
        // "1", so the categories are downloaded again and "Old" never shows. commit() writes
        // synchronously, before the screen opens.
        File old = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.txt");
        writeFile(old.getPath(), "{\"imageUrl\":\"x\",\"categories\":[{\"id\":2002,\"name\":\"Old\"}]}");
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(MyApplication.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("MASTERTHUMBCHANGETAG", "0").putString("MASTERTHUMB", old.getPath()).commit();
        assertEquals(Arrays.asList("Birthday", "Love", "Party"), tabLabels(openTemplates("Template")));
    }

    @Test
    public void collageShowsItsSingleTab() {
        TemplateActivity activity = openTemplates("Collage");
        assertEquals(Arrays.asList("Collage"), tabLabels(activity));
        // Collage mode hides the app bar.
        assertEquals(View.GONE, activity.findViewById(R.id.appbar).getVisibility());
        // templates_186.json: 4 collages
        tapCell(tabGrid(activity, 186, 4), 1, R.id.thumbnail_view);
        assertEquals(186, shadowOf(activity).getNextStartedActivity().getIntExtra("Template", 0));
    }

    @Test
    public void backAsksBeforeLeavingEachScreen() {
        // Three screens; on each, back must show CustomDialogClass and leave the activity running.
        Activity[] screens = {openTemplates("Collage"), openMain(),
                Robolectric.buildActivity(SimpleTemplateActivity.class).setup().get()};
        for (Activity screen : screens) {
            screen.onBackPressed();
            assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void premiumButtonOpensPurchaseOrSaysAlreadyPremium() {
        TemplateActivity activity = openTemplates("Collage");
        // With purchase 0 this starts PurchaseActivity. getNextStartedActivity takes the intent
        // out, so the null below sees only what the second click started.
        activity.findViewById(R.id.iv_premium).performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        HomeActivity.purchase = 1;
        activity.findViewById(R.id.iv_premium).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You are Already premium member!", ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * -1 tells a missing list or adapter apart from an empty one, so a wait for an exact count
     * cannot pass before the list exists.
     */
    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void mainActivityShowsCategoriesTrendingAndMoreApps() {
        MainActivity main = openMain();
        RecyclerView categories = main.findViewById(R.id.templaterecyclerView);
        // 6 categories less the one above the version (MainActivity keeps 1102 and 186)
        assertTrue(TestSupport.waitFor(() -> count(categories) == 5, WAIT));
        // category 0 brings in the trending screen: 2 packages, and 2 apps (itself left out)
        assertTrue("trending", TestSupport.waitFor(() -> {
            FKnewGridView trending = main.findViewById(R.id.trendingtemplateGridView);
            return trending != null && trending.getAdapter() != null
                    && trending.getAdapter().getCount() == 2;
        }, WAIT));
        assertTrue("more apps", TestSupport.waitFor(
                () -> count(main.findViewById(R.id.moreappRecyclerView)) == 2, WAIT));
    }

    @Test
    public void aTrendingTapOpensTheEditorOrPurchase() {
        MainActivity main = openMain();
        // The inner RecyclerView of the first trending row, stored for use after the wait; that
        // row holds 4 templates.
        RecyclerView[] row = new RecyclerView[1];
        assertTrue(TestSupport.waitFor(() -> {
            FKnewGridView trending = main.findViewById(R.id.trendingtemplateGridView);
            row[0] = trending == null || trending.getChildCount() == 0 ? null
                    : trending.getChildAt(0).findViewById(R.id.trendingtemplateRecyclerView);
            return count(row[0]) == 4;
        }, WAIT));
        // Cell 0 is free and opens the editor with Height 800; cell 3 leads to PurchaseActivity.
        tapCell(row[0], 0, R.id.idProductImage);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, next.getIntExtra("Template", 0));
        assertEquals(800, next.getIntExtra("Height", 0));
        tapCell(row[0], 3, R.id.idProductImage);
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCategoryTapShowsItsTemplateGrid() {
        MainActivity main = openMain();
        RecyclerView categories = main.findViewById(R.id.templaterecyclerView);
        assertTrue(TestSupport.waitFor(() -> count(categories) == 5, WAIT));
        tapCell(categories, 3, R.id.idProductImage); // Love, 2002
        RecyclerView grid = main.findViewById(R.id.templatesupersubcategrecyclerview);
        assertTrue(TestSupport.waitFor(() -> count(grid) == 4, WAIT));
        // Exactly one item decoration on the template grid.
        assertEquals(1, grid.getItemDecorationCount());
        // Trending's row scrolled back into the strip leaves the open category on screen.
        ViewGroup container = main.findViewById(R.id.mainactivity_container);
        // Remembers the container's first child. Scrolling the strip back to 0 and rebinding item
        // 0 must not replace it, so assertFalse expects a full second with no change.
        View shown = container.getChildAt(0);
        categories.scrollToPosition(0);
        categories.getAdapter().notifyItemChanged(0);
        assertFalse(TestSupport.waitFor(() -> container.getChildAt(0) != shown, 1000));
        tapCell(grid, 0, R.id.thumbnail_view);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2002, next.getIntExtra("Template", 0));
    }

    @Test
    public void subAndSuperSubCategoriesLeadToTheirTemplates() {
        MainActivity main = openMain();
        RecyclerView categories = main.findViewById(R.id.templaterecyclerView);
        assertTrue(TestSupport.waitFor(() -> count(categories) == 5, WAIT));
        tapCell(categories, 4, R.id.idProductImage); // Party; its "Newer sub" is above the version
        RecyclerView subs = main.findViewById(R.id.templatesubcategrecyclerview);
        assertTrue(TestSupport.waitFor(() -> count(subs) == 2, WAIT));
        tapCell(subs, 1, R.id.idProductName); // Friends: Night and Day
        RecyclerView grid = main.findViewById(R.id.templatesupersubcategrecyclerview);
        // Waits until the grid shows the sub-sub-category cells, which carry idProducttext, before
        // tapping one.
        assertTrue(TestSupport.waitFor(() -> count(grid) == 2 && grid.getChildCount() > 0
                && grid.getChildAt(0).findViewById(R.id.idProducttext) != null, WAIT));
        tapCell(grid, 0, R.id.idProducttext); // Night, 4001: its 2 templates replace the strip
        // After the tap, the same grid holds template thumbnails instead.
        assertTrue(TestSupport.waitFor(() -> count(grid) == 2 && grid.getChildCount() > 0
                && grid.getChildAt(0).findViewById(R.id.thumbnail_view) != null, WAIT));
        tapCell(grid, 1, R.id.thumbnail_view);
        assertEquals(4001, shadowOf(main).getNextStartedActivity().getIntExtra("Template", 0));
    }

    @Test
    public void viewAllShowsThePackageTemplates() {
        MainActivity main = openMain();
        RecyclerView categories = main.findViewById(R.id.templaterecyclerView);
        View[] viewAll = new View[1];
        assertTrue(TestSupport.waitFor(() -> {
            FKnewGridView trending = main.findViewById(R.id.trendingtemplateGridView);
            viewAll[0] = trending == null || trending.getChildCount() == 0 ? null
                    : trending.getChildAt(0).findViewById(R.id.view_all);
            return viewAll[0] != null && count(categories) == 5;
        }, WAIT));
        viewAll[0].performClick(); // package 2001
        assertEquals("Birthday", ((TextView) main.findViewById(R.id.topbartext)).getText().toString());
        RecyclerView grid = main.findViewById(R.id.templatesupersubcategrecyclerview);
        assertTrue(TestSupport.waitFor(() -> count(grid) >= 5, WAIT));
        // The sub-category bar is hidden in the view-all listing.
        assertEquals(View.GONE, main.findViewById(R.id.topbarrecyclerviewsubcateg).getVisibility());
        tapCell(grid, 0, R.id.thumbnail_view);
        assertEquals(2001, shadowOf(main).getNextStartedActivity().getIntExtra("Template", 0));
    }

    @Test
    public void aPremiumUserGetsNoMoreAppsStrip() {
        // Set before the screen opens, so that it is in force when the strip is built.
        HomeActivity.purchase = 1;
        MainActivity main = openMain();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.moreappRecyclerView) != null, WAIT));
        assertEquals(View.GONE, main.findViewById(R.id.moreappRecyclerView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.moreapptext).getVisibility());
    }

    @Test
    public void withoutNetworkTheRetryKeepsTheNoInternetScreenUntilOnline() {
        // Offline, each retry swaps in a new no-internet view (assertNotSame) instead of loading.
        setNetwork(false);
        MainActivity main = openMain();
        View retry = main.findViewById(R.id.nonternetbutton);
        assertNotNull(retry);
        retry.performClick();
        View again = main.findViewById(R.id.nonternetbutton);
        assertNotNull(again);
        assertNotSame(retry, again);

        // Back online, clicking the latest retry button removes the no-internet view and brings in
        // the trending grid.
        setNetwork(true);
        again.performClick();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.nonternetbutton) == null
                && main.findViewById(R.id.trendingtemplateGridView) != null, WAIT));
    }

    @Test
    public void freeStyleButtonHandsTheCategoryIdsToTheFormatPicker() {
        // Cleared so the list holds only the ids this click adds: all 5 listed categories, in
        // order, including 1102 and 186.
        HomeActivity.mTemplateRefList = new ArrayList<>();
        MainActivity main = openMain();
        assertTrue(TestSupport.waitFor(() -> count(main.findViewById(R.id.templaterecyclerView)) == 5, WAIT));
        main.findViewById(R.id.fab_simple).performClick();
        assertEquals(SimpleTemplateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("1102", "186", "2001", "2002", "2003"), HomeActivity.mTemplateRefList);
        HomeActivity.mTemplateRefList = new ArrayList<>();
    }

    @Test
    public void okInTheFormatPickerOpensTheEditorWithTheChosenSize() {
        // Six ids, so the index after position 4 exists.
        HomeActivity.mTemplateRefList = new ArrayList<>(Arrays.asList("1102", "186", "2001", "2002", "2003", "2009"));
        SimpleTemplateActivity picker = Robolectric.buildActivity(SimpleTemplateActivity.class).setup().get();
        DiscreteScrollView carousel = picker.findViewById(R.id.template_picker);
        // The carousel scroll is asynchronous, so the test polls until the holder for position 4
        // is laid out.
        carousel.scrollToPosition(4); // TWITTERHEAD, 330 x 110
        assertTrue(TestSupport.waitFor(() -> carousel.findViewHolderForAdapterPosition(4) != null, WAIT));
        shadowOf(Looper.getMainLooper()).idle(); // the settled item is reported after the layout
        // the preview takes the twitter colours
        ImageView icon = picker.findViewById(R.id.simple_template_image1);
        // The preview is tinted with the first colour of the twitter array.
        assertEquals(picker.getResources().getIntArray(R.array.twitter)[0],
                ((PorterDuffColorFilter) icon.getColorFilter()).getColor());

        picker.findViewById(R.id.okbutton).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(330, next.getIntExtra("templateWidth", 0));
        assertEquals(110, next.getIntExtra("templateHeight", 0));
        assertFalse(next.getBooleanExtra("Hide", true));
        // Position 4 reads index 4 + 1 = 5 of the six ids.
        assertEquals("2009", SimpleTemplateActivity.mFrameJson); // the list is read one past the item
        assertTrue(picker.isFinishing());
        // Cleared so later tests start without these ids.
        HomeActivity.mTemplateRefList = new ArrayList<>();
    }

    /**
     * FileOutputStream truncates an existing file, so the text replaces it entirely, encoded as
     * UTF-8.
     */
    private static void writeFile(String path, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
