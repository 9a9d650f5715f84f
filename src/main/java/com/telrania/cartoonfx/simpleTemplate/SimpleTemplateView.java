/*
 * Renders one template card: a vertical gradient painted behind the inflated layout, a description
 * text, and two copies of the card's icon. One copy is loaded with Glide and tinted with the
 * gradient's first color; the other is loaded with Picasso at a size fitted to the screen width.
 * setSimpleTemplate picks the colors and icon from the card's Types value and stores the colors in
 * currentGradient, while onScroll blends two neighbouring cards' colors by the scroll position and
 * scales both images by it. initGradient turns currentGradient into a shader on gradientPaint,
 * which onDraw fills the whole view with, so the shader is rebuilt whenever the colors or the view
 * size change.
 */
package com.telrania.cartoonfx.simpleTemplate;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrania.cartoonfx.R;
import com.squareup.picasso.Picasso;

public class SimpleTemplateView extends LinearLayout {

    private ImageView simpleTemplateImage, simpleTemplateImage1;
    private TextView simpleTemplateDescription;
    /**
     * Colors of the gradient being drawn. This is null until setSimpleTemplate or onScroll sets
     * it, and onSizeChanged skips rebuilding the shader while it is null.
     */
    private int[] currentGradient;
    /**
     * Shared by mix for blending colors; ArgbEvaluator interpolates the alpha, red, green and blue
     * channels separately.
     */
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Filled over the whole view in onDraw. It holds no shader until initGradient first runs, so
     * until then the rectangle is drawn in the paint's plain color.
     */
    private Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleTemplateView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default, so without this the gradient would never be painted.
        // The other three constructors repeat the same setup.
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflating into this makes the layout's views children of this LinearLayout, so the
        // findViewById calls below can find them.
        inflate(getContext(), R.layout.simple_template_view, this);

        simpleTemplateDescription = findViewById(R.id.simple_template_description);
        simpleTemplateImage = findViewById(R.id.simple_template_image);
        simpleTemplateImage1 = findViewById(R.id.simple_template_image1);

        try {
            // A font that fails to load is only logged, and the TextView keeps its default
            // typeface.
            simpleTemplateDescription.setTypeface(Typeface.createFromAsset(
                    getContext().getAssets(),
                    "OpenSans-Regular_0.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SimpleTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(getContext(), R.layout.simple_template_view, this);
        simpleTemplateDescription = findViewById(R.id.simple_template_description);
        simpleTemplateImage = findViewById(R.id.simple_template_image);
        simpleTemplateImage1 =  findViewById(R.id.simple_template_image1);

        try {
            simpleTemplateDescription.setTypeface(Typeface.createFromAsset(
                    getContext().getAssets(),
                    "OpenSans-Regular_0.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SimpleTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(getContext(), R.layout.simple_template_view, this);
        simpleTemplateDescription =  findViewById(R.id.simple_template_description);
        simpleTemplateImage =  findViewById(R.id.simple_template_image);
        simpleTemplateImage1 =  findViewById(R.id.simple_template_image1);
        try {
            simpleTemplateDescription.setTypeface(Typeface.createFromAsset(
                    getContext().getAssets(),
                    "OpenSans-Regular_0.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SimpleTemplateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(getContext(), R.layout.simple_template_view, this);
        simpleTemplateDescription = findViewById(R.id.simple_template_description);
        simpleTemplateImage =  findViewById(R.id.simple_template_image);
        simpleTemplateImage1 =  findViewById(R.id.simple_template_image1);
        try {
            simpleTemplateDescription.setTypeface(Typeface.createFromAsset(
                    getContext().getAssets(),
                    "OpenSans-Regular_0.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a top-to-bottom gradient along the horizontal center, with the colors spread evenly
     * because positions are null. MIRROR reflects the pattern outside that span. It reads the
     * current size, so setSimpleTemplate only calls it once width and height are nonzero, and
     * onSizeChanged calls it again whenever the size changes.
     */
    private void initGradient() {
        float center = getWidth() * .5f;
        LinearGradient gradient = new LinearGradient(center, 0f, center, getHeight(),
                currentGradient, null, Shader.TileMode.MIRROR);
        gradientPaint.setShader(gradient);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Before any template is set there are no colors to build from. setSimpleTemplate covers
        // the opposite order by building the shader itself when the size is already known.
        if (currentGradient != null) {
            initGradient();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painting here, before super.onDraw, puts the gradient under the child views, which the
        // ViewGroup draws after onDraw returns.
        canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
        super.onDraw(canvas);
    }

    /**
     * Shows one card: takes its gradient and icon from the card's type, fits the Picasso image
     * into screenWidth using imageWidth and imageHeight, and animates both images to full scale,
     * undoing any shrinking left by onScroll.
     */
    public void setSimpleTemplate(SimpleTemplatePojo simpleTemplatePojo, int imageWidth,
                           int imageHeight, int screenWidth) {
        Types types = simpleTemplatePojo.getTypes();
        currentGradient = templateToGradient(types);

        // Before the first layout the size is zero; in that case onSizeChanged later builds the
        // shader from the stored colors.
        if (getWidth() != 0 && getHeight() != 0) {
            initGradient();
        }

        // Fits the icon into screenWidth. With 330x186 and screenWidth 1080: height = 1080 * 186
        // / 330 = 608, width 1080. With 330x463: height stays 1080 and width = 1080 * 330 / 463 =
        // 769. Equal sides give a 1080x1080 square. A width or height of zero makes the float
        // division give infinity or NaN.
        int newWidth = screenWidth, newHeight, reSizeHeight;
        if (imageWidth == imageHeight) {
            reSizeHeight = newWidth;
            newHeight = reSizeHeight;
        } else if (imageWidth < imageHeight) {
            newHeight = screenWidth;
            newWidth = (int) (screenWidth * ((float) imageWidth / imageHeight));
            reSizeHeight = newHeight;
        } else {
            newHeight = (int) (newWidth * ((float) imageHeight / imageWidth));
            reSizeHeight = newHeight;
        }

        simpleTemplateDescription.setText("Choose your layout");
        // The same icon goes into two views. This copy is loaded at its own size and is tinted
        // further down with the gradient's first color.
        Glide.with(getContext()).load(templateToIcon(types)).into(simpleTemplateImage1);
        invalidate();
        // Picasso scales the icon to the fitted size worked out above, so its on-screen shape
        // follows the card's proportions.
        Picasso.get()
                .load(templateToIcon(types))
                .resize(newWidth, reSizeHeight)
                .into(simpleTemplateImage);
        invalidate();

        // Animates from whatever scale onScroll left to 1.0 over 300 ms.
        simpleTemplateImage.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start();

        simpleTemplateImage1.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start();
        // Tints the Glide copy with the first gradient color, so the color array for this type
        // must not be empty.
        simpleTemplateImage1.setColorFilter(currentGradient[0]);
    }

    /**
     * Both images are scaled by position, and the gradient moves from leftCard's colors at 0 to
     * rightCard's colors at 1. With position 0.5, both images are at half size and each color sits
     * halfway between the two cards' colors. The shader is rebuilt at once, whatever the current
     * size.
     */
    public void onScroll(float position, SimpleTemplatePojo rightCard, SimpleTemplatePojo leftCard) {

        simpleTemplateImage.setScaleX(position);
        simpleTemplateImage.setScaleY(position);

        simpleTemplateImage1.setScaleX(position);
        simpleTemplateImage1.setScaleY(position);

        currentGradient = mix(position,
                templateToGradient(leftCard.getTypes()),
                templateToGradient(rightCard.getTypes()));

        initGradient();
        invalidate();
    }

    /**
     * Blends only the first three colors, so every color array passed in must have at least three
     * entries, and any entries beyond the third are not carried over. An offset of 0 returns
     * startColor's values and an offset of 1 returns endColor's.
     */
    private int[] mix(float offset, int[] startColor, int[] endColor) {
        return new int[]{
                (int) evaluator.evaluate(offset, startColor[0], endColor[0]),
                (int) evaluator.evaluate(offset, startColor[1], endColor[1]),
                (int) evaluator.evaluate(offset, startColor[2], endColor[2])
        };
    }

    /**
     * Maps a card type to a color array from resources. FBCOVER and FBPOST share the facebook
     * array, and any type without its own case falls back to the collage array. A null type throws
     * NullPointerException at the switch.
     */
    private int[] templateToGradient(Types type) {
        int[] colors;
        switch (type) {
            case COLLAGE:
                colors = colors(R.array.collage);
                break;
            case FBCOVER:
                colors = colors(R.array.facebook);
                break;
            case INSTAGRAM:
                colors = colors(R.array.instagram);
                break;
            case FBPOST:
                colors = colors(R.array.facebook);
                break;
            case TWITTERHEAD:
                colors = colors(R.array.twitter);
                break;
            case LOGO:
                colors = colors(R.array.logo);
                break;
            case INVITATION:
                colors = colors(R.array.invitation);
                break;
            case YOUTUBE:
                colors = colors(R.array.youtube);
                break;
            case SEASONAL:
                colors = colors(R.array.seasonal);
                break;
            case TAGS:
                colors = colors(R.array.tags);
                break;
            case BLOGS:
                colors = colors(R.array.blogs);
                break;
            case CARDS:
                colors = colors(R.array.cards);
                break;
            case POSTER:
                colors = colors(R.array.poster);
                break;
            case BOOKCOVER:
                colors = colors(R.array.bookcover);
                break;
            case SALES:
                colors = colors(R.array.sales);
                break;
            case PINTEREST:
                colors = colors(R.array.pinterest);
                break;
            case SOCIALMEDIA:
                colors = colors(R.array.socialmedia);
                break;
            case GOOGLEHEADER:
                colors = colors(R.array.googelheader);
                break;
            default:
                colors = colors(R.array.collage);
                break;
        }
        return colors;
    }


    /**
     * Maps a type to its icon drawable. SEASONAL and POSTER share ic_poster, unmatched types fall
     * back to ic_instagram, and each case matches the icon TemplatesTypes gives that card.
     */
    private int templateToIcon(Types type) {
        switch (type) {
            case COLLAGE:
                return R.drawable.ic_collage;

            case FBCOVER:
                return R.drawable.ic_fbcover;

            case INSTAGRAM:
                return R.drawable.ic_instagram;

            case FBPOST:
                return R.drawable.ic_fb;

            case TWITTERHEAD:
                return R.drawable.ic_twitter_head;

            case LOGO:
                return R.drawable.ic_logo;

            case INVITATION:
                return R.drawable.ic_invitation;

            case YOUTUBE:
                return R.drawable.ic_youtube;

            case SEASONAL:
                return R.drawable.ic_poster;

            case TAGS:
                return R.drawable.ic_tags;

            case BLOGS:
                return R.drawable.ic_blog;

            case CARDS:
                return R.drawable.ic_card2;

            case POSTER:
                return R.drawable.ic_poster;

            case BOOKCOVER:
                return R.drawable.ic_book_cover;

            case SALES:
                return R.drawable.ic_sale;

            case PINTEREST:
                return R.drawable.ic_pinterest;

            case SOCIALMEDIA:
                return R.drawable.ic_socialmedia;

            case GOOGLEHEADER:
                return R.drawable.ic_googlehead;

            default:
                return R.drawable.ic_instagram;
        }
    }

    /**
     * Reads an integer array resource, here a list of colors, through the view's context.
     */
    private int[] colors(int arrayRes) {
        return getContext().getResources().getIntArray(arrayRes);
    }
}
