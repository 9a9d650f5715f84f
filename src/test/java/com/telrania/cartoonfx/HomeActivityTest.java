/*
 * Exercises the home screen under Robolectric against the local content server, with the premium
 * flag stored through TestSupport before each activity is built. Tests wait with
 * TestSupport.waitFor until the feed-filled adapters are set. They then check what the grid, the
 * promo pager and the three cards show, and what they start, by reading started intents from the
 * activity's shadow. The back-press dialog, the premium button and the URL rewrite in
 * PictilesUtils are each checked on their own.
 */
package com.telrania.cartoonfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrania.cartoonfx.activities.CustomDialogClass;
import com.telrania.cartoonfx.activities.HomeActivity;
import com.telrania.cartoonfx.activities.PurchaseActivity;
import com.telrania.cartoonfx.activities.TemplateActivity;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.simpleTemplate.SimpleTemplateActivity;
import com.telrania.cartoonfx.utils.PictilesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The home screen against the content server's seed data: 1894 holds 4 sample images, 1893 two
 * promoted apps, 1101 six categories of which one (2009) has a version above this build's.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Every test reads the seed data described above, so the server is up before any activity
        // is built.
        TestSupport.startContentServer();
    }

    /**
     * The flag must be stored before the build, because setup() runs create, start and resume in
     * one go; a test may call this twice and get two separate activities.
     */
    private HomeActivity start(boolean premium) {
        TestSupport.setPremium(RuntimeEnvironment.getApplication(), premium);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Looks the grid up again on each call, so the waitFor lambdas see the adapter whenever the
     * activity sets it.
     */
    private static RecyclerView grid(HomeActivity activity) {
        return activity.findViewById(R.id.rv_made_with_pictiles);
    }

    @Test
    public void startsThroughTheManifestApplicationWithItsThreeCards() {
        HomeActivity activity = start(false);
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertSame(activity.getApplication(), MyApplication.getInstance());
        int[] cards = {R.id.cv_template, R.id.cv_cartoon, R.id.cv_freestyle};
        int[] labels = {R.id.tv_template, R.id.tv_cartoon, R.id.tv_freestyle};
        String[] texts = {"Templates", "Cartoon", "Free Style"};
        // cards, labels and texts are parallel arrays: index i pairs a card with its label view
        // and the text that label must show.
        for (int i = 0; i < cards.length; i++) {
            assertTrue(activity.findViewById(cards[i]).isShown());
            assertEquals(texts[i], ((TextView) activity.findViewById(labels[i])).getText().toString());
        }
    }

    @Test
    public void gridShowsTheMadeWithItemsAndPagerThePromosWhoseTapOpensTheStoreLink() {
        HomeActivity activity = start(false);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Waits up to 20 seconds for both feeds; the counts checked next, 4 and 2, are the 1894
        // and 1893 seed sizes.
        assertTrue(TestSupport.waitFor(() -> grid(activity).getAdapter() != null
                && pager.getAdapter().getCount() > 0, 20000));
        assertEquals(4, grid(activity).getAdapter().getItemCount());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.isShown());
        assertTrue(activity.findViewById(R.id.dots_indicator).isShown());

        // The first pager child is the first promo page; its install card must start a VIEW intent
        // whose data is that app's store listing URL.
        View page = pager.getChildAt(0);
        assertEquals("Photo Collage Maker", ((TextView) page.findViewById(R.id.text)).getText().toString());
        page.findViewById(R.id.cv_install).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.collagemaker",
                intent.getDataString());
    }

    @Test
    public void premiumUserGetsNoPager() {
        HomeActivity activity = start(true);
        // Only the grid is awaited, because the pager count stays 0 for a premium user and a wait
        // on it would time out.
        assertTrue(TestSupport.waitFor(() -> grid(activity).getAdapter() != null, 20000));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dots_indicator).getVisibility());
        assertEquals(0, pager.getAdapter().getCount());
    }

    @Test
    public void offlineUserGetsNoPager() {
        // The network is cleared before start so the activity already sees no connection while it
        // is created; the next assertion confirms the helper reports offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity activity = start(false);
        assertFalse(PictilesUtils.isNetworkAvailable(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
    }

    @Test
    public void cardsOpenTemplatesImagePickerAndFreeStyleWithTheShownCategoryIds() {
        HomeActivity activity = start(false);
        activity.findViewById(R.id.cv_template).performClick();
        Intent templates = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), templates.getComponent().getClassName());
        assertEquals("Template", templates.getStringExtra("Type"));

        activity.findViewById(R.id.cv_cartoon).performClick();
        // The cartoon card starts an activity for result with request code 111; the queue is then
        // cleared so the free-style loop reads only its own intents.
        assertEquals(111, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).clearNextStartedActivities();

        // Until the 1101 feed is in, the card hands on no ids; category 2009 (version 2) is skipped.
        View freeStyle = activity.findViewById(R.id.cv_freestyle);
        // Each attempt clears the static list and the intent queue and then taps, so the loop ends
        // on the first tap made after the 1101 feed arrived.
        assertTrue(TestSupport.waitFor(() -> {
            HomeActivity.mTemplateRefList.clear();
            shadowOf(activity).clearNextStartedActivities();
            freeStyle.performClick();
            return !HomeActivity.mTemplateRefList.isEmpty();
        }, 20000));
        // Six categories less 2009 leave five ids, kept in feed order.
        assertEquals(Arrays.asList("1102", "186", "2001", "2002", "2003"), HomeActivity.mTemplateRefList);
        assertEquals(SimpleTemplateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheConfirmDialogNoStaysYesFinishes() {
        HomeActivity activity = start(false);
        // The dialog is found as the latest one shown, so each back press must come before its
        // getLatestDialog call.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogClass);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumButtonShowsToastForPremiumUserElseOpensPurchase() {
        // Premium and free users are built in the same test; each start stores its own flag, so
        // the second activity does not inherit the first one's state.
        HomeActivity premium = start(true);
        premium.findViewById(R.id.iv_premium).performClick();
        assertEquals("You are Already premium member!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(premium).getNextStartedActivity());

        HomeActivity free = start(false);
        free.findViewById(R.id.iv_premium).performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(free).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeParseUrlRewritesOnlyTheLegacyHost() {
        // Only the legacy host is swapped for the images host, and the path is kept; a URL on the
        // local server comes back unchanged.
        assertEquals("http://images-cdn.example/a.png", PictilesUtils.ChangeParseUrl("http://legacy-cdn.example/a.png"));
        assertEquals("http://127.0.0.1:1337/files/a.png", PictilesUtils.ChangeParseUrl("http://127.0.0.1:1337/files/a.png"));
    }
}
