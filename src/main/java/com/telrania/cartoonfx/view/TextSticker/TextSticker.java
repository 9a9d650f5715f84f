package com.telrania.cartoonfx.view.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: one or more lines in a chosen colour, font, bold, italic skew, underline,
 * shadow and opacity. Its size follows the text (resizeText), keeping the sticker's centre where
 * it was.
 */
public class TextSticker extends Sticker {

    private static final float TEXT_SIZE_DP = 32f;
    private static final float PADDING_DP = 8f;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float padding;
    private String text;
    private Typeface typeface;
    private String typeFaceName;
    private StaticLayout layout;
    private int width;
    private int height;
    /**
     * Opacity from 0 to 1, applied through a layer when the content is drawn.
     */
    private float alpha = 1f;

    public TextSticker(Context context, String text) {
        float density = context.getResources().getDisplayMetrics().density;
        padding = PADDING_DP * density;
        paint.setTextSize(TEXT_SIZE_DP * density);
        paint.setColor(Color.WHITE);
        this.text = text;
        buildLayout();
        // The box is fitted only here and in resizeText.
        fitBox();
    }

    public String getText() {
        return text;
    }

    /** Takes effect on the size at the next resizeText(). */
    public void setText(String text) {
        this.text = text;
        buildLayout();
    }

    public Typeface getTypeFaceOfText() {
        // Never null: with no font chosen, the default typeface is returned.
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    /** The font file name chosen last, or null for the default font. */
    public String getTypeFaceName() {
        return typeFaceName;
    }

    public void setTypeface(Typeface typeface, String fontFileName) {
        this.typeface = typeface;
        this.typeFaceName = fontFileName;
        paint.setTypeface(typeface);
        buildLayout();
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public void setTextColor(int color) {
        // The shadow keeps the colour it was set with until setShadow is called again.
        paint.setColor(color);
    }

    public boolean isUnderline() {
        return paint.isUnderlineText();
    }

    public void setUnderline(boolean underline) {
        paint.setUnderlineText(underline);
    }

    public boolean isBold() {
        return paint.isFakeBoldText();
    }

    public void setBold(boolean bold) {
        paint.setFakeBoldText(bold);
        buildLayout();
    }

    public boolean isItalic() {
        // Any non-zero skew counts as italic.
        return paint.getTextSkewX() != 0f;
    }

    /** Italic as a horizontal skew (-0.25f), 0 for upright. */
    public void setStyle(float skewX) {
        paint.setTextSkewX(skewX);
    }

    public int getShadow() {
        // The radius is cut to a whole number.
        return (int) paint.getShadowLayerRadius();
    }

    /** A shadow of the given radius in the text colour; 0 removes it. */
    public void setShadow(int radius) {
        if (radius > 0) {
            // With zero offset the shadow is a glow centred on the text.
            paint.setShadowLayer(radius, 0, 0, paint.getColor());
        } else {
            paint.clearShadowLayer();
        }
    }

    public float getAlpha() {
        return alpha;
    }

    /** The opacity of the whole text, from 0 (clear) to 1 (opaque). */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Makes the sticker fit its current text, keeping its centre in place. */
    public void resizeText() {
        int oldWidth = width;
        int oldHeight = height;
        buildLayout();
        fitBox();
        // preTranslate works in the sticker's own units, so scale and rotation carry over. Width
        // 200 growing to 260 shifts by -30, and the centre stays put.
        getMatrix().preTranslate((oldWidth - width) / 2f, (oldHeight - height) / 2f);
    }

    private void fitBox() {
        // At density 2 the padding is 16 px, adding 32 px to each side of the layout's size.
        width = layout.getWidth() + (int) (2 * padding);
        height = layout.getHeight() + (int) (2 * padding);
    }

    /** Lays the text out again; the box keeps its size until resizeText. */
    private void buildLayout() {
        // Null or empty text is laid out as one space, so the sticker keeps the height of a line.
        String shown = text == null || text.isEmpty() ? " " : text;
        int textWidth = 1;
        // The -1 keeps trailing empty lines, so a final newline still adds a line.
        for (String line : shown.split("\n", -1)) {
            // The layout width is the widest line, at least 1, so no line wraps.
            textWidth = Math.max(textWidth, (int) Math.ceil(paint.measureText(line)));
        }
        layout = new StaticLayout(shown, paint, textWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The layer applies the opacity to the text and its shadow together; alpha 0.5 gives 128.
        canvas.saveLayerAlpha(0, 0, width, height, Math.round(alpha * 255));
        // Centres the text in the box, which matters while the text has changed but resizeText has
        // not run yet.
        canvas.translate((width - layout.getWidth()) / 2f, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
