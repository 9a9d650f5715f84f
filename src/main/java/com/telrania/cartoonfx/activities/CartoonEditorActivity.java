/*
 * Loads a downsampled copy of the picked picture and shows it in an ImageView under a StickerView.
 * Each chosen effect runs on one background thread, always starting from that fixed original, and
 * only the newest result is shown. Comic and sticker categories, and their contents, come from
 * AppXML rows fetched by refCode; a tapped picture is downloaded and added as a sticker. Save maps
 * the stickers from view space back onto the shown picture's pixels and hands the composed bitmap
 * to Final_View.
 */
package com.telrania.cartoonfx.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.GetCallback;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telrania.cartoonfx.Constant;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.utils.CartoonEffects;
import com.telrania.cartoonfx.view.TextSticker.DrawableSticker;
import com.telrania.cartoonfx.view.TextSticker.StickerView;
import com.telrania.cartoonfx.view.TextSticker.TextSticker;
import com.telrania.cartoonfx.view.adapter.CategoryEditCartoonAdapter;
import com.telrania.cartoonfx.view.adapter.ComicStickerAdapter;
import com.telrania.cartoonfx.view.adapter.ComicSubCategoryAdapter;
import com.telrania.cartoonfx.view.adapter.StickerCategoryAdapter;
import com.telrania.cartoonfx.view.adapter.StickerSubAdapter;
import com.telrania.cartoonfx.view.listener.OnClickCartoonEditorActivityEffectItems;
import com.telrania.cartoonfx.viewModel.CartoonEditorViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cartoon editor: the picked picture under a StickerView, the effect rows (colour effects,
 * cartoon models, pencil sketches), the comic and sticker packs from the content server, text
 * stickers, and saving the composed picture to Final_View.
 */
public class CartoonEditorActivity extends AppCompatActivity implements
        ComicStickerAdapter.OnClickComicCategory,
        ComicSubCategoryAdapter.OnClickComicSubCategory,
        StickerCategoryAdapter.OnClickStickerCategory,
        StickerSubAdapter.OnClickStickerSubCategory,
        CategoryEditCartoonAdapter.OnClickCategory,
        OnClickCartoonEditorActivityEffectItems {

    /** AppXML refCodes of the comic category feed and of the sticker category feed. */
    static final int COMIC_CATEGORY_REF_CODE = 1911;
    static final int STICKER_CATEGORY_REF_CODE = 1912;

    /** Longest side the picture is decoded to, so the filters stay quick. */
    private static final int MAX_PICTURE_SIDE = 1280;

    private CartoonEditorViewModel cartoonEditorViewModel;
    private StickerView stickerView;
    private ImageView imageView;
    private RecyclerView recyclerViewCategoryEditCartoon;
    private RecyclerView recyclerViewComicCategory;
    private RecyclerView recyclerViewComicSubCategory;
    private RecyclerView recyclerViewStickerCategory;
    private RecyclerView recyclerViewStickerSubCategory;
    private View comicPanel;
    private View stickerPanel;

    /**
     * Decoded once in onCreate and never replaced, so every effect starts from it; shownBitmap is
     * what the ImageView shows and what save composes on.
     */
    private Bitmap originalBitmap;
    private Bitmap shownBitmap;
    /** Counts effect requests, so only the latest one's result is shown. */
    private int effectRequest;
    /**
     * One worker thread, so effect jobs run one after another in the order they were requested.
     */
    private final ExecutorService effectExecutor = Executors.newSingleThreadExecutor();
    /**
     * Results are posted here, so effectRequest is read and written only on the main thread and
     * needs no locking.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Picasso holds its Targets weakly: the pending downloads are kept here. */
    private final ArrayList<Target> stickerTargets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_editor);

        // A missing extra and an undecodable file both end in the toast and finish; the return
        // keeps the rest of setup from running for a screen that is closing.
        String path = getIntent().getStringExtra(Constant.IMAGE_PICKER_GALLERY_PATH);
        originalBitmap = path == null ? null : decodePicture(path);
        if (originalBitmap == null) {
            Toast.makeText(this, getString(R.string.cartoon_cannot_open), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Starts as the original, so saving before any effect composes on the unfiltered picture.
        shownBitmap = originalBitmap;

        cartoonEditorViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(CartoonEditorViewModel.class);

        stickerView = findViewById(R.id.stickerViewCartoon);
        imageView = findViewById(R.id.imageViewCartoon);
        imageView.setImageBitmap(shownBitmap);
        // Only text stickers react to a tap here, each opening TextDialogView on itself; other
        // stickers are ignored by this listener.
        stickerView.setOnStickerClickListener(sticker -> {
            if (sticker instanceof TextSticker) {
                new TextDialogView(this, stickerView, (TextSticker) sticker).show();
            }
        });

        recyclerViewCategoryEditCartoon = findViewById(R.id.recyclerViewCategoryEditCartoon);
        recyclerViewComicCategory = findViewById(R.id.recyclerViewComicCategory);
        recyclerViewComicSubCategory = findViewById(R.id.recyclerViewComicSubCategory);
        recyclerViewStickerCategory = findViewById(R.id.recyclerViewStickerCategory);
        recyclerViewStickerSubCategory = findViewById(R.id.recyclerViewStickerSubCategory);
        // All five lists scroll horizontally.
        for (RecyclerView rv : Arrays.asList(recyclerViewCategoryEditCartoon, recyclerViewComicCategory,
                recyclerViewComicSubCategory, recyclerViewStickerCategory, recyclerViewStickerSubCategory)) {
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        comicPanel = findViewById(R.id.linearLayoutComicPanel);
        stickerPanel = findViewById(R.id.linearLayoutStickerPanel);

        // The order of icons and titles must match the row numbers onClickCategory expects:
        // effects, then models, then sketches.
        recyclerViewCategoryEditCartoon.setAdapter(new CategoryEditCartoonAdapter(this,
                new Integer[]{R.drawable.fx01, R.drawable.cartoon_1x, R.drawable.paper},
                new ArrayList<>(Arrays.asList(getString(R.string.cartoon_row_effects),
                        getString(R.string.cartoon_row_models), getString(R.string.cartoon_row_sketches))),
                this));

        // Each tab makes its own panel the only visible one of the three.
        findViewById(R.id.buttonTabEffects).setOnClickListener(v -> showPanel(recyclerViewCategoryEditCartoon));
        findViewById(R.id.buttonTabComics).setOnClickListener(v -> showPanel(comicPanel));
        findViewById(R.id.buttonTabStickers).setOnClickListener(v -> showPanel(stickerPanel));
        // A new text sticker starts with a default string; tapping it later opens the text dialog
        // set up above.
        findViewById(R.id.buttonCartoonText).setOnClickListener(v ->
                stickerView.addSticker(new TextSticker(this, getString(R.string.cartoon_new_text))));
        findViewById(R.id.buttonCartoonSave).setOnClickListener(v -> save());
        findViewById(R.id.buttonCartoonBack).setOnClickListener(v -> onBackPressed());

        // Both category feeds are requested at start and answer independently through their
        // callbacks.
        queryAppXml(COMIC_CATEGORY_REF_CODE, new ComicCategoryCallback(this));
        queryAppXml(STICKER_CATEGORY_REF_CODE, new StickerCategoryCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Stops queued effect jobs and tries to interrupt the running one; a result still posted
        // afterwards is dropped by the isFinishing check in onClickCategory.
        effectExecutor.shutdownNow();
        super.onDestroy();
    }

    /** Decodes the picture, halving its size until its longest side fits MAX_PICTURE_SIDE. */
    private static Bitmap decodePicture(String path) {
        // First pass reads only the dimensions; a missing or non-image file leaves them at 0 or
        // less and gives null.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Halves until the longest side fits. Example: 4000×3000 gives 4000 > 1280, then 2000 >
        // 1280, then 1000, so inSampleSize is 4 and the picture decodes to about 1000×750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_PICTURE_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && !bitmap.isMutable()) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            return copy != null ? copy : bitmap;
        }
        return bitmap;
    }

    private void showPanel(View panel) {
        // The passed panel becomes visible and the other two are hidden; passing any other view
        // hides all three.
        for (View v : Arrays.asList(recyclerViewCategoryEditCartoon, comicPanel, stickerPanel)) {
            v.setVisibility(v == panel ? View.VISIBLE : View.GONE);
        }
    }

    /** Asks the content server for the AppXML row of refCode and hands it to the callback. */
    private void queryAppXml(int refCode, GetCallback<ParseObject> callback) {
        try {
            // Only jsonFile and jsonChangeTag are fetched, from the first row whose refCode
            // matches; the callback gets that row or an exception when none matches.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground(callback);
        } catch (Exception e) {
            // Only a failure to start the query lands here; errors of the query itself reach the
            // callback.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public CartoonEditorViewModel getCartoonEditorViewModel() {
        return cartoonEditorViewModel;
    }

    public RecyclerView getRecyclerViewComicCategory() {
        return recyclerViewComicCategory;
    }

    public RecyclerView getRecyclerViewComicSubCategory() {
        return recyclerViewComicSubCategory;
    }

    public RecyclerView getRecyclerViewStickerCategory() {
        return recyclerViewStickerCategory;
    }

    public RecyclerView getRecyclerViewStickerSubCategory() {
        return recyclerViewStickerSubCategory;
    }

    /** Loads the comic pictures of a category; its id is the refCode of its AppXML row. */
    public void loadComicSubCategroy(int id) {
        queryAppXml(id, new ComicSubCategoryCallback(this, id));
    }

    /** Loads the stickers of a sticker category; its id is the refCode of its AppXML row. */
    public void loadStickerSubCategroy(int id) {
        queryAppXml(id, new StickerSubCategoryCallback(this, id));
    }

    @Override
    public void onClickComicCategory(int refCode) {
        // A category tap starts a new query without cancelling one still running.
        loadComicSubCategroy(refCode);
    }

    @Override
    public void onClickStickerCategory(int refCode) {
        loadStickerSubCategroy(refCode);
    }

    @Override
    public void onClickComicSubCategory(String imageUrl) {
        // Comic pictures and stickers are treated the same: both become picture stickers.
        addPictureSticker(imageUrl);
    }

    @Override
    public void onClickStickerSubCategory(String imageUrl) {
        addPictureSticker(imageUrl);
    }

    /** Downloads the picture and adds it over the photo as a sticker. */
    private void addPictureSticker(String imageUrl) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Dropping the target on either outcome releases it once Picasso is done with it.
                stickerTargets.remove(this);
                // A new sticker is added on each load, so tapping the same picture twice adds it
                // twice.
                stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                stickerTargets.remove(this);
                Toast.makeText(CartoonEditorActivity.this, getString(R.string.cartoon_sticker_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Nothing shown while loading.
            }
        };
        // Added before into(), so a synchronous answer from Picasso's memory cache still finds the
        // target in the list to remove.
        stickerTargets.add(target);
        Picasso.get().load(imageUrl).into(target);
    }

    /**
     * Row 0: colour effects, row 1: cartoon models, row 2: pencil sketches; item 0 of the effects
     * and sketches is the original. The filter runs off the main thread on the original picture.
     */
    @Override
    public void onClickCategory(int categoryPosition, int position) {
        // Each tap bumps the counter, and a result is shown only if no newer tap came before it
        // was posted back. Example: taps A and B get 1 and 2; when A finishes, 1 ≠ 2, so A is
        // dropped and only B shows.
        final int request = ++effectRequest;
        // The source is the original, never shownBitmap, so effects replace each other instead of
        // stacking.
        final Bitmap source = originalBitmap;
        effectExecutor.execute(() -> {
            Bitmap result = CartoonEffects.apply(source, categoryPosition, position);
            mainHandler.post(() -> {
                if (request == effectRequest && !isFinishing()) {
                    onClickCartoonEditorActivityEffectItems(result);
                }
            });
        });
    }

    @Override
    public void onClickCartoonEditorActivityEffectItems(Bitmap resultBitmap) {
        // Touches the ImageView, so it must run on the main thread; onClickCategory calls it from
        // the posted Runnable.
        shownBitmap = resultBitmap;
        imageView.setImageBitmap(resultBitmap);
    }

    /** The shown picture at its own size with the stickers drawn where they sit over it. */
    Bitmap composeBitmap() {
        // The output has the shown bitmap's pixel size, not the view's, so the stickers are scaled
        // onto the picture.
        Bitmap result = Bitmap.createBitmap(shownBitmap.getWidth(), shownBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(shownBitmap, 0, 0, null);
        // Picture pixel -> sticker view: the ImageView's image matrix, then its padding and place.
        Matrix toView = new Matrix(imageView.getImageMatrix());
        toView.postTranslate(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        Matrix toPicture = new Matrix();
        // If the matrix cannot be inverted, the picture is returned without stickers. Example:
        // image scale 0.5, left plus padding 40, top 0: a sticker at view x 140 maps to picture x
        // (140 − 40) / 0.5 = 200.
        if (toView.invert(toPicture)) {
            canvas.concat(toPicture);
            stickerView.drawStickers(canvas);
        }
        return result;
    }

    private void save() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(composeBitmap());
        // The Intent carries no extras; the bitmap and its name reach Final_View only through this
        // call.
        Final_View.bitmapInformationList(bitmaps, "Cartoon_" + System.currentTimeMillis());
        startActivity(new Intent(this, Final_View.class));
    }

    /** Asks before leaving; cancel keeps the editor open. */
    @Override
    public void onBackPressed() {
        // The back button on screen calls this too, so both routes ask first; only the exit button
        // finishes.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.cartoon_back_dialog);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own shape visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.findViewById(R.id.buttonCartoonBackCancel).setOnClickListener(new CartoonBackButtonDialogCancelListener(dialog));
        dialog.findViewById(R.id.buttonCartoonBackExit).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }
}
