/*
 * Shows a full-screen dialog that edits the text sticker currently selected in a StickerView.
 * onCreate copies that sticker's text, font, colour, opacity, shadow, underline, bold and italic
 * into an EditText preview. After that, each control changes only the preview and the dialog's own
 * flags (fontposition, underline, bold, italic, shadow). Only the ok button copies the preview and
 * flags back onto the current sticker, redraws the view and closes, while cancel closes without
 * writing. A nested RecyclerView adapter offers a row of preset colours, a colour wheel gives any
 * other colour, and one seekbar serves both shadow radius and opacity.
 */
package com.telrania.cartoonfx.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.cartoonfx.R;
import com.telrania.cartoonfx.view.TextSticker.CircleImageView;
import com.telrania.cartoonfx.view.TextSticker.FKVerticalSeekbar;
import com.telrania.cartoonfx.view.TextSticker.FontProvider;
import com.telrania.cartoonfx.view.TextSticker.FontsAdapter;
import com.telrania.cartoonfx.view.TextSticker.StickerView;
import com.telrania.cartoonfx.view.TextSticker.TextSticker;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.List;
import java.util.Objects;

/**
 * Holds the pending edit state between onCreate and the ok click, so mainstickerview's current
 * sticker must be a TextSticker while the dialog is open.
 */
public class TextDialogView extends Dialog {
    private TextView changefont;
    private EditText dialogEditText;
    /**
     * 1 means underlined and 0 means not; onCreate sets it from the sticker, the underline button
     * flips it, and ok writes it back.
     */
    private int underline=1;
    private TextSticker textsticker;
    public final String TAG="Dialog";

    /**
     * Index into the font name list picked in this dialog; -1 means nothing was picked, so ok
     * keeps the sticker's own typeface.
     */
    private int fontposition=-1;
    /**
     * Pending bold and italic choices, shown on the preview by applyPreviewStyle and written to
     * the sticker by ok.
     */
    private boolean bold=false,italic=false;

    private StickerView mainstickerview;
    private Activity context;

        /**
         * Chooses what the seekbar changes: true for shadow radius, false for opacity; set by the
         * shadow and opacity buttons.
         */
        private boolean shadow = true;
    private int value =0;
    /**
     * The EditText's own background, kept so the underline button can put it back after it has
     * been cleared.
     */
    private Drawable originalDrawable;
    ImageView alignText;

   /**
    * Preset colour resources indexed by adapter position; entry 0 is 0 rather than a resource,
    * because position 0 is handled as white and never looked up here.
    */
   private final int[] mArrHThumbnailColors = {0,R.color.colorBrownThumbnail, R.color.colorCoffeeThumbnail,
               R.color.colorMochaThumbnail, R.color.colorPeanutThumbnail, R.color.colorCarobThumbnail,
               R.color.colorHickoryThumbnail, R.color.colorWoodThumbnail, R.color.colorPecanThumbnail,
               R.color.colorWalnutThumbnail, R.color.colorCaramelThumbnail, R.color.colorGingerBreadThumbnail,
               R.color.colorSyrupThumbnail, R.color.colorChocolateThumbnail, R.color.colorTortillaThumbnail,
               R.color.colorUmberThumbnail, R.color.colorTawnyThumbnail, R.color.colorBrunetteThumbnail,
               R.color.colorCinnamonThumbnail, R.color.colorPennyThumbnail, R.color.colorCedarThumbnail
       };
    /**
     * Label colours for the selected and unselected preset rows.
     */
    private int mActivatedColor;
    private int mDeactivatedColor;


    /**
     * On ok, both the current sticker of mainstickerview and textsticker receive the edited text,
     * but every other setting goes only to the current sticker.
     */
    TextDialogView(Activity activity,StickerView mainstickerview, TextSticker textsticker) {
        super(activity, R.style.full_screen_dialog);
        this.context=activity;
        this.mainstickerview=mainstickerview;
        this.textsticker=textsticker;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_stickertext_view);

        // The window fills the screen and requests the soft keyboard as always visible.
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Any exception during setup, such as a current sticker that is null or not a TextSticker,
        // lands in the final catch, which logs and toasts the message; listeners after the failing
        // line are then never attached.
        try {
            dialogEditText = findViewById(R.id.dialogEditText);
            final ImageView ok = findViewById(R.id.performok);
            final ImageView clearbtn = findViewById(R.id.canceldilog);
            final ImageView boldbutton = findViewById(R.id.boldtext);
            final ImageView italicbutton = findViewById(R.id.italictext);
            final ImageView underlinebutton = findViewById(R.id.underlinetext);
            final ImageView fontbutton = findViewById(R.id.fontbtn);
            final ImageView shadowbtn = findViewById(R.id.sahdowbtn);
            final ImageView opacitybtn = findViewById(R.id.opacitybtn);
            ImageView alignText=findViewById(R.id.alignText);
            RelativeLayout customcolor = findViewById(R.id.customcolor);
            FKVerticalSeekbar opacityseekbar = findViewById(R.id.seekbar);
            final LinearLayout alphalayout = findViewById(R.id.alphalayout);


            // Taken before the underline check below may clear the background, so this holds the
            // drawable the underline button restores.
            originalDrawable = dialogEditText.getBackground();


            changefont = findViewById(R.id.changefont);

            FontProvider fontProvider = new FontProvider(context.getResources());
            final List<String> fontNames = fontProvider.getFontNames();


            dialogEditText.setText(((TextSticker) mainstickerview.getCurrentSticker()).getText());
            // Puts the cursor after the last character.
            dialogEditText.setSelection(dialogEditText.getText().length());
            dialogEditText.setTypeface(((TextSticker) mainstickerview.getCurrentSticker()).getTypeFaceOfText());
            // The preview starts from the sticker's own colour, opacity, shadow, underline, bold
            // and italic, so ok keeps whatever the user leaves untouched.
            dialogEditText.setTextColor(((TextSticker) mainstickerview.getCurrentSticker()).getTextColor());
            dialogEditText.setAlpha(((TextSticker) mainstickerview.getCurrentSticker()).getAlpha());
            // The shadow takes the text colour at this moment; later colour changes do not
            // recolour it until the seekbar sets the shadow again.
            dialogEditText.setShadowLayer(((TextSticker) mainstickerview.getCurrentSticker()).getShadow(), 0.0f, 0.0f, dialogEditText.getCurrentTextColor());
            underline = ((TextSticker) mainstickerview.getCurrentSticker()).isUnderline() ? 1 : 0;
            // With no underline the background is removed, the same way the underline button shows
            // its off state.
            if (underline == 0) {
                dialogEditText.setBackgroundResource(0);
            }
            bold = ((TextSticker) mainstickerview.getCurrentSticker()).isBold();
            italic = ((TextSticker) mainstickerview.getCurrentSticker()).isItalic();
            applyPreviewStyle();

            // A sticker with no stored font name is labelled Normal.
            if (((TextSticker) mainstickerview.getCurrentSticker()).getTypeFaceName() != null) {
                changefont.setText(((TextSticker) mainstickerview.getCurrentSticker()).getTypeFaceName());

            } else {
                changefont.setText("Normal");
            }
            // Tints the toolbar icons white.
            boldbutton.setColorFilter(context.getResources().getColor(R.color.white));
            italicbutton.setColorFilter(context.getResources().getColor(R.color.white));
            underlinebutton.setColorFilter(context.getResources().getColor(R.color.white));
            fontbutton.setColorFilter(context.getResources().getColor(R.color.white));
            shadowbtn.setColorFilter(context.getResources().getColor(R.color.white));

            // Copies the preview onto the current sticker: text first with a resize so the box
            // fits the new text, then colour, font, underline, bold, italic, shadow radius and
            // alpha, redrawing and closing at the end.
            ok.setOnClickListener(view -> {
                try {
                    ((TextSticker) mainstickerview.getCurrentSticker()).setText(dialogEditText.getText().toString());
                    ((TextSticker) mainstickerview.getCurrentSticker()).resizeText();
                    mainstickerview.invalidate();
                    textsticker.setText(dialogEditText.getText().toString());
                    ((TextSticker) mainstickerview.getCurrentSticker()).setTextColor(dialogEditText.getCurrentTextColor());

                    // Only a font picked here is loaded; the file is the font name plus .ttf in
                    // the app assets, so a name N loads N.ttf, and the text is resized again
                    // because the glyph widths change.
                    if (fontposition != -1) {
                        String fontname = fontNames.get(fontposition)+".ttf";
                        Typeface current = Typeface.createFromAsset(context.getAssets(), fontname);
                        ((TextSticker) mainstickerview.getCurrentSticker()).setTypeface(current, fontname);
                        ((TextSticker) mainstickerview.getCurrentSticker()).resizeText();

                    }


                    if (underline == 0) {
                        ((TextSticker) mainstickerview.getCurrentSticker()).setUnderline(false);
                        mainstickerview.invalidate();
                    } else {
                        ((TextSticker) mainstickerview.getCurrentSticker()).setUnderline(true);
                        mainstickerview.invalidate();

                    }


                    // Each flag is written in both states so that clearing bold or italic in the
                    // dialog also clears it on the sticker; italic goes through setStyle rather
                    // than a typeface style.
                    if (bold == true) {
                        if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                            ((TextSticker) mainstickerview.getCurrentSticker()).setBold(true);
                            mainstickerview.invalidate();
                        }
                    } else {
                        if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                            ((TextSticker) mainstickerview.getCurrentSticker()).setBold(false);
                            mainstickerview.invalidate();
                        }
                    }
                    if (italic == true) {
                        if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                            ((TextSticker) mainstickerview.getCurrentSticker()).setStyle(-0.25f);
                            mainstickerview.invalidate();
                        }
                    } else {
                        if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                            ((TextSticker) mainstickerview.getCurrentSticker()).setStyle(0f);
                            mainstickerview.invalidate();
                        }
                    }

                    // The radius is truncated to an int, so 2.9 would be stored as 2; values
                    // coming from the seekbar are already whole because it divides integers.
                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) mainstickerview.getCurrentSticker()).setShadow((int) dialogEditText.getShadowRadius());
                        ((TextSticker) mainstickerview.getCurrentSticker()).setAlpha(dialogEditText.getAlpha());
                    }


                    mainstickerview.invalidate();


                    dismiss();
                }catch (NullPointerException e) {
                    e.printStackTrace();
                    dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    dismiss();
                }

            });

            // Closes without writing anything, so all preview edits are discarded.
            clearbtn.setOnClickListener(v -> {

                dismiss();

            });

            mActivatedColor = ContextCompat.getColor(context, R.color.selected_color);
            mDeactivatedColor = ContextCompat.getColor(context, R.color.white);

              // Preset colour strip laid out as one horizontal row.
              RecyclerView rvTextColors = findViewById(R.id.rv_text_colors);
            rvTextColors.setLayoutManager(new LinearLayoutManager(context, RecyclerView
                    .HORIZONTAL, false));
            rvTextColors.setAdapter(new RvTextColorsAdapter());

            // Each tap steps to the next font and wraps: from -1 the first tap gives 0, and with
            // three fonts a tap at 2 reaches 3, equal to the size, and wraps to 0. It changes only
            // the preview and label; ok loads the same font for the sticker.
            changefont.setOnClickListener(v -> {

                // Every formatting control except shadow and opacity hides the seekbar panel.
                alphalayout.setVisibility(View.GONE);
                fontposition++;
                if (fontposition == fontNames.size()) {
                    fontposition = 0;
                }

                changefont.setText(fontNames.get(fontposition));
                String fontname = fontNames.get(fontposition)+".ttf";

                Typeface current = Typeface.createFromAsset(context.getAssets(), fontname);
                dialogEditText.setTypeface(current);

            });

            // Bold and italic only flip their flag and restyle the preview through
            // applyPreviewStyle, which keeps the current font.
            boldbutton.setOnClickListener(v -> {
                alphalayout.setVisibility(View.GONE);
                if (bold == false) {
                    bold = true;
                    applyPreviewStyle();

                } else {
                    bold = false;
                    applyPreviewStyle();
                }

            });

            italicbutton.setOnClickListener(v -> {
                alphalayout.setVisibility(View.GONE);

                if (italic == false) {
                    italic = true;
                    applyPreviewStyle();

                } else {
                    italic = false;
                    applyPreviewStyle();
                }

            });


            // Swaps the preview background between the saved drawable and none to show the
            // underline state.
            underlinebutton.setOnClickListener(v -> {
                alphalayout.setVisibility(View.GONE);
                if (underline == 0) {
                    underline = 1;
                    dialogEditText.setBackgroundDrawable(originalDrawable);

                } else {
                    underline = 0;
                    dialogEditText.setBackgroundResource(0);
                }

            });


            // Opens a list of all fonts; picking one previews it and stores its index so ok
            // applies it, the same as stepping to it with the font label.
            fontbutton.setOnClickListener(v -> {
                alphalayout.setVisibility(View.GONE);
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    final List<String> fontNames1 = fontProvider.getFontNames();

                    FontsAdapter fontsAdapter = new FontsAdapter(context, fontNames1, fontProvider);
                    new AlertDialog.Builder(context)
                            .setTitle("SELECT FONT")
                                .setAdapter(fontsAdapter, (dialog, which) -> {
                                    String fontname1 = fontNames1.get(which)+".ttf";
                                    Typeface current1 = Typeface.createFromAsset(context.getAssets(), fontname1);
                                    dialogEditText.setTypeface(current1);
                                    changefont.setText(fontNames.get(which));
                                    fontposition = which;

                                }).show();
                }

            });



            // Toggles the soft keyboard and points the seekbar at the shadow radius.
            shadowbtn.setOnClickListener(v -> {

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                shadow = true;
                alphalayout.setVisibility(View.VISIBLE);

            });

            // Points the seekbar at opacity; unlike the shadow button it leaves the keyboard
            // alone.
            opacitybtn.setOnClickListener(v -> {
                shadow = false;
                alphalayout.setVisibility(View.VISIBLE);

            });

            // The seekbar drives either the shadow radius or the text opacity, depending on the last button pressed
            opacityseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (shadow == true) {
                        // Integer division runs first, so the radius steps once per 8: progress 7
                        // gives 0, which means no shadow, and progress 20 gives 2.0.
                        dialogEditText.setShadowLayer((float) (progress / 8), 0.0f, 0.0f, dialogEditText.getCurrentTextColor());

                    } else {
                        // Alpha is a tenth of the progress, so progress 5 gives 0.5 and 10 gives
                        // 1.0; progress of 100 or more leaves the alpha as it was.
                        if (progress < 100) {
                            dialogEditText.setAlpha((float) (0.1 * progress));
                        }
                    }


                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Not used
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //NOT USED
                }
            });

            alignText.setOnClickListener(v -> {
            });

            // The wheel starts at white whatever the current colour; its ok sets only the preview
            // colour, which the main ok then copies to the sticker.
            customcolor.setOnClickListener(v -> {
                ColorPickerDialogBuilder
                        .with(context)
                        .setTitle("select color")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(8)
                        .setPositiveButton("ok", (dialog, selectedColor, allColors) -> dialogEditText.setTextColor(selectedColor))
                        .setNegativeButton("cancel", (dialog, which) -> {
                        })
                        .build()
                        .show();
            });

        } catch (Exception e) {
            // Shows the exception message in a toast so a setup failure is visible on screen.
            Log.d("TEXTDIALOGVIEW", e.getMessage());
            Toast.makeText(context,""+e.getMessage(),Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /** Shows the bold and italic flags on the preview, keeping its font. */
    private void applyPreviewStyle() {
        // Typeface.create with NORMAL takes the plain form of the current font, then the
        // two-argument setTypeface applies the combined style; bold and italic together give BOLD
        // | ITALIC, so toggling one flag never drops the other or the font.
        dialogEditText.setTypeface(Typeface.create(dialogEditText.getTypeface(), Typeface.NORMAL),
                (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0));
    }


    /**
     * Binds one row per colour name; mViewPosition is the highlighted row, starting at 0 (white)
     * whatever the sticker's colour.
     */
    private class RvTextColorsAdapter extends RecyclerView.Adapter<RvTextColorsAdapter.ViewHolder> {

        private int mViewPosition = 0;
        private final String[] mArrColorNames;

            RvTextColorsAdapter() {
            // The names array sets the row count, so a position past the end of the colour table
            // throws, and the catch in binding lets the rest of the bind go on.
            mArrColorNames = context.getResources().getStringArray(R.array.color_names);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_rv_text_colors,
                    viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
            try {
                // Row 0 draws its swatch with no tint; other rows tint it with their preset colour
                // using SCREEN blending.
                if (viewHolder.getAdapterPosition() == 0) {

                    viewHolder.mCiv.setColorFilter(Color.TRANSPARENT);

                } else {
                    viewHolder.mCiv.setColorFilter(ContextCompat.getColor(context, mArrHThumbnailColors[position]), PorterDuff.Mode.SCREEN);
                }
                viewHolder.mTextName.setText(mArrColorNames[position]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // The click reads getAdapterPosition when it happens rather than the position captured
            // at bind time, which can be stale after the list changes; row 0 sets white.
            viewHolder.mLl.setOnClickListener(view -> {
                try {
                    if (viewHolder.getAdapterPosition() == 0) {
                        dialogEditText.setTextColor(Color.WHITE);
                    } else {
                        dialogEditText.setTextColor(ContextCompat.getColor(context, mArrHThumbnailColors[viewHolder.getAdapterPosition()]));
                    }
                    mViewPosition = viewHolder.getAdapterPosition();

                    // Rebinding every row moves the highlight, since each bind compares its
                    // position with mViewPosition.
                    notifyDataSetChanged();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            });

            viewHolder.mTextName.setTextColor((mViewPosition == position ? mActivatedColor : mDeactivatedColor));

        }

        @Override
        public int getItemCount() {
            return mArrColorNames.length;
        }

        /**
         * Holds the clickable row, its colour swatch and its name label.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final RelativeLayout mLl;
            private final CircleImageView mCiv;
            private final TextView mTextName;

            ViewHolder(View v) {
                super(v);
                mLl = v.findViewById(R.id.ll);
                mCiv = v.findViewById(R.id.civ_hair_color);
                mTextName = v.findViewById(R.id.text_name);

            }
        }
    }
}
