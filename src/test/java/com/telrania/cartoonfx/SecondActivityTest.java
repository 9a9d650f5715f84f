/*
 * Tests the template editor SecondActivity under Robolectric with native graphics, so views really
 * draw and pixels can be read back. The editor exposes its canvas and panels as static fields
 * (container, subcomponent_container, touchImageView_lyt, myCurrentEdit). setUp clears the statics
 * of other screens that earlier tests may have set. Each test builds the activity from an intent
 * like its callers' and uses await until the canvas has a width. It then opens tool panels, taps
 * feed-filled list items, dispatches touches, and reads back layer views, pixels, dialogs and
 * started intents. Every wait runs the main looper, so posted loads and layouts get done.
 */
package com.telrania.cartoonfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.github.drjacky.imagepicker.ImagePickerActivity;
import com.telrania.cartoonfx.activities.Final_View;
import com.telrania.cartoonfx.activities.HomeActivity;
import com.telrania.cartoonfx.activities.MainActivity;
import com.telrania.cartoonfx.activities.PurchaseActivity;
import com.telrania.cartoonfx.activities.SecondActivity;
import com.telrania.cartoonfx.activities.TemplateActivity;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo.Layers;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo.Layers.SubLayers;
import com.telrania.cartoonfx.purchase.CustomDialogClassForPro;
import com.telrania.cartoonfx.simpleTemplate.SimpleTemplateActivity;
import com.telrania.cartoonfx.viewModel.FkCustomEdittext;
import com.telrania.cartoonfx.viewModel.StickerLayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The template editor, started as its callers start it, with the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondActivityTest {

    /**
     * Base URL of files on the local content server, used as HomeActivity.baseurl and for
     * sub-layer image sources.
     */
    private static final String FILES = "http://127.0.0.1:1337/files/";

    @Before
    public void setUp() {
        TestSupport.startContentServer();
        // These statics keep their values between tests in one JVM. Each test therefore starts as
        // a free user, with no base URL, no image width, no template layout or frame json, and no
        // saved bitmaps.
        HomeActivity.purchase = 0;
        HomeActivity.imageWidth = 0;
        HomeActivity.baseurl = null;
        MainActivity.thirdtypeLayout = null;
        SimpleTemplateActivity.mFrameJson = null;
        Final_View.sharebitmaplist = null;
    }

    /** Runs the main looper, letting its clock move on, until the condition holds. */
    private static void await(String what, BooleanSupplier condition) {
        // The wall clock caps the wait at 30 seconds while the looper clock moves 50 ms per turn;
        // the 20 ms sleep gives background threads time to post their results.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // idleFor also moves the paused looper's clock, so tasks posted with a delay run too,
            // not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static SecondActivity start(Intent intent) {
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        // The canvas has a width only after layout, so no test reads sizes before this returns.
        await("the canvas", () -> SecondActivity.container.getWidth() > 0);
        return activity;
    }

    private static Intent simpleIntent(int width, int height) {
        // Width and height extras for a canvas opened without a server template.
        return new Intent().putExtra("templateWidth", width).putExtra("templateHeight", height).putExtra("Hide", false);
    }

    /**
     * Keeps container child order, so index 0 is the matching layer added first.
     */
    private static <T extends View> List<T> layers(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < SecondActivity.container.getChildCount(); i++) {
            View child = SecondActivity.container.getChildAt(i);
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
        }
        return found;
    }

    /** Opens a tool and taps the item at position in the list of its panel once the feed filled it. */
    private static void tapListItem(SecondActivity activity, int tool, int list, int position) {
        activity.findViewById(tool).performClick();
        RecyclerView recyclerView = SecondActivity.subcomponent_container.findViewById(list);
        // findViewHolderForAdapterPosition stays null until the feed has filled the adapter and
        // that row is laid out.
        await("item " + position, () -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int centrePixel(Drawable drawable) {
        // The cast throws for any other drawable type; canvasPixel checks the type first.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int canvasPixel() {
        Drawable drawable = SecondActivity.touchImageView_lyt.getDrawable();
        // Returns 0 for an empty canvas, so an await on a colour keeps waiting instead of
        // throwing.
        return drawable instanceof BitmapDrawable ? centrePixel(drawable) : 0;
    }

    /** The centre pixel of a view as it draws itself; 0 before it is laid out. */
    private static int centre(View view) {
        return pixel(view, view.getWidth() / 2, view.getHeight() / 2);
    }

    /** A pixel of a view as it draws itself; 0 before it is laid out. */
    private static int pixel(View view, int x, int y) {
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid view reports 0 as "not
        // ready".
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return 0;
        }
        // The view draws into an offscreen bitmap of its own size, so x and y are view-local.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** Taps the first template of a category in TemplateActivity and opens the editor it starts. */
    private static SecondActivity openServerTemplate(int refCode) {
        // Uses the TemplatesTest helpers to reach the category's grid and tap its first cell, then
        // builds the editor from the intent that tap started.
        TemplateActivity templates = TemplatesTest.openTemplates("Template");
        TemplatesTest.tapCell(TemplatesTest.tabGrid(templates, refCode, 1), 0, R.id.thumbnail_view);
        return start(shadowOf(templates).getNextStartedActivity());
    }

    private static void touchDown(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart make a tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void serverTemplateLayersAppearOnceTheLayoutIsFilled() {
        // An empty layout list set before start keeps the editor without layers; the page is added
        // to it only after start.
        MainActivity.thirdtypeLayout = new ArrayList<>();
        HomeActivity.baseurl = FILES;
        HomeActivity.imageWidth = 1200;
        start(new Intent().putExtra("Template", 2001).putExtra("Width", 300).putExtra("Height", 400)
                .putExtra("Hide", true));
        // Width 300 and Height 400 give a 3:4 canvas, so the height is width * 4 / 3 within 1.5 px
        // of rounding.
        int width = SecondActivity.container.getWidth();
        assertEquals(width * 4 / 3f, SecondActivity.container.getHeight(), 1.5f);
        // After a second of looper time with the list still empty, no layer exists, and the strip
        // is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(layers(StickerLayerView.class).isEmpty());
        assertEquals(View.GONE, SecondActivity.container.getRootView().findViewById(R.id.template_strip).getVisibility());

        // What ParseJson adds when the layer file arrives: a 600 x 800 page.
        ThirdtypeTemplatePojo page = new ThirdtypeTemplatePojo();
        page.setWidth(600);
        page.setHeight(800);
        Layers image = new Layers();
        image.setX(60);
        image.setY(80);
        image.setWidth(300);
        image.setHeight(200);
        image.setSrc("second_sticker1.png");
        SubLayers sub = new SubLayers();
        sub.setX(120);
        sub.setY(100);
        sub.setWidth(60);
        sub.setHeight(60);
        sub.setImageSrc(FILES + "second_overlay2.png");
        ArrayList<SubLayers> subs = new ArrayList<>();
        subs.add(sub);
        image.setSubLayersArrayList(subs);
        Layers text = new Layers();
        text.setX(50);
        text.setY(600);
        text.setText("Happy day");
        text.setColor("#00FF00");
        text.setSize(40);
        ArrayList<Layers> list = new ArrayList<>();
        list.add(image);
        list.add(text);
        page.setLayersArrayList(list);
        MainActivity.thirdtypeLayout.add(page);

        // Waits until both image layers exist and have drawn something at their centres.
        await("template layers", () -> layers(StickerLayerView.class).size() == 2
                && centre(layers(StickerLayerView.class).get(0)) != 0
                && centre(layers(StickerLayerView.class).get(1)) != 0);
        // Page units scale by canvas width / 600: on a 300 px canvas the scale is 0.5, so x 60
        // becomes 30 and width 300 becomes 150.
        float scale = width / 600f;
        StickerLayerView first = layers(StickerLayerView.class).get(0);
        assertEquals(60 * scale, first.getX(), 1f);
        assertEquals(Math.round(300 * scale), first.getLayoutParams().width);
        assertEquals(0xFFE53935, centre(first));
        // The second sticker layer comes from the sub-layer, since the text layer becomes an
        // FkCustomEdittext.
        assertEquals(0xFF00ACC1, centre(layers(StickerLayerView.class).get(1)));
        FkCustomEdittext title = layers(FkCustomEdittext.class).get(0);
        assertEquals("Happy day", title.getText().toString());
        assertEquals(Color.GREEN, title.getCurrentTextColor());
        // Size 40 on the 800-high page scales by canvas height / 800, which is width * 4/3 / 800:
        // on a 300 px canvas, 40 * 300 / 800 * 4/3 = 20.
        assertEquals(40 * width / 800f * 4 / 3f, title.getTextSize(), 1f);
        assertSame(title, SecondActivity.myCurrentEdit);
    }

    @Test
    public void aPickedPhotoShowsThroughTheTemplateWindowInTheSavedPicture() throws Exception {
        // frame_a.json, 600 x 800: a yellow frame with a window over 100..500 x 120..520.
        SecondActivity activity = openServerTemplate(2001);
        // Pixel (2, 2) lies in the frame border, outside the window.
        await("the frame", () -> pixel(SecondActivity.container, 2, 2) == 0xFFFFF59D);
        pickPhoto(activity, 600, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in ends

        // Saving puts the canvas bitmap first in Final_View.sharebitmaplist.
        activity.findViewById(R.id.second_save).performClick();
        Bitmap saved = Final_View.sharebitmaplist.get(0);
        // Page points scale to the saved width: (200, 220) falls inside the window and shows the
        // photo, while (50, 60) lies on the frame.
        float scale = saved.getWidth() / 600f;
        assertEquals(0xFF123456, saved.getPixel(Math.round(200 * scale), Math.round(220 * scale)));
        assertEquals(0xFFFFF59D, saved.getPixel(Math.round(50 * scale), Math.round(60 * scale)));
    }

    @Test
    public void templateTextTakesItsFontCaseAndStyle() {
        // frame_b.json: "With love" in OpenSans-Regular_0.ttf, uppercase, italic, left.
        SecondActivity activity = openServerTemplate(2002);
        await("the text", () -> layers(FkCustomEdittext.class).size() == 1);
        FkCustomEdittext text = layers(FkCustomEdittext.class).get(0);
        assertEquals("WITH LOVE", text.getText().toString());
        // assertSame holds only if MyApplication.typeface returns the same base Typeface on each
        // call, so that the italic face created from it is the same object.
        assertSame(Typeface.create(MyApplication.typeface(activity, "OpenSans-Regular_0.ttf"), Typeface.ITALIC),
                text.getTypeface());
        // The mask drops the vertical bits, so only the left alignment is compared.
        assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void stickerTapAddsTheCurrentLayerAndThePickerTintsIt() {
        SecondActivity activity = start(simpleIntent(330, 220));
        // 330 / 220 = 1.5, and the canvas keeps that ratio within 0.02.
        assertEquals(330 / 220f, SecondActivity.container.getWidth() / (float) SecondActivity.container.getHeight(), 0.02f);
        tapListItem(activity, R.id.tool_stickers, R.id.panel_list, 0);
        await("the sticker layer", () -> layers(StickerLayerView.class).size() == 1);
        // A new sticker is placed at x 100.
        assertEquals(100f, layers(StickerLayerView.class).get(0).getX(), 0.01f);
        tapListItem(activity, R.id.tool_stickers, R.id.panel_list, 1);
        await("the second layer", () -> layers(StickerLayerView.class).size() == 2
                && centre(layers(StickerLayerView.class).get(1)) != 0);
        StickerLayerView first = layers(StickerLayerView.class).get(0);
        StickerLayerView second = layers(StickerLayerView.class).get(1);
        assertEquals(0xFF43A047, centre(second));

        activity.findViewById(R.id.tool_stickers).performClick();
        View picker = SecondActivity.subcomponent_container.findViewById(R.id.panel_color_picker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        pickColour(picker);
        // Only the new layer (mCurrentView) is tinted: its disc takes the picked red, its
        // transparent surround stays transparent.
        int tinted = centre(second);
        assertEquals(255, Color.alpha(tinted));
        assertEquals(255, Color.red(tinted));
        // Green equal to blue and under 64 lets the tint keep its shading while staying red.
        assertTrue(Color.green(tinted) < 64 && Color.green(tinted) == Color.blue(tinted));
        assertEquals(Color.TRANSPARENT, pixel(second, second.getWidth() / 6, second.getHeight() / 6));
        assertEquals(0xFFE53935, centre(first));

        // One finger drags the layer; a second finger scales and turns it.
        float c = second.getHeight() / 2f;
        // The drag moves by (30, 20), so x goes from 100 to 130 and y from 100 to 120.
        touch(second, MotionEvent.ACTION_DOWN, 10, c);
        touch(second, MotionEvent.ACTION_MOVE, 40, c + 20);
        touch(second, MotionEvent.ACTION_UP, 40, c + 20);
        assertEquals(130f, second.getX(), 0.5f);
        assertEquals(120f, second.getY(), 0.5f);
        touch(second, MotionEvent.ACTION_DOWN, 10, c);
        // Pointer index 1 in the action bits marks a second finger going down at (30, c), 20 px
        // right of the first.
        touch(second, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, c, 30, c);
        // The second finger moves from (30, c) to (10, c + 40): the span goes from 20 px across to
        // 40 px down, so the scale doubles and the angle turns 90 degrees.
        touch(second, MotionEvent.ACTION_MOVE, 10, c, 10, c + 40);
        assertEquals(2f, second.getScaleX(), 0.01f);
        assertEquals(90f, second.getRotation(), 0.5f);
    }

    private static void touch(View view, int action, float... xy) {
        // Pointer ids run 0.. in argument order; an odd number of values drops the last one.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; the fixed arguments are meta and button state 0,
        // precisions 1, and device, edge flags, source and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void proItemsOpenPurchaseForUsersWhoAreNotPremium() {
        SecondActivity activity = start(simpleIntent(330, 330));
        // Position 3 of the overlays is a pro item: a free user gets PurchaseActivity, and even a
        // second later no layer was added.
        tapListItem(activity, R.id.tool_overlays, R.id.panel_list, 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(layers(StickerLayerView.class).isEmpty());

        // With purchase 1, position 3 of the graphics adds its layer and starts no activity.
        HomeActivity.purchase = 1;
        tapListItem(activity, R.id.tool_graphics, R.id.panel_list, 3);
        await("the pro graphic", () -> layers(StickerLayerView.class).size() == 1
                && centre(layers(StickerLayerView.class).get(0)) != 0);
        assertEquals(0xFF00897B, centre(layers(StickerLayerView.class).get(0)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textIsAddedEditedAndDeletedThroughTheDialogs() {
        SecondActivity activity = start(simpleIntent(330, 330));
        activity.findViewById(R.id.tool_text).performClick();
        Dialog addText = ShadowDialog.getLatestDialog();
        ((EditText) addText.findViewById(R.id.add_text_edit)).setText("Hello");
        addText.findViewById(R.id.add_text_ok).performClick();
        // Runs posted work so the text layer and its panel exist.
        shadowOf(Looper.getMainLooper()).idle();

        FkCustomEdittext text = layers(FkCustomEdittext.class).get(0);
        assertEquals("Hello", text.getText().toString());
        assertSame(text, SecondActivity.myCurrentEdit);
        assertTrue(text.isInEdit());
        assertEquals(View.VISIBLE, SecondActivity.rl_other_container.getVisibility());
        SeekBar size = SecondActivity.subcomponent_container.findViewById(R.id.text_size_seekbar);
        // The seek bar starts at the rounded text size.
        assertEquals(Math.round(text.getTextSize()), size.getProgress());
        size.setProgress(150);
        assertEquals(150f, text.getTextSize(), 0.01f);
        size.setProgress(20);
        // Progress 20 is raised to the 100 minimum.
        assertEquals("never under the minimum size", 100f, text.getTextSize(), 0.01f);
        pickColour(SecondActivity.subcomponent_container.findViewById(R.id.text_color_picker));
        assertTrue(text.getCurrentTextColor() != Color.WHITE);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A tap 3 px inside the top-right corner opens the delete dialog; "no" keeps the same
        // layer, and "yes" removes it and empties the panel.
        touchDown(text, text.getWidth() - 3, 3);
        Dialog delete = ShadowDialog.getLatestDialog();
        delete.findViewById(R.id.delete_no).performClick();
        assertSame(text, layers(FkCustomEdittext.class).get(0));
        touchDown(text, text.getWidth() - 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertTrue(layers(FkCustomEdittext.class).isEmpty());
        assertEquals(0, SecondActivity.subcomponent_container.getChildCount());
    }

    @Test
    public void backgroundTextureAndPhotoReplaceTheCanvasPicture() throws Exception {
        SecondActivity activity = start(simpleIntent(330, 330));
        activity.findViewById(R.id.tool_background).performClick();
        GridView grid = SecondActivity.subcomponent_container.findViewById(R.id.background_grid);
        // At least two children must exist, because child 1 is tapped.
        await("backgrounds", () -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        await("the background", () -> canvasPixel() == 0xFFA5D6A7);

        activity.findViewById(R.id.tool_background).performClick();
        RecyclerView textures = SecondActivity.subcomponent_container.findViewById(R.id.texture_list);
        await("textures", () -> textures.findViewHolderForAdapterPosition(2) != null);
        textures.findViewHolderForAdapterPosition(2).itemView.performClick();
        await("the texture", () -> canvasPixel() == 0xFFFFAB91);

        // The photo then replaces the texture as the canvas picture.
        pickPhoto(activity, 40, 30);
    }

    @Test
    public void saveHandsFinalViewTheCanvasWithTheWatermarkUnlessPremium() {
        // imageWidth 600 sets the saved width: a 330 x 220 canvas saves as 600 x 400.
        HomeActivity.imageWidth = 600;
        SecondActivity activity = start(simpleIntent(330, 220));
        activity.findViewById(R.id.second_save).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Final_View.class.getName(), next.getComponent().getClassName());
        Bitmap saved = Final_View.sharebitmaplist.get(0);
        assertEquals(600, saved.getWidth());
        assertEquals(400, saved.getHeight(), 1);
        int corner = saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2);
        // For a free user the bottom-right corner of the saved picture is the watermark colour.
        assertEquals(0xFFFF6F00, corner);

        HomeActivity.purchase = 1;
        // With purchase 1 and imageWidth 0, the save keeps the canvas width and the corner stays
        // white.
        HomeActivity.imageWidth = 0;
        SecondActivity premium = start(simpleIntent(330, 220));
        premium.findViewById(R.id.second_save).performClick();
        saved = Final_View.sharebitmaplist.get(0);
        assertEquals(SecondActivity.container.getWidth(), saved.getWidth());
        assertEquals(Color.WHITE, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
    }

    @Test
    public void freeOptionOfTheProDialogOpensAnEmptyCanvas() {
        // A layout left from an earlier template is not put on a canvas opened without a template.
        MainActivity.thirdtypeLayout = new ArrayList<>();
        MainActivity.thirdtypeLayout.add(new ThirdtypeTemplatePojo());
        // A plain Activity hosts the dialog, so the intent it starts is read from the host's
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialogClassForPro dialog = new CustomDialogClassForPro(host);
        dialog.show();
        dialog.findViewById(R.id.free_option_click).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());

        SecondActivity activity = start(next);
        // With no size extras the canvas is square.
        assertEquals(SecondActivity.container.getWidth(), SecondActivity.container.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second, the photo view is still child 0, no layers exist and the canvas has no
        // picture.
        assertEquals(SecondActivity.touchImageView_lyt, SecondActivity.container.getChildAt(0));
        assertTrue(layers(StickerLayerView.class).isEmpty());
        assertTrue(layers(FkCustomEdittext.class).isEmpty());
        assertNull(SecondActivity.touchImageView_lyt.getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.template_strip).getVisibility());
    }

    @Test
    public void formatStripListsTheCategoryAndATapAppliesATemplate() {
        // mFrameJson "2001" shows the strip with that category; its first template adds two
        // stickers and one text.
        SimpleTemplateActivity.mFrameJson = "2001";
        SecondActivity activity = start(simpleIntent(330, 440));
        RecyclerView strip = activity.findViewById(R.id.template_strip);
        assertEquals(View.VISIBLE, strip.getVisibility());
        await("the strip", () -> strip.findViewHolderForAdapterPosition(0) != null);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        await("the template", () -> layers(FkCustomEdittext.class).size() == 1);
        assertEquals(2, layers(StickerLayerView.class).size());
        assertEquals("Happy Birthday", layers(FkCustomEdittext.class).get(0).getText().toString());
        assertSame(Typeface.create(MyApplication.typeface(activity, "OpenSans-Bold_0.ttf"), Typeface.BOLD),
                layers(FkCustomEdittext.class).get(0).getTypeface());
    }

    @Test
    public void backAsksFirstAndCancelStays() {
        // An empty intent is enough for the back-press checks.
        SecondActivity activity = start(new Intent());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.second_back_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_back_leave).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Touches the right edge of the colour wheel: a pure red. */
    private static void pickColour(View picker) {
        // The picker has no width until it is laid out.
        await("the picker", () -> picker.getWidth() > 0);
        // Taps 4 px inside the right edge, at half height.
        touchDown(picker, picker.getWidth() - 4, picker.getHeight() / 2f);
    }

    /**
     * Picks a 0xFF123456 photo of the given size through the photo panel: the image picker it
     * started answers with the picked file's path, and the photo becomes the canvas picture.
     */
    private static void pickPhoto(SecondActivity activity, int width, int height) throws Exception {
        activity.findViewById(R.id.tool_photo).performClick();
        SecondActivity.subcomponent_container.findViewById(R.id.photo_pick).performClick();
        File photo = File.createTempFile("photo", ".png");
        Bitmap picked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xFF123456);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo tool starts the picker for result; receiveResult answers with the file URI and
        // the file path extra, as the picker would.
        ShadowActivity.IntentForResult toPicker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(toPicker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)).putExtra("extra.file_path", photo.getAbsolutePath()));
        await("the photo", () -> canvasPixel() == 0xFF123456);
    }
}
