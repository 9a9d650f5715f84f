/*
 * Runs the app's two entry screens under Robolectric, with native graphics on a 360x640 dp hdpi
 * screen, and reports what they show. Each test method starts the content server, builds its
 * activity through setup() and polls until its lists have adapters and data. It then gives the
 * images up to 15 s to appear by advancing the main looper. Text and per-list summaries go to
 * standard output, and screenshot() renders the decor view into a PNG. awaitImages, imagesShown
 * and printTexts each walk the view tree recursively and share only the main looper.
 */
package com.telrania.cartoonfx;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrania.cartoonfx.activities.HomeActivity;
import com.telrania.cartoonfx.activities.MainActivity;
import com.telrania.cartoonfx.newViews.FKnewGridView;
import com.telrania.cartoonfx.pojos.TemplatemasterPojo;
import com.telrania.cartoonfx.pojos.TrendingPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start commands (not part of the test suite), one for each launcher entry:
 * mvn test -Dtest=StartApp#start (home screen), mvn test -Dtest=StartApp#browser (template
 * browser); mvn test -Dtest=StartApp runs both. Each starts the content server stand-in when
 * nothing listens on its port, launches its screen through the manifest's application, waits until
 * its feeds have loaded, prints what the screen shows and writes a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before setup(), because setup() runs create, start and resume, and any request
        // those make needs the server listening.
        TestSupport.startContentServer();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_made_with_pictiles);
        ViewPager pager = activity.findViewById(R.id.viewPager);

        // A hidden pager counts as loaded, so a screen without promos does not wait the full 30000
        // ms; waitFor reports whether the condition held within that limit.
        boolean loaded = TestSupport.waitFor(() -> grid.getAdapter() != null
                && (pager.getVisibility() != View.VISIBLE || pager.getAdapter().getCount() > 0), 30000);
        // Images are awaited even after a timeout, so the printout and the screenshot reflect
        // whatever did arrive.
        awaitImages(activity.getWindow().getDecorView());
        // A timeout only prints a note; the run still reports what is on screen.
        if (!loaded) {
            System.out.println("The feeds did not load within 30 s.");
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("=== Texts on screen ===");
        printTexts(decor);

        System.out.println("=== Made with grid (refCode 1894) ===");
        RecyclerView.Adapter<?> gridAdapter = grid.getAdapter();
        System.out.println("items: " + (gridAdapter == null ? 0 : gridAdapter.getItemCount()));
        // Only laid-out children are listed, not every adapter item, so each cell's position comes
        // from getChildAdapterPosition.
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid cell is expected to hold an ImageView with id icon; a null drawable means
            // its image has not arrived yet.
            ImageView image = grid.getChildAt(i).findViewById(R.id.icon);
            Drawable d = image.getDrawable();
            System.out.println("  item " + grid.getChildAdapterPosition(grid.getChildAt(i)) + ": "
                    + (d == null ? "image not loaded" : "image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight()));
        }

        System.out.println("=== Promo pager (refCode 1893) ===");
        PagerAdapter pages = pager.getAdapter();
        System.out.println("shown: " + (pager.getVisibility() == View.VISIBLE) + ", pages: " + pages.getCount());
        // Pages are built into a detached scratch FrameLayout rather than into the pager, so
        // reading them leaves the pager's own pages alone; each page is destroyed right after its
        // text is read.
        FrameLayout scratch = new FrameLayout(activity);
        for (int i = 0; i < pages.getCount(); i++) {
            Object page = pages.instantiateItem(scratch, i);
            // Each page view is expected to contain a TextView with id text.
            System.out.println("  page " + i + ": " + ((TextView) ((View) page).findViewById(R.id.text)).getText());
            pages.destroyItem(scratch, i, page);
        }

        screenshot(decor, "target/home.png");
    }

    /**
     * The second launcher entry, the template browser: mvn test -Dtest=StartApp#browser
     * Prints its categories, its trending rows and its more-apps strip once they have loaded and
     * writes a screenshot to target/browser.png.
     */
    @Test
    public void browser() throws Exception {
        TestSupport.startContentServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.templaterecyclerView);
        // Trending and more-apps are looked up again on every poll because the null checks allow
        // them not to exist yet; a hidden more-apps strip counts as done, as the pager does in
        // start().
        boolean loaded = TestSupport.waitFor(() -> {
            FKnewGridView trending = activity.findViewById(R.id.trendingtemplateGridView);
            RecyclerView moreApps = activity.findViewById(R.id.moreappRecyclerView);
            return categories.getAdapter() != null && trending != null && trending.getAdapter() != null
                    && trending.getAdapter().getCount() > 0 && moreApps != null
                    && (moreApps.getVisibility() != View.VISIBLE || moreApps.getChildCount() > 0);
        }, 30000);
        awaitImages(activity.getWindow().getDecorView());
        if (!loaded) {
            System.out.println("The feeds did not load within 30 s.");
        }

        System.out.println("=== Categories ===");
        if (categories.getAdapter() != null) {
            // The list is read from the adapter, not from views, so every category prints,
            // including ones scrolled out of sight.
            for (TemplatemasterPojo category : ((MainActivity.RecyclerViewHorizontalListAdapter) categories.getAdapter()).getList()) {
                System.out.println("  " + category.getName());
            }
        }
        System.out.println("=== Trending rows ===");
        // Looked up again after the wait, since the view may only have appeared during it.
        FKnewGridView trending = activity.findViewById(R.id.trendingtemplateGridView);
        // The guard is rechecked on each pass, so a missing grid or adapter just leaves the
        // section empty.
        for (int i = 0; trending != null && trending.getAdapter() != null && i < trending.getAdapter().getCount(); i++) {
            // Items of the trending adapter are TrendingPackage rows; the number printed is the
            // size of each row's template list.
            TrendingPackage row = (TrendingPackage) trending.getAdapter().getItem(i);
            System.out.println("  " + row.getName() + ": " + row.getTemplatethumbPojoNewTrendings().size() + " templates");
        }
        System.out.println("=== More apps ===");
        RecyclerView moreApps = activity.findViewById(R.id.moreappRecyclerView);
        // A hidden strip prints nothing, and only its laid-out children are listed.
        if (moreApps != null && moreApps.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < moreApps.getChildCount(); i++) {
                System.out.println("  " + ((TextView) moreApps.getChildAt(i).findViewById(R.id.idProductName)).getText());
            }
        }
        screenshot(activity.getWindow().getDecorView(), "target/browser.png");
    }

    private static void screenshot(View decor, String path) throws Exception {
        // The bitmap takes the decor view's laid-out size; at hdpi, 1.5 px per dp, a full 360x640
        // dp window gives 540 x 960 px, at 4 bytes per pixel for ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Images fade in from their first drawing on: draw once, let the fades end, draw again.
        decor.draw(new Canvas(bitmap));
        // Moves the main looper's clock on by a second so that the posted fade frames run; the
        // second draw then overwrites the same bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        File out = new File(path);
        // Creates target/ when missing; both paths passed in have a directory part, so
        // getParentFile is not null.
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        // Runs whatever is still queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the images on screen a bounded time to arrive. The image loaders post delayed
     * messages, so the clock moves on too.
     */
    private static void awaitImages(View decor) throws InterruptedException {
        // A wall-clock limit of 15000 ms, which allows at most about 300 rounds of 50 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!imagesShown(decor) && System.currentTimeMillis() < end) {
            // The real sleep gives loader threads time to work, and idleFor moves Robolectric's
            // clock forward so that their delayed messages come due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * True only when every shown image in the tree has arrived. Hidden views and non-image leaves
     * count as done, and plain ImageViews count only with id icon. SimpleDraweeView is an
     * ImageView, so it must be checked first; a hidden drawee falls through all checks to true.
     */
    private static boolean imagesShown(View view) {
        if (view instanceof SimpleDraweeView && view.isShown()) {
            return ((SimpleDraweeView) view).getHierarchy().hasImage();
        }
        if (view instanceof ImageView && view.isShown() && view.getId() == R.id.icon) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!imagesShown(group.getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Prints depth-first in tree order; a hidden group cuts off its whole subtree. Buttons are
     * TextViews, so their labels print too.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
