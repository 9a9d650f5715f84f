/*
 * Sizes the canvas to the requested aspect once its area is laid out, then fills it as data
 * arrives. Four AppXML feeds fill the picture lists, a polling Runnable waits for the server
 * template's layout, and the template strip can replace the layers with another template file. The
 * canvas views are static fields, so the static helpers and the nested fragments reach the latest
 * editor's views. Downloads go through loadInto, and list taps choose a free or premium target or
 * open PurchaseActivity. The selection is one picture layer or one text; StickerClick and
 * EditTextClick switch between them.
 */
package com.telrania.cartoonfx.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.drjacky.imagepicker.ImagePicker;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.application.MyApplication;
import com.telrania.cartoonfx.pojos.TemplatethumbPojoNew;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo.Layers;
import com.telrania.cartoonfx.pojos.ThirdtypeTemplatePojo.Layers.SubLayers;
import com.telrania.cartoonfx.pojos.graphicspojo;
import com.telrania.cartoonfx.simpleTemplate.SimpleTemplateActivity;
import com.telrania.cartoonfx.utils.PictilesUtils;
import com.telrania.cartoonfx.viewModel.FkCustomEdittext;
import com.telrania.cartoonfx.viewModel.StickerLayerView;
import com.telrania.cartoonfx.viewModel.TouchImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The template editor. The canvas (container) keeps the aspect of the template or format it was
 * started for; its picture is touchImageView_lyt and everything the user adds is a layer above it:
 * pictures (StickerLayerView) from the sticker, overlay and graphics feeds or from a server
 * template, and texts (FkCustomEdittext). The tools under the canvas open their panels in
 * rl_other_container / subcomponent_container. Save draws the canvas into a bitmap and hands it
 * to Final_View.
 * <p>
 * Started for a server template with the extras Template, Width, Height and Hide (true); its
 * layers arrive later in MainActivity.thirdtypeLayout. Started for a blank format with
 * templateWidth, templateHeight and Hide (false), when the strip lists the templates of the
 * category in SimpleTemplateActivity.mFrameJson. Started with no extras, it is an empty square
 * canvas.
 */
public class SecondActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SecondActivity";
    /** Feeds of this screen (AppXML refCodes). */
    static final int STICKERS_REF_CODE = 1901;
    static final int OVERLAYS_REF_CODE = 1902;
    static final int GRAPHICS_REF_CODE = 1903;
    static final int BACKGROUNDS_REF_CODE = 1904;
    /** Items before this position are free, later ones need premium. */
    static final int FREE_ITEMS = 3;
    /**
     * Request code of the gallery pick started by PhotoFragment; onActivityResult acts only on
     * this code.
     */
    static final int REQUEST_CODE_PHOTO = 121;
    /**
     * Interval between checks for the server template's layout.
     */
    private static final long TEMPLATE_POLL_MS = 200;

    /**
     * Static and reassigned on every onCreate, so they point at the views of the most recently
     * created editor.
     */
    public static RelativeLayout container;
    public static FrameLayout subcomponent_container;
    public static RelativeLayout rl_other_container;
    public static TouchImageView touchImageView_lyt;
    /**
     * The current text layer or null; static, so onCreate resets it.
     */
    public static FkCustomEdittext myCurrentEdit;
    public static ImageView watermarkview;
    public static TextView watermarfront;
    public static TextView protext1;

    SecondActivity thisActivity;
    View text_container;
    TextView tvText;
    /**
     * The current picture layer or null; only it is framed for editing.
     */
    StickerLayerView mCurrentView;

    private RelativeLayout canvasArea;
    private TextView tvMessage;
    private RecyclerView templateStrip;
    private View stickerPanel, overlayPanel, graphicsPanel, backgroundPanel, photoPanel;
    private HSLColorPicker stickerColorPicker, overlayColorPicker, graphicsColorPicker, textColorPicker;
    private SeekBar textSizeSeekBar;
    private RecyclerViewSubStickerAdpter stickerAdapter;
    private RecyclerViewSubOverlayAdpter overlayAdapter;
    private RecyclerViewHorizontalGraphicsGridViewAdapter graphicsAdapter;
    private StickerGridViewAdapter backgroundAdapter;
    /**
     * Owned by the activity so the textures feed can fill it before TextureFragment exists;
     * textureAdapter stays null until the fragment makes its adapter.
     */
    final ArrayList<graphicspojo> textureItems = new ArrayList<>();
    RecyclerView.Adapter<?> textureAdapter;
    PhotoFragment photoFragment;
    private TextureFragment textureFragment;
    /** Picasso holds its targets weakly: they stay here until they are called. */
    private final Set<Target> pendingTargets = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The canvas aspect, not its size; 1:1 unless the extras give both sides.
     */
    private int aspectWidth = 1, aspectHeight = 1;
    private boolean serverTemplate;

    /**
     * Checks whether MainActivity.thirdtypeLayout is non-empty and the canvas has a width, since
     * applyTemplate scales by the canvas size. Until both hold it reschedules itself; after
     * applying once it stops.
     */
    private final Runnable templateWatcher = new Runnable() {
        @Override
        public void run() {
            ArrayList<ThirdtypeTemplatePojo> layout = MainActivity.thirdtypeLayout;
            if (layout != null && !layout.isEmpty() && container.getWidth() > 0) {
                applyTemplate(layout, HomeActivity.baseurl);
            } else {
                handler.postDelayed(this, TEMPLATE_POLL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The editor starts afresh: its fragments live in panels that are not attached when the
        // activity is created, so they are not restored.
        super.onCreate(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_second);
        thisActivity = this;
        // myCurrentEdit is static and would otherwise still refer to a text of an earlier editor.
        mCurrentView = null;
        myCurrentEdit = null;

        container = findViewById(R.id.container);
        canvasArea = findViewById(R.id.canvas_area);
        touchImageView_lyt = findViewById(R.id.touchImageView_lyt);
        rl_other_container = findViewById(R.id.rl_other_container);
        subcomponent_container = findViewById(R.id.subcomponent_container);
        tvText = findViewById(R.id.tvText);
        tvMessage = findViewById(R.id.tv_message);
        watermarkview = findViewById(R.id.watermarkview);
        watermarfront = findViewById(R.id.watermarfront);
        protext1 = findViewById(R.id.protext1);
        templateStrip = findViewById(R.id.template_strip);

        Intent intent = getIntent();
        // Only the presence of Template is checked; its value is not read here.
        serverTemplate = intent.hasExtra("Template");
        // Width and Height win over templateWidth and templateHeight; a pair counts only when both
        // sides are positive.
        if (intent.getIntExtra("Width", 0) > 0 && intent.getIntExtra("Height", 0) > 0) {
            aspectWidth = intent.getIntExtra("Width", 0);
            aspectHeight = intent.getIntExtra("Height", 0);
        } else if (intent.getIntExtra("templateWidth", 0) > 0 && intent.getIntExtra("templateHeight", 0) > 0) {
            aspectWidth = intent.getIntExtra("templateWidth", 0);
            aspectHeight = intent.getIntExtra("templateHeight", 0);
        }
        // Hide defaults to true, so a start without the extra keeps the template strip hidden.
        boolean hide = intent.getBooleanExtra("Hide", true);

        canvasArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Early layout passes can report a zero size, so the listener waits for a real one
                // and then removes itself, sizing the canvas once. Padding is subtracted so the
                // canvas fits inside it.
                if (right - left > 0 && bottom - top > 0) {
                    canvasArea.removeOnLayoutChangeListener(this);
                    sizeContainer(right - left - canvasArea.getPaddingLeft() - canvasArea.getPaddingRight(),
                            bottom - top - canvasArea.getPaddingTop() - canvasArea.getPaddingBottom());
                }
            }
        });

        for (int id : new int[]{R.id.second_back, R.id.second_save, R.id.panel_close, R.id.tool_stickers,
                R.id.tool_overlays, R.id.tool_graphics, R.id.tool_background, R.id.tool_photo, R.id.tool_text}) {
            findViewById(id).setOnClickListener(this);
        }
        // The watermark views double as links to the purchase screen.
        View.OnClickListener toPurchase = v -> startActivity(new Intent(this, PurchaseActivity.class));
        watermarkview.setOnClickListener(toPurchase);
        watermarfront.setOnClickListener(toPurchase);
        protext1.setOnClickListener(toPurchase);

        // Must come before loadFeeds: the feed callbacks fill the adapters created here.
        buildPanels();
        loadFeeds();
        if (serverTemplate) {
            // Posted rather than run, so the first check comes after onCreate returns and layout
            // has had a chance to run.
            handler.post(templateWatcher);
        }
        if (!hide) {
            templateStrip.setVisibility(View.VISIBLE);
            loadTemplateStrip();
        }
        // Nothing is selected yet, so this shows the start hint.
        showMessagee();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so returning from PurchaseActivity with HomeActivity.purchase
        // set to 1 hides the watermark.
        int visibility = HomeActivity.purchase == 1 ? View.GONE : View.VISIBLE;
        watermarkview.setVisibility(visibility);
        watermarfront.setVisibility(visibility);
        protext1.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        // Stops further checks once the activity is gone.
        handler.removeCallbacks(templateWatcher);
        super.onDestroy();
    }

    /** The canvas gets the largest size of its aspect that fits the given area. */
    private void sizeContainer(int availableWidth, int availableHeight) {
        // Fits by width first, then by height. Example: 1080×1500 area, aspect 4:5: height 1350
        // fits, so 1080×1350. With a 1080×1000 area, 1350 > 1000, so height 1000 and width 800.
        int width = availableWidth;
        int height = Math.round(width * (float) aspectHeight / aspectWidth);
        if (height > availableHeight) {
            height = availableHeight;
            width = Math.round(height * (float) aspectWidth / aspectHeight);
        }
        // The cast needs the canvas's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width = width;
        params.height = height;
        container.setLayoutParams(params);
    }

    private void buildPanels() {
        LayoutInflater inflater = getLayoutInflater();
        // The adapters start empty; loadFeeds fills their item lists in place.
        stickerAdapter = new RecyclerViewSubStickerAdpter(this, new ArrayList<>());
        overlayAdapter = new RecyclerViewSubOverlayAdpter(this, new ArrayList<>());
        graphicsAdapter = new RecyclerViewHorizontalGraphicsGridViewAdapter(this, new ArrayList<>());

        // Each panel is inflated once, unattached, and showPanel swaps it in when its tool is
        // chosen. The three list panels share one layout and differ only in adapter and colour
        // listener.
        stickerPanel = inflater.inflate(R.layout.second_list_panel, subcomponent_container, false);
        stickerColorPicker = setUpListPanel(stickerPanel, stickerAdapter);
        stickerColorPicker.setColorSelectionListener(new StickerColorFilterListener(this));
        overlayPanel = inflater.inflate(R.layout.second_list_panel, subcomponent_container, false);
        overlayColorPicker = setUpListPanel(overlayPanel, overlayAdapter);
        overlayColorPicker.setColorSelectionListener(new OverlayColorFilterListener(this));
        graphicsPanel = inflater.inflate(R.layout.second_list_panel, subcomponent_container, false);
        graphicsColorPicker = setUpListPanel(graphicsPanel, graphicsAdapter);
        graphicsColorPicker.setColorSelectionListener(new GraphicsColorFilterListener(this));

        backgroundPanel = inflater.inflate(R.layout.second_background_panel, subcomponent_container, false);
        backgroundAdapter = new StickerGridViewAdapter(this, new ArrayList<>());
        ((GridView) backgroundPanel.findViewById(R.id.background_grid)).setAdapter(backgroundAdapter);
        photoPanel = inflater.inflate(R.layout.second_photo_panel, subcomponent_container, false);

        // The text panel's colour and size act on myCurrentEdit, whichever text is current when
        // they change.
        text_container = inflater.inflate(R.layout.second_text_panel, subcomponent_container, false);
        textColorPicker = text_container.findViewById(R.id.text_color_picker);
        textColorPicker.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                if (myCurrentEdit != null) {
                    myCurrentEdit.setTextColor(color);
                }
            }
        });
        textSizeSeekBar = text_container.findViewById(R.id.text_size_seekbar);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is a size in pixels, matching getTextSize in textClickAction; 0 is
                // skipped so a text never gets size zero.
                if (myCurrentEdit != null && progress > 0) {
                    myCurrentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Returns the panel's colour picker so the caller can attach the listener for that panel.
     */
    private HSLColorPicker setUpListPanel(View panel, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = panel.findViewById(R.id.panel_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return panel.findViewById(R.id.panel_color_picker);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.second_back) {
            onBackPressed();
        } else if (id == R.id.second_save) {
            saveImage();
        } else if (id == R.id.panel_close) {
            closeView(rl_other_container);
        } else if (id == R.id.tool_stickers) {
            showPanel(stickerPanel, getString(R.string.second_tool_stickers));
        } else if (id == R.id.tool_overlays) {
            showPanel(overlayPanel, getString(R.string.second_tool_overlays));
        } else if (id == R.id.tool_graphics) {
            showPanel(graphicsPanel, getString(R.string.second_tool_graphics));
        } else if (id == R.id.tool_background) {
            showPanel(backgroundPanel, getString(R.string.second_tool_background));
            // Added on first open only, after showPanel has put backgroundPanel and its
            // texture_fragment_container into the view tree, so commitNow finds the container and
            // creates the fragment at once.
            if (textureFragment == null) {
                textureFragment = new TextureFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.texture_fragment_container, textureFragment).commitNow();
            }
        } else if (id == R.id.tool_photo) {
            showPanel(photoPanel, getString(R.string.second_tool_photo));
            if (photoFragment == null) {
                // Same order as for the textures: the panel is shown first, then the fragment is
                // added into photo_fragment_container.
                photoFragment = new PhotoFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.photo_fragment_container, photoFragment).commitNow();
            }
        } else if (id == R.id.tool_text) {
            // The dialog reports OK or Cancel to TextInputClickListener.
            CustomDialogAddText dialog = new CustomDialogAddText(this, new TextInputClickListener(this));
            dialog.show();
        }
    }

    private void showPanel(View panel, String title) {
        // One panel at a time: the previous one is removed before the new one is added.
        subcomponent_container.removeAllViews();
        subcomponent_container.addView(panel);
        subcomponent_container.setVisibility(View.VISIBLE);
        tvText.setText(title);
        openView(rl_other_container);
    }

    /** Slides the panel up into view. */
    public static void openView(View view) {
        // Cancelling stops a running closeView, whose end action would hide the view after it
        // opens. Before the first layout getHeight is 0, so the panel appears without sliding.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(250).start();
    }

    /** Slides the panel down and hides it. */
    public static void closeView(View view) {
        // The view stays visible until the slide ends; the end action hides it and resets the
        // offset for the next openView.
        view.animate().cancel();
        view.animate().translationY(view.getHeight()).setDuration(250)
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0);
                }).start();
    }

    /** Blinks a new layer so the user sees where it landed. */
    public static void BlinkAnimation(View view) {
        // With REVERSE and three repeats it runs four times: to 0.2, back to 1, to 0.2, back to 1,
        // 800 ms in all.
        Animation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(200);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(3);
        view.startAnimation(blink);
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's token is used so the keyboard can still be
        // closed.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Adds a picture layer at (x, y) of the canvas, turned by rotation degrees, and makes it the
     * current layer. A picture wider than half the canvas is scaled down to that width.
     */
    void addLayerAsBitmap(Bitmap bitmap, int x, int y, int rotation) {
        // Example: a 1000×600 bitmap on an 800-wide canvas: maxWidth 400, so height 600 × 400 /
        // 1000 = 240 and the layer is 400×240.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxWidth = container.getWidth() / 2;
        // maxWidth is 0 before the canvas is laid out; the bitmap's own size is used then.
        if (maxWidth > 0 && width > maxWidth) {
            height = Math.round(height * (float) maxWidth / width);
            width = maxWidth;
        }
        StickerLayerView layer = newLayer(width, height, x, y, rotation);
        layer.setBitmap(bitmap);
        selectLayer(layer);
    }

    private StickerLayerView newLayer(int width, int height, float x, float y, float rotation) {
        StickerLayerView layer = new StickerLayerView(this);
        // The size is fixed here in pixels; x and y are canvas coordinates set through setX and
        // setY.
        layer.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        layer.setX(x);
        layer.setY(y);
        layer.setRotation(rotation);
        // Touching a layer makes it the current one.
        layer.setOnLayerTouchListener(this::selectLayer);
        container.addView(layer);
        // New layers go on top of earlier ones, so the watermark views are raised again to stay
        // above every layer.
        keepWatermarkOnTop();
        return layer;
    }

    private void selectLayer(StickerLayerView layer) {
        // The previous layer is unframed first, so only one picture layer is framed at a time.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = layer;
        mCurrentView.setInEdit(true);
        StickerClick();
    }

    /** Sticker mode: the colour pickers of the three picture panels tint the current layer. */
    void StickerClick() {
        // The colour pickers show only while a picture layer is current.
        int visibility = mCurrentView != null ? View.VISIBLE : View.GONE;
        stickerColorPicker.setVisibility(visibility);
        overlayColorPicker.setVisibility(visibility);
        graphicsColorPicker.setVisibility(visibility);
        // Choosing a picture layer ends text editing.
        if (myCurrentEdit != null) {
            myCurrentEdit.setInEdit(false);
            myCurrentEdit.clearFocus();
        }
        showMessagee();
    }

    /** Text mode: the current text is the only one framed, and no picture layer is. */
    void EditTextClick() {
        // Needs myCurrentEdit to be set; it is framed last, after the picture layer and every
        // other text are unframed.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof FkCustomEdittext && child != myCurrentEdit) {
                ((FkCustomEdittext) child).setInEdit(false);
            }
        }
        myCurrentEdit.setInEdit(true);
        keepWatermarkOnTop();
    }

    /** The text panel shows the colour and size of the current text. */
    void textClickAction() {
        // Needs myCurrentEdit to be set. setProgress can fire the seek bar listener, which then
        // sets the same size again.
        textColorPicker.setColor(myCurrentEdit.getCurrentTextColor());
        textSizeSeekBar.setProgress(Math.round(myCurrentEdit.getTextSize()));
    }

    /** The hint under the canvas for what is selected now. */
    void showMessagee() {
        int message;
        // getParent() == container checks that the view is still on the canvas, since a removed
        // view can still be referenced. A text counts only while framed, a picture layer whenever
        // it is current.
        if (myCurrentEdit != null && myCurrentEdit.getParent() == container && myCurrentEdit.isInEdit()) {
            message = R.string.second_hint_text;
        } else if (mCurrentView != null && mCurrentView.getParent() == container) {
            message = R.string.second_hint_layer;
        } else {
            message = R.string.second_hint_start;
        }
        tvMessage.setText(message);
    }

    private void keepWatermarkOnTop() {
        // Raised in this order, so protext1 ends topmost.
        watermarkview.bringToFront();
        watermarfront.bringToFront();
        protext1.bringToFront();
    }

    /** Loads an image into a target that is held until Picasso calls it. */
    void loadInto(String url, Target target) {
        // The set holds the wrapper, not the caller's target. The wrapper drops itself before
        // forwarding, while onPrepareLoad keeps it because the load is still pending then.
        Target held = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                target.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                pendingTargets.remove(this);
                target.onBitmapFailed(e, errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                target.onPrepareLoad(placeHolderDrawable);
            }
        };
        // Added before into(), so a synchronous answer from Picasso's memory cache finds it in the
        // set to remove.
        pendingTargets.add(held);
        Picasso.get().load(url).into(held);
    }

    // ---------------------------------------------------------------- server templates

    /**
     * Puts a template's layers on the canvas. Coordinates are in the template's own space, whose
     * size is the extent of its top-level entries; they are scaled to the canvas.
     */
    void applyTemplate(ArrayList<ThirdtypeTemplatePojo> layout, String baseUrl) {
        // The template space is the bounding extent of the top-level entries. Example: entries (0,
        // 0, 1080×1080) and (0, 1080, 1080×270) give 1080×1350; on a 720×900 canvas sx = sy ≈
        // 0.667, so a layer at x 540 lands at 360.
        int templateWidth = 0;
        int templateHeight = 0;
        for (ThirdtypeTemplatePojo entry : layout) {
            templateWidth = Math.max(templateWidth, entry.getX() + entry.getWidth());
            templateHeight = Math.max(templateHeight, entry.getY() + entry.getHeight());
        }
        // The axes scale separately, so a canvas of another aspect stretches the layout; a space
        // with no extent keeps a scale of 1.
        float sx = templateWidth > 0 ? container.getWidth() / (float) templateWidth : 1f;
        float sy = templateHeight > 0 ? container.getHeight() / (float) templateHeight : 1f;
        for (ThirdtypeTemplatePojo entry : layout) {
            // The entry itself makes no view; only its layers and their sub-layers do.
            if (entry.getLayersArrayList() == null) {
                continue;
            }
            for (Layers layer : entry.getLayersArrayList()) {
                // A layer with both a picture and a text gives two views, the picture below the
                // text.
                if (layer.getSrc() != null) {
                    addTemplateImage(imageUrl(baseUrl, layer.getSrc()), layer.getX() * sx, layer.getY() * sy,
                            Math.round(layer.getWidth() * sx), Math.round(layer.getHeight() * sy), layer.getRotation());
                }
                if (layer.getText() != null) {
                    addTemplateText(layer, sx, sy);
                }
                if (layer.getSubLayersArrayList() != null) {
                    for (SubLayers subLayer : layer.getSubLayersArrayList()) {
                        if (subLayer.getImageSrc() != null) {
                            // Sub-layers use their own x and y in the same template space and get
                            // no rotation.
                            addTemplateImage(imageUrl(baseUrl, subLayer.getImageSrc()), subLayer.getX() * sx,
                                    subLayer.getY() * sy, Math.round(subLayer.getWidth() * sx),
                                    Math.round(subLayer.getHeight() * sy), 0);
                        }
                    }
                }
            }
        }
        // Refreshes the hint now that layers exist.
        showMessagee();
    }

    private static String imageUrl(String baseUrl, String src) {
        // Absolute URLs are kept; a relative src is appended to baseUrl with no separator added,
        // and with no baseUrl it is returned unchanged.
        if (src.startsWith("http://") || src.startsWith("https://") || baseUrl == null) {
            return src;
        }
        return baseUrl + src;
    }

    /** The layer takes its place (and stacking order) now; its picture comes when loaded. */
    private void addTemplateImage(String url, float x, float y, int width, int height, int rotation) {
        StickerLayerView layer = newLayer(width, height, x, y, rotation);
        loadInto(url, new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ViewGroup.LayoutParams params = layer.getLayoutParams();
                // A size of 0 or less, as when the file omits width or height, is replaced by the
                // bitmap's own size once it arrives.
                if (params.width <= 0 || params.height <= 0) {
                    params.width = bitmap.getWidth();
                    params.height = bitmap.getHeight();
                    layer.setLayoutParams(params);
                }
                layer.setBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Log.d(TAG, "Template image failed: " + url);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    private void addTemplateText(Layers layer, float sx, float sy) {
        FkCustomEdittext edt = new FkCustomEdittext(this);
        edt.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set before setText because TextView applies its filters in setText too, so the template
        // text itself shows in capitals.
        if (layer.isUppercase()) {
            edt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        }
        edt.setText(layer.getText());
        // White is the fallback, kept when the template gives no colour or one Color.parseColor
        // rejects.
        edt.setTextColor(Color.WHITE);
        if (layer.getColor() != null) {
            try {
                edt.setTextColor(Color.parseColor(layer.getColor()));
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "Bad text colour: " + layer.getColor());
            }
        }
        if (layer.getSize() > 0) {
            // Scaled by sy only. Example: size 60 on a canvas two thirds the template's height
            // gives 40 px.
            edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, layer.getSize() * sy);
        }
        // The light app face stays when no font is named or loading the named one throws.
        Typeface typeface = MyApplication.getLightAppTypeFace(this);
        if (layer.getFont() != null) {
            try {
                typeface = MyApplication.typeface(this, layer.getFont());
            } catch (RuntimeException e) {
                Log.d(TAG, "No font asset " + layer.getFont());
            }
        }
        // Three-digit weights from 600 to 999 are bold: "700" is, "400" and "bold" are not; style
        // "italic" adds italic.
        boolean bold = layer.getWeight() != null && layer.getWeight().matches("[6-9]\\d\\d");
        edt.setTypeface(typeface, (bold ? Typeface.BOLD : 0) | ("italic".equals(layer.getStyle()) ? Typeface.ITALIC : 0));
        // "center" and "right" get their gravities and any other value means left; without a value
        // the view keeps its default gravity.
        if (layer.getJustification() != null) {
            edt.setGravity("center".equals(layer.getJustification()) ? Gravity.CENTER_HORIZONTAL
                    : "right".equals(layer.getJustification()) ? Gravity.RIGHT : Gravity.LEFT);
        }
        edt.setSingleLine(false);
        edt.setCursorVisible(false);
        edt.setShouldTranslate(true);
        // The text itself sits at the layer's place; the padding keeps room for the frame.
        edt.setX(layer.getX() * sx - edt.getPaddingLeft());
        edt.setY(layer.getY() * sy - edt.getPaddingTop());
        edt.setRotation(layer.getRotation());
        edt.setOperationListener(new TextEditOperationListener(this, edt));
        container.addView(edt);
        keepWatermarkOnTop();
        // The first text on the canvas becomes current; later texts leave the selection as it is.
        if (myCurrentEdit == null || myCurrentEdit.getParent() != container) {
            myCurrentEdit = edt;
        }
    }

    /** Removes every layer, keeping the canvas picture and the watermark. */
    private void clearLayers() {
        // Walks backwards so removing a child does not shift the children still to be visited.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof StickerLayerView || child instanceof FkCustomEdittext) {
                container.removeViewAt(i);
            }
        }
        mCurrentView = null;
        myCurrentEdit = null;
        // Hides the colour pickers and resets the hint, now that nothing is selected.
        StickerClick();
    }

    // ---------------------------------------------------------------- content feeds

    /** Handed the JSON of a feed. */
    interface FeedListener {
        void onFeed(JSONObject json) throws JSONException;
    }

    /** Looks up the AppXML row of refCode and downloads the JSON file it names. */
    void loadFeed(int refCode, FeedListener listener) {
        // The response can come after the activity is destroyed, and is then ignored; a
        // JSONException from the listener is only logged.
        PictilesUtils.loadAppXmlFeed(refCode, response -> {
            if (isDestroyed()) {
                return;
            }
            try {
                listener.onFeed(response);
            } catch (JSONException ex) {
                Log.d(TAG, "Bad feed " + refCode + ": " + ex.getMessage());
            }
        });
    }

    private void loadFeeds() {
        // parseItems runs before fill, so a bad feed throws before the old items are cleared.
        loadFeed(STICKERS_REF_CODE, json -> fill(stickerAdapter, stickerAdapter.items, parseItems(json, "stickers")));
        loadFeed(OVERLAYS_REF_CODE, json -> fill(overlayAdapter, overlayAdapter.items, parseItems(json, "overlays")));
        loadFeed(GRAPHICS_REF_CODE, json -> fill(graphicsAdapter, graphicsAdapter.items, parseItems(json, "graphics")));
        // One feed fills both the background grid and the textures. Before TextureFragment is
        // created textureAdapter is null, and fill only updates textureItems, which the fragment's
        // adapter reads when made.
        loadFeed(BACKGROUNDS_REF_CODE, json -> {
            backgroundAdapter.items.clear();
            backgroundAdapter.items.addAll(parseItems(json, "backgrounds"));
            backgroundAdapter.notifyDataSetChanged();
            fill(textureAdapter, textureItems, parseItems(json, "textures"));
        });
    }

    /**
     * Updates the list in place, because each adapter holds this same list object.
     */
    private static void fill(RecyclerView.Adapter<?> adapter, ArrayList<graphicspojo> items, ArrayList<graphicspojo> loaded) {
        items.clear();
        items.addAll(loaded);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Items of a feed: name and previewurl (the picture's URL). */
    static ArrayList<graphicspojo> parseItems(JSONObject json, String key) throws JSONException {
        ArrayList<graphicspojo> items = new ArrayList<>();
        // A missing array or a missing previewurl throws and drops the whole feed; name is
        // optional and becomes an empty string.
        JSONArray array = json.getJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            graphicspojo item = new graphicspojo();
            item.setName(object.optString("name"));
            item.setPreviewurl(object.getString("previewurl"));
            items.add(item);
        }
        return items;
    }

    /** Templates of the category in SimpleTemplateActivity.mFrameJson, for the strip. */
    private void loadTemplateStrip() {
        int refCode;
        try {
            // The strip's category is a number kept as text in mFrameJson; anything else leaves
            // the strip empty.
            refCode = Integer.parseInt(SimpleTemplateActivity.mFrameJson);
        } catch (NumberFormatException e) {
            Log.d(TAG, "No category for the strip: " + SimpleTemplateActivity.mFrameJson);
            return;
        }
        loadFeed(refCode, json -> {
            // base prefixes each template's frameJson and preview path.
            String base = PictilesUtils.ChangeParseUrl(json.getString("imageUrl"));
            ArrayList<TemplatethumbPojoNew> templates = new ArrayList<>();
            JSONArray array = json.getJSONArray("templates");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Templates newer than MyApplication.getTemplateFrameVersion() and those without
                // frameJson are skipped; no version counts as 0.
                int version = object.has("version") ? Integer.parseInt(object.getString("version")) : 0;
                if (version > MyApplication.getTemplateFrameVersion() || !object.has("frameJson")) {
                    continue;
                }
                TemplatethumbPojoNew template = new TemplatethumbPojoNew();
                template.setFrameJson(base + object.getString("frameJson"));
                // The preview prefers previewurl, then thumbnail; with neither it is not set.
                if (object.has("previewurl")) {
                    template.setPreviewurl(base + object.getString("previewurl"));
                } else if (object.has("thumbnail")) {
                    template.setPreviewurl(base + object.getString("thumbnail"));
                }
                templates.add(template);
            }
            // The layout manager and adapter are set only once the feed arrives; until then the
            // strip shows nothing.
            templateStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            templateStrip.setAdapter(new TemplateStripAdapter(this, templates, base));
        });
    }

    /** Downloads a template's layer file and puts its layers on the canvas instead of the old ones. */
    void applyTemplateFile(String url, String baseUrl) {
        // Parsing comes before clearLayers, so a file that fails to parse leaves the current
        // layers in place.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            if (isDestroyed()) {
                return;
            }
            try {
                ArrayList<ThirdtypeTemplatePojo> layout = parseLayout(response);
                clearLayers();
                applyTemplate(layout, baseUrl);
            } catch (JSONException e) {
                Log.d(TAG, "Bad template " + url + ": " + e.getMessage());
            }
        }, error -> Log.d(TAG, "Template " + url + " failed: " + error.getMessage()));
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /** The keys of a template's layer file that the canvas uses. */
    static ArrayList<ThirdtypeTemplatePojo> parseLayout(JSONObject json) throws JSONException {
        ArrayList<ThirdtypeTemplatePojo> layout = new ArrayList<>();
        // The key "layers" names all three levels: entries, their layers, and the layers'
        // sub-layers. Missing numbers read as 0 through optInt, and absent strings stay null,
        // which applyTemplate and addTemplateText treat as not given.
        JSONArray entries = json.getJSONArray("layers");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject o1 = entries.getJSONObject(i);
            ThirdtypeTemplatePojo entry = new ThirdtypeTemplatePojo();
            entry.setX(o1.optInt("x"));
            entry.setY(o1.optInt("y"));
            entry.setWidth(o1.optInt("width"));
            entry.setHeight(o1.optInt("height"));
            ArrayList<Layers> layers = new ArrayList<>();
            JSONArray a2 = o1.optJSONArray("layers");
            for (int j = 0; a2 != null && j < a2.length(); j++) {
                JSONObject o2 = a2.getJSONObject(j);
                Layers layer = new Layers();
                layer.setX(o2.optInt("x"));
                layer.setY(o2.optInt("y"));
                layer.setWidth(o2.optInt("width"));
                layer.setHeight(o2.optInt("height"));
                layer.setRotation(o2.optInt("rotation"));
                layer.setSize(o2.optInt("size"));
                if (o2.has("color")) {
                    layer.setColor(o2.getString("color"));
                }
                if (o2.has("src")) {
                    layer.setSrc(o2.getString("src"));
                }
                if (o2.has("text")) {
                    layer.setText(o2.getString("text"));
                }
                layer.setFont(o2.optString("font", null));
                layer.setUppercase(o2.optBoolean("uppercase"));
                layer.setStyle(o2.optString("style", null));
                layer.setWeight(o2.optString("weight", null));
                layer.setJustification(o2.optString("justification", null));
                ArrayList<SubLayers> subLayers = new ArrayList<>();
                JSONArray a3 = o2.optJSONArray("layers");
                for (int k = 0; a3 != null && k < a3.length(); k++) {
                    JSONObject o3 = a3.getJSONObject(k);
                    SubLayers subLayer = new SubLayers();
                    subLayer.setX(o3.optInt("x"));
                    subLayer.setY(o3.optInt("y"));
                    subLayer.setWidth(o3.optInt("width"));
                    subLayer.setHeight(o3.optInt("height"));
                    if (o3.has("src")) {
                        subLayer.setImageSrc(o3.getString("src"));
                    }
                    subLayers.add(subLayer);
                }
                layer.setSubLayersArrayList(subLayers);
                layers.add(layer);
            }
            entry.setLayersArrayList(layers);
            layout.add(entry);
        }
        return layout;
    }

    // ---------------------------------------------------------------- photo, save, back

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the photo request is passed on, and only once PhotoFragment
        // has been created.
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK && photoFragment != null) {
            photoFragment.showPicture(ImagePicker.Companion.getFilePath(data));
        }
    }

    /**
     * Draws the canvas into a bitmap HomeActivity.imageWidth wide (the canvas width when that is
     * 0), keeping its aspect, and hands it to Final_View.
     */
    void saveImage() {
        int width = container.getWidth();
        int height = container.getHeight();
        // Nothing is saved before the canvas has a size.
        if (width == 0 || height == 0) {
            return;
        }
        // Frames and cursors are switched off so they are not drawn into the saved picture.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof FkCustomEdittext) {
                ((FkCustomEdittext) child).setInEdit(false);
                ((FkCustomEdittext) child).setCursorVisible(false);
                child.clearFocus();
            }
        }
        // Example: a 720×900 canvas with HomeActivity.imageWidth 1080 gives 1080×1350 and a scale
        // of 1.5 on both axes.
        int outWidth = HomeActivity.imageWidth > 0 ? HomeActivity.imageWidth : width;
        int outHeight = Math.max(1, Math.round(outWidth * (float) height / width));
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale maps the canvas's view size onto the output, so the saved picture can have
        // more pixels than the screen shows.
        canvas.scale(outWidth / (float) width, outHeight / (float) height);
        container.draw(canvas);
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(bitmap);
        Final_View.bitmapInformationList(bitmaps, "CartoonFx_" + System.currentTimeMillis());
        startActivity(new Intent(this, Final_View.class));
    }

    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.second_back_dialog);
        dialog.findViewById(R.id.second_back_cancel).setOnClickListener(new BackButtonDialogCancelListener(dialog));
        // Only this button finishes the editor; the cancel listener gets the dialog.
        dialog.findViewById(R.id.second_back_leave).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    // ---------------------------------------------------------------- adapters and fragments

    /** A cell of the item lists: the picture and, for a locked item, a PRO label. */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView pro;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            pro = itemView.findViewById(R.id.item_pro);
        }

        static ItemHolder create(ViewGroup parent, int layout) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        void bind(String url, int position) {
            if (url != null) {
                Picasso.get().load(url).into(image);
            }
            // PRO shows from position FREE_ITEMS on for a user without the purchase: position 2 is
            // free, position 3 is locked.
            pro.setVisibility(position >= FREE_ITEMS && HomeActivity.purchase != 1 ? View.VISIBLE : View.GONE);
        }
    }

    /** An item list: a free item (position < FREE_ITEMS) or, for a premium user, any item loads into its target. */
    abstract static class ItemListAdapter extends RecyclerView.Adapter<ItemHolder> {
        final SecondActivity activity;
        final ArrayList<graphicspojo> items;

        ItemListAdapter(SecondActivity activity, ArrayList<graphicspojo> items) {
            this.activity = activity;
            this.items = items;
        }

        abstract Target freeTarget();

        abstract Target proTarget();

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemHolder holder = ItemHolder.create(parent, R.layout.second_item_row);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, not bind time, so it follows list changes; a
                // tap during a pending update gets NO_POSITION and is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                String url = items.get(position).getPreviewurl();
                // Free items load for everyone and later ones only when HomeActivity.purchase is
                // 1; otherwise the tap opens the purchase screen. Separate targets let each
                // subclass treat free and premium picks apart.
                if (position < FREE_ITEMS) {
                    activity.loadInto(url, freeTarget());
                } else if (HomeActivity.purchase == 1) {
                    activity.loadInto(url, proTarget());
                } else {
                    activity.startActivity(new Intent(activity, PurchaseActivity.class));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.bind(items.get(position).getPreviewurl(), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** Stickers (refCode 1901): a tap adds the sticker as a layer. */
    public static class RecyclerViewSubStickerAdpter extends ItemListAdapter {
        RecyclerViewSubStickerAdpter(SecondActivity activity, ArrayList<graphicspojo> items) {
            super(activity, items);
        }

        @Override
        Target freeTarget() {
            return new FreeStickerLayerTarget(this);
        }

        @Override
        Target proTarget() {
            return new ProStickerLayerTarget(this);
        }
    }

    /** Overlays (refCode 1902): a tap adds the overlay as a layer. */
    public static class RecyclerViewSubOverlayAdpter extends ItemListAdapter {
        RecyclerViewSubOverlayAdpter(SecondActivity activity, ArrayList<graphicspojo> items) {
            super(activity, items);
        }

        @Override
        Target freeTarget() {
            return new FreeOverlayLayerTarget(this);
        }

        @Override
        Target proTarget() {
            return new ProOverlayLayerTarget(this);
        }
    }

    /** Graphics (refCode 1903): a tap adds the graphic as a layer. */
    public static class RecyclerViewHorizontalGraphicsGridViewAdapter extends ItemListAdapter {
        RecyclerViewHorizontalGraphicsGridViewAdapter(SecondActivity activity, ArrayList<graphicspojo> items) {
            super(activity, items);
        }

        @Override
        Target freeTarget() {
            return new FreeGraphicsGridLayerTarget(this);
        }

        @Override
        Target proTarget() {
            return new ProGraphicsGridLayerTarget(this);
        }
    }

    /** Backgrounds (refCode 1904, "backgrounds") in a grid: a tap makes one the canvas picture. */
    public static class StickerGridViewAdapter extends BaseAdapter {
        final SecondActivity activity;
        final ArrayList<graphicspojo> items;

        StickerGridViewAdapter(SecondActivity activity, ArrayList<graphicspojo> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A recycled cell keeps its holder in the view's tag.
            if (convertView == null) {
                holder = ItemHolder.create(parent, R.layout.second_item_row);
                convertView = holder.itemView;
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            String url = items.get(position).getPreviewurl();
            holder.bind(url, position);
            // The listener is set again on every getView, so it captures this cell's current
            // position and url.
            convertView.setOnClickListener(v -> {
                if (position < FREE_ITEMS || HomeActivity.purchase == 1) {
                    // Free and premium backgrounds load into the same kind of target.
                    activity.loadInto(url, new StickerGridTouchTarget(this));
                } else {
                    activity.startActivity(new Intent(activity, PurchaseActivity.class));
                }
            });
            return convertView;
        }
    }

    /** Templates of the category for the strip: a tap puts the template's layers on the canvas. */
    static class TemplateStripAdapter extends RecyclerView.Adapter<ItemHolder> {
        final SecondActivity activity;
        final ArrayList<TemplatethumbPojoNew> templates;
        final String baseUrl;

        TemplateStripAdapter(SecondActivity activity, ArrayList<TemplatethumbPojoNew> templates, String baseUrl) {
            this.activity = activity;
            this.templates = templates;
            this.baseUrl = baseUrl;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemHolder holder = ItemHolder.create(parent, R.layout.second_template_item);
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Same rule as the item lists: the first FREE_ITEMS templates are free, the rest
                // need the purchase.
                if (position < FREE_ITEMS || HomeActivity.purchase == 1) {
                    activity.applyTemplateFile(templates.get(position).getFrameJson(), baseUrl);
                } else {
                    activity.startActivity(new Intent(activity, PurchaseActivity.class));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.bind(templates.get(position).getPreviewurl(), position);
        }

        @Override
        public int getItemCount() {
            return templates.size();
        }
    }

    /** The photo panel: picks a picture from the gallery and makes it the canvas picture. */
    public static class PhotoFragment extends Fragment {
        Context context;

        public PhotoFragment() {
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                 @Nullable Bundle savedInstanceState) {
            context = getActivity();
            View view = inflater.inflate(R.layout.second_photo_fragment, parent, false);
            // The pick is started on the activity, so its result comes back through
            // SecondActivity.onActivityResult with REQUEST_CODE_PHOTO and then to showPicture.
            view.findViewById(R.id.photo_pick).setOnClickListener(v ->
                    ImagePicker.Companion.with(requireActivity())
                            .crop()
                            .start(REQUEST_CODE_PHOTO));
            return view;
        }

        void showPicture(String path) {
            if (path == null) {
                return;
            }
            // Clears any background drawable of the canvas picture before the photo is loaded into
            // it.
            touchImageView_lyt.setBackgroundDrawable(null);
            // Scaled down to fit the canvas, keeping its aspect and never scaled up; Math.max(1,
            // …) keeps the size positive when the canvas has none yet.
            Picasso.get().load(new File(path))
                    .resize(Math.max(1, container.getWidth()), Math.max(1, container.getHeight()))
                    .centerInside().onlyScaleDown()
                    .into(touchImageView_lyt, new PhotoFragmentImageCallback(this));
            // The panel closes right away; the picture appears when the load finishes.
            closeView(rl_other_container);
        }
    }

    /** The textures of the background panel (refCode 1904, "textures"). */
    public static class TextureFragment extends Fragment {

        public TextureFragment() {
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                 @Nullable Bundle savedInstanceState) {
            // The cast ties this fragment to SecondActivity.
            SecondActivity activity = (SecondActivity) requireActivity();
            RecyclerView list = (RecyclerView) inflater.inflate(R.layout.second_texture_fragment, parent, false);
            list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // The adapter shares the activity's textureItems and is registered as textureAdapter,
            // so textures loaded earlier show at once and a later feed refreshes it.
            RecyclerViewTextureAdapter adapter = new RecyclerViewTextureAdapter(activity, activity.textureItems);
            activity.textureAdapter = adapter;
            list.setAdapter(adapter);
            return list;
        }

        /** A tap makes the texture the canvas picture. */
        public static class RecyclerViewTextureAdapter extends ItemListAdapter {
            RecyclerViewTextureAdapter(SecondActivity activity, ArrayList<graphicspojo> items) {
                super(activity, items);
            }

            @Override
            Target freeTarget() {
                return new FreeTextureTarget(this);
            }

            @Override
            Target proTarget() {
                return new ProTextureTarget(this);
            }
        }
    }
}
