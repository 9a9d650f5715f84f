/*
 * Drives the cartoon editor end to end under Robolectric with native graphics. setUp starts the
 * content server, turns premium on and writes a small coloured PNG. pickFromHome replays the home
 * screen, image picker and gallery hand-off so that home receives the picker's result, and
 * openEditor builds the editor from the intent home then starts. The await-based helpers (holder,
 * tapRow, applyFromPanel) run the main looper until filters and server loads finish, and touch and
 * tap send single-pointer events to the sticker view. The tests cover the opened picture, the
 * cancelled and unreadable picks, every effect, model and sketch, comic and sticker loading,
 * dragging, deleting and editing text stickers, the save hand-off to Final_View and the back
 * dialog.
 */
package com.telrania.cartoonfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.github.drjacky.imagepicker.ImagePickerActivity;
import com.telrania.cartoonfx.activities.CartoonEditorActivity;
import com.telrania.cartoonfx.activities.Final_View;
import com.telrania.cartoonfx.activities.HomeActivity;
import com.telrania.cartoonfx.activities.TextDialogView;
import com.telrania.cartoonfx.view.TextSticker.DrawableSticker;
import com.telrania.cartoonfx.view.TextSticker.StickerView;
import com.telrania.cartoonfx.view.TextSticker.TextSticker;
import com.telrania.cartoonfx.view.adapter.StickerSubAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.time.Duration;

/**
 * The cartoon editor, opened from the home screen's cartoon card through the image picker, with
 * the comic (1911: 1921, 1922) and sticker (1912: 1931, 1932) packs of the content server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartoonEditorTest {

    /**
     * PNG rewritten by setUp for each test in the app's files folder; pickFromHome passes its file
     * Uri as the gallery answer, and the unreadable-picture test builds a missing sibling path
     * from its parent folder.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, because the comic and sticker tests load their
        // packs from this server.
        TestSupport.startContentServer();
        // Set before the home and editor screens are created, so they start in the premium state.
        TestSupport.setPremium(RuntimeEnvironment.getApplication(), true);
        // A red and a blue half with a black square: colours and edges for the filters.
        Bitmap picture = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // The whole 90×60 canvas starts this red. Pixel (5,5), which the tests read, lies outside
        // the blue half (x from 45) and the black square (x 30–60, y 20–40), so it stays red.
        canvas.drawColor(Color.rgb(220, 60, 40));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 90, 200));
        canvas.drawRect(45, 0, 90, 60, paint);
        paint.setColor(Color.BLACK);
        canvas.drawRect(30, 20, 60, 40, paint);
        photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // PNG is lossless and ignores the quality value, so the decoded pixels equal the drawn
        // ones and the tests can compare exact colours.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the cartoon card; the picker answers as its activity does after the gallery. */
    private HomeActivity pickFromHome(int galleryResult) {
        // setup() runs create, start and resume, so the card is laid out and clickable.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cv_cartoon).performClick();
        // The card must start the picker for a result; this call fails the test with a null
        // pointer if nothing was started that way.
        ShadowActivity.IntentForResult toPicker = shadowOf(home).getNextStartedActivityForResult();
        // receiveResult below replays the answer against this same intent, so home must have used
        // this request code.
        assertEquals(111, toPicker.requestCode);
        // The picker is built from the intent home sent, so its own setup starts the gallery as it
        // would on a device.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        // Answers the gallery as it would answer: the given result code, plus the photo's Uri as
        // data.
        shadowOf(picker).receiveResult(gallery, galleryResult, new Intent().setData(Uri.fromFile(photo)));
        // Forwards whatever result the picker set, whether OK or cancelled, back to home as the
        // answer to its request.
        shadowOf(home).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return home;
    }

    /** The editor intent among the activities home started (the picker comes first), or null. */
    private static Intent editorIntent(HomeActivity home) {
        Intent next;
        // Each call pops one intent, so the loop uses up the queue as far as the editor. A second
        // call on the same home returns null.
        while ((next = shadowOf(home).getNextStartedActivity()) != null) {
            if (CartoonEditorActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private CartoonEditorActivity openEditor() {
        // Fails at once if home started no editor after a successful pick.
        Intent editor = editorIntent(pickFromHome(Activity.RESULT_OK));
        assertNotNull(editor);
        return Robolectric.buildActivity(CartoonEditorActivity.class, editor).setup().get();
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    private static boolean await(BooleanSupplier condition, long timeoutMs) {
        // The timeout counts wall-clock time. The condition is checked before any idling, so a
        // condition that already holds returns true at once.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each pass moves the looper's clock 20 ms forward and runs the tasks that come due.
            // The real sleep lets background threads post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure; callers assert on the returned value.
                return false;
            }
        }
        return true;
    }

    private static Bitmap shown(CartoonEditorActivity activity) {
        ImageView image = activity.findViewById(R.id.imageViewCartoon);
        // Fails if the view holds anything other than a BitmapDrawable. Callers spot a new picture
        // by comparing Bitmap references, so a filter that drew into the same Bitmap would not
        // count as a change.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static View holder(RecyclerView list, int position) {
        // Scrolls only when the item is not bound yet, then waits up to 5 s for the holder to
        // exist.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
        }
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens effect row `row`, taps its item `item`, waits for the new picture, closes the row. */
    private static Bitmap applyFromPanel(CartoonEditorActivity activity, int row, int item) {
        RecyclerView rows = activity.findViewById(R.id.recyclerViewCategoryEditCartoon);
        Bitmap before = shown(activity);
        tapRow(rows, row);
        // Indexed by row: 0 is the effects list, 1 the models list and 2 the mosaic list. The
        // caller's row must be 0–2, and that row must be open for its inner list to be found.
        int[] lists = {R.id.subCategoriesRecyclerViewEffect, R.id.subCategoriesRecyclerView, R.id.subCategoriesRecyclerViewMosaic};
        holder(holder(rows, row).findViewById(lists[row]), item).performClick();
        // Waits up to 10 s for a Bitmap object different from before; applying an effect runs off
        // the main thread.
        assertTrue(await(() -> shown(activity) != before, 10000));
        // Tapping the same row again closes it, so each call starts and ends with the rows in the
        // same state.
        tapRow(rows, row);
        return shown(activity);
    }

    /** Taps a row's picture, which rebinds every row, and waits for the new layout. */
    private static void tapRow(RecyclerView rows, int row) {
        holder(rows, row).findViewById(R.id.categoryImage).performClick();
        // Holders are looked up by position afterwards, so the rebind from the tap must settle
        // first.
        assertTrue(await(() -> !rows.isLayoutRequested() && !rows.hasPendingAdapterUpdates(), 5000));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are local to the view. Down time and event time are equal, and the meta
        // state is zero.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, PointF at) {
        // DOWN then UP at the same point with no MOVE, so the sticker view takes it as a tap, not
        // a drag.
        touch(view, MotionEvent.ACTION_DOWN, at.x, at.y);
        touch(view, MotionEvent.ACTION_UP, at.x, at.y);
    }

    @Test
    public void editorOpensOnThePickedPicture() {
        CartoonEditorActivity activity = openEditor();
        assertFalse(activity.isFinishing());
        // The editor shows the picture at its own 90×60 size rather than at the view's size.
        assertEquals(90, shown(activity).getWidth());
        assertEquals(60, shown(activity).getHeight());
        assertEquals(Color.rgb(220, 60, 40), shown(activity).getPixel(5, 5));
    }

    @Test
    public void cancelledPickShowsTaskCancelled() {
        // RESULT_CANCELED flows through the picker back to home, which must show the toast.
        HomeActivity home = pickFromHome(Activity.RESULT_CANCELED);
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast());
        // editorIntent drains what home started; null means no editor was launched.
        assertEquals(null, editorIntent(home));
    }

    @Test
    public void unreadablePictureToastsAndCloses() {
        // Starts the editor directly, with a path that never exists, and skips the picker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonEditorActivity.class)
                .putExtra(Constant.IMAGE_PICKER_GALLERY_PATH, new File(photo.getParent(), "missing.png").getPath());
        CartoonEditorActivity activity = Robolectric.buildActivity(CartoonEditorActivity.class, intent).setup().get();
        // The editor must finish during setup rather than show an empty screen.
        assertTrue(activity.isFinishing());
        assertEquals("The picture cannot be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void effectModelAndSketchChangeThePixelsAndNoneRestoresThem() {
        CartoonEditorActivity activity = openEditor();
        Bitmap original = shown(activity);
        // Item 0 of the effects row is None, so item 1 is the first real effect.
        Bitmap effect = applyFromPanel(activity, 0, 1);
        // sameAs compares pixels, not references.
        assertFalse(effect.sameAs(original));
        assertTrue(applyFromPanel(activity, 0, 0).sameAs(original));
        // The models row has no "None": Model 1, 2 and 3 each give their own picture.
        List<Bitmap> models = new ArrayList<>();
        for (int item = 0; item < 3; item++) {
            // Unlike applyFromPanel's other rows, the loop starts at item 0 here, because every
            // item in the models row is a model.
            Bitmap model = applyFromPanel(activity, 1, item);
            assertFalse(model.sameAs(original));
            for (Bitmap other : models) {
                assertFalse("model " + item, model.sameAs(other));
            }
            models.add(model);
        }
        // Row 2 also opens with None, so item 1 is the first sketch.
        Bitmap sketch = applyFromPanel(activity, 2, 1);
        assertFalse(sketch.sameAs(original));
        assertTrue(applyFromPanel(activity, 2, 0).sameAs(original));
        // A sketch is grey: the red half comes out with equal channels.
        int pixel = sketch.getPixel(5, 5);
        // The input red has red 220 and blue 40, so equal channels show the sketch dropped the
        // colour.
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }

    @Test
    public void everyEffectModelAndSketchGivesItsOwnPicture() {
        CartoonEditorActivity activity = openEditor();
        // Items per row including None. Rows 0 and 2 start at item 1 to skip it, and the models
        // row starts at 0, giving 8 + 3 + 10 = 21 pictures.
        int[] counts = {9, 3, 11};
        List<Bitmap> results = new ArrayList<>();
        for (int row = 0; row < counts.length; row++) {
            for (int item = row == 1 ? 0 : 1; item < counts[row]; item++) {
                Bitmap before = shown(activity);
                // Calls the editor's category handler directly, so the panel rows need not be
                // opened.
                activity.onClickCategory(row, item);
                assertTrue(await(() -> shown(activity) != before, 10000));
                for (Bitmap other : results) {
                    // Each result must differ from every earlier one, including those from other
                    // rows.
                    assertFalse("row " + row + " item " + item, shown(activity).sameAs(other));
                }
                results.add(shown(activity));
            }
        }
        assertEquals(8 + 3 + 10, results.size());
    }

    @Test
    public void comicCategoriesAndTheFirstCategoryLoadAndAPictureTapAddsASticker() {
        CartoonEditorActivity activity = openEditor();
        activity.findViewById(R.id.buttonTabComics).performClick();
        RecyclerView categories = activity.getRecyclerViewComicCategory();
        RecyclerView comics = activity.getRecyclerViewComicSubCategory();
        // The tab's lists get adapters only once the server answers; the wait allows up to 20 s
        // for both.
        assertTrue(await(() -> categories.getAdapter() != null && comics.getAdapter() != null, 20000));
        assertEquals(2, categories.getAdapter().getItemCount());
        // Both the category list and the first category's comics have two entries on this server.
        assertEquals(2, comics.getAdapter().getItemCount());

        StickerView stickers = activity.findViewById(R.id.stickerViewCartoon);
        // Tapping the second comic must add it as a drawable sticker that becomes the current one.
        holder(comics, 1).performClick();
        assertTrue(await(() -> stickers.getStickers().size() == 1, 10000));
        assertTrue(stickers.getCurrentSticker() instanceof DrawableSticker);
    }

    @Test
    public void stickerCategoryTapLoadsThatCategorysStickers() {
        CartoonEditorActivity activity = openEditor();
        activity.findViewById(R.id.buttonTabStickers).performClick();
        RecyclerView categories = activity.getRecyclerViewStickerCategory();
        RecyclerView items = activity.getRecyclerViewStickerSubCategory();
        assertTrue(await(() -> items.getAdapter() != null, 20000));
        // The first category loads first; its first sticker's image name identifies which category
        // is showing.
        assertTrue(((StickerSubAdapter) items.getAdapter()).getMutableList().get(0).getImage().endsWith("cartoon_sticker_heart_red.png"));
        // The second category's load installs a new adapter, so the wait below watches for a
        // different reference.
        RecyclerView.Adapter<?> first = items.getAdapter();
        holder(categories, 1).performClick();
        assertTrue(await(() -> items.getAdapter() != first, 20000));
        assertTrue(((StickerSubAdapter) items.getAdapter()).getMutableList().get(0).getImage().endsWith("cartoon_sticker_star_gold.png"));
    }

    @Test
    public void stickerDragsAndItsCornerButtonDeletesIt() {
        CartoonEditorActivity activity = openEditor();
        // The text button adds a TextSticker and makes it current, which the cast below relies on.
        activity.findViewById(R.id.buttonCartoonText).performClick();
        StickerView stickers = activity.findViewById(R.id.stickerViewCartoon);
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        // Centre in the sticker view's coordinates, so the touches land on the sticker.
        PointF start = sticker.getMappedCenter();
        touch(stickers, MotionEvent.ACTION_DOWN, start.x, start.y);
        touch(stickers, MotionEvent.ACTION_MOVE, start.x + 40, start.y + 30);
        // A move of (40, 30) between DOWN and UP must translate the sticker by exactly that,
        // within half a pixel.
        touch(stickers, MotionEvent.ACTION_UP, start.x + 40, start.y + 30);
        assertEquals(start.x + 40, sticker.getMappedCenter().x, 0.5f);
        assertEquals(start.y + 30, sticker.getMappedCenter().y, 0.5f);
        // A drag must not open the text dialog; only a tap does.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Entries 0 and 1 are the x and y of the first mapped corner, where the delete control
        // sits.
        float[] corners = sticker.getMappedCorners();
        tap(stickers, new PointF(corners[0], corners[1]));
        assertTrue(stickers.getStickers().isEmpty());
        // After the delete, nothing remains selected.
        assertEquals(null, stickers.getCurrentSticker());
    }

    @Test
    public void tappedTextStickerOpensTheTextDialogWhoseOkAppliesTheText() {
        CartoonEditorActivity activity = openEditor();
        activity.findViewById(R.id.buttonCartoonText).performClick();
        StickerView stickers = activity.findViewById(R.id.stickerViewCartoon);
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        // Width before the edit; longer text must make the sticker wider.
        int width = sticker.getWidth();
        // A tap on the centre, with no move, opens the text dialog.
        tap(stickers, sticker.getMappedCenter());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TextDialogView);
        EditText edit = dialog.findViewById(R.id.dialogEditText);
        // The dialog opens with the sticker's current text filled in.
        assertEquals(sticker.getText(), edit.getText().toString());
        edit.setText("Hello cartoon world");
        dialog.findViewById(R.id.performok).performClick();
        // OK must dismiss the dialog as well as apply the text.
        assertFalse(dialog.isShowing());
        assertEquals("Hello cartoon world", sticker.getText());
        assertTrue(sticker.getWidth() > width);
    }

    @Test
    public void textDialogPreviewsBoldAndItalicAndOkKeepsTheStickersStyleAndOpacity() {
        CartoonEditorActivity activity = openEditor();
        activity.findViewById(R.id.buttonCartoonText).performClick();
        StickerView stickers = activity.findViewById(R.id.stickerViewCartoon);
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        tap(stickers, sticker.getMappedCenter());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.dialogEditText);
        dialog.findViewById(R.id.boldtext).performClick();
        dialog.findViewById(R.id.italictext).performClick();
        // Either way of showing bold is accepted: a bold typeface, or the paint's fake bold.
        assertTrue(edit.getTypeface() != null && edit.getTypeface().isBold() || edit.getPaint().isFakeBoldText());
        // Italic likewise shows as an italic typeface or as a text skew on the paint.
        assertTrue(edit.getTypeface() != null && edit.getTypeface().isItalic() || edit.getPaint().getTextSkewX() != 0f);
        RecyclerView colours = dialog.findViewById(R.id.rv_text_colors);
        // Runs the pending layout so that the colour list has bound holders to click.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 picks a colour other than the first one in the list.
        colours.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll).performClick();
        dialog.findViewById(R.id.opacitybtn).performClick();
        ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(5);
        dialog.findViewById(R.id.performok).performClick();
        int colour = sticker.getTextColor();
        assertTrue(colour != Color.WHITE);
        assertEquals(0.5f, sticker.getAlpha(), 0.01f);

        // Opened again and confirmed as it is, the sticker keeps all it had.
        tap(stickers, sticker.getMappedCenter());
        // Confirming unchanged must not reset bold, italic, colour or opacity to their defaults.
        ShadowDialog.getLatestDialog().findViewById(R.id.performok).performClick();
        assertTrue(sticker.isBold());
        assertTrue(sticker.isItalic());
        assertFalse(sticker.isUnderline());
        assertEquals(colour, sticker.getTextColor());
        assertEquals(0.5f, sticker.getAlpha(), 0.01f);
    }

    @Test
    public void saveHandsFinalViewThePictureWithItsStickers() {
        CartoonEditorActivity activity = openEditor();
        // Adds a text sticker first, so the saved picture holds more than the photo.
        activity.findViewById(R.id.buttonCartoonText).performClick();
        activity.findViewById(R.id.buttonCartoonSave).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Final_View.class.getName(), next.getComponent().getClassName());
        // The picture reaches Final_View through its static list, not through the intent.
        assertEquals(1, Final_View.sharebitmaplist.size());
        Bitmap saved = Final_View.sharebitmaplist.get(0);
        assertNotNull(saved);
        // The saved picture keeps the photo's 90×60 size rather than the size of the view it was
        // shown in.
        assertEquals(90, saved.getWidth());
        assertEquals(60, saved.getHeight());
        // The corner stays the photo; the white text covers part of the middle.
        assertEquals(shown(activity).getPixel(1, 1), saved.getPixel(1, 1));
        // The text sticker's pixels must make the saved picture differ from the one shown.
        assertFalse(saved.sameAs(shown(activity)));
    }

    @Test
    public void backAsksAndCancelKeepsTheEditorOpen() {
        CartoonEditorActivity activity = openEditor();
        // Back opens a confirmation dialog instead of finishing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the editor running.
        dialog.findViewById(R.id.buttonCartoonBackCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Opened a second time, the dialog's exit button finishes the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCartoonBackExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
