/*
 * Lists the fixed set of template cards: one SimpleTemplatePojo per Types constant, in the enum's
 * declaration order, each with a name, an icon drawable, two sizes and its type. The first size is
 * 330 in every entry and the second ranges from 110 to 527, so SimpleTemplateView's fitting math
 * yields a wide, square or tall image depending on the card.
 */
package com.telrania.cartoonfx.simpleTemplate;

import com.telrania.cartoonfx.R;

import java.util.Arrays;
import java.util.List;

public class TemplatesTypes {

    /**
     * Private, so instances come only from get().
     */
    private TemplatesTypes() {
    }

    /**
     * Returns a new instance on each call. The class holds no fields, so any two instances behave
     * the same.
     */
    public static TemplatesTypes get() {
        return new TemplatesTypes();
    }

    /**
     * Builds a new list on each call. Arrays.asList gives a fixed-size list, so add or remove
     * throws UnsupportedOperationException while set still works. The icon chosen here for each
     * type agrees with SimpleTemplateView's templateToIcon.
     */
    List<SimpleTemplatePojo> getTemplate() {
        return Arrays.asList(
                new SimpleTemplatePojo("COLLAGE", R.drawable.ic_collage, 330, 330,
                        Types.COLLAGE),
                new SimpleTemplatePojo("FBCOVER", R.drawable.ic_fbcover, 330, 186,
                        Types.FBCOVER),
                new SimpleTemplatePojo("INSTAGRAM", R.drawable.ic_instagram, 330, 330,
                        Types.INSTAGRAM),
                new SimpleTemplatePojo("FBPOST", R.drawable.ic_fb, 330, 277,
                        Types.FBPOST),
                new SimpleTemplatePojo("TWITTERHEAD", R.drawable.ic_twitter_head, 330, 110,
                        Types.TWITTERHEAD),
                new SimpleTemplatePojo("LOGO", R.drawable.ic_logo, 330, 330,
                        Types.LOGO),
                new SimpleTemplatePojo("INVITATION", R.drawable.ic_invitation, 330, 330,
                        Types.INVITATION),
                new SimpleTemplatePojo("YOUTUBE", R.drawable.ic_youtube, 330, 190,
                        Types.YOUTUBE),
                new SimpleTemplatePojo("SEASONAL", R.drawable.ic_poster, 330, 330,
                        Types.SEASONAL),
                new SimpleTemplatePojo("TAGS", R.drawable.ic_tags, 330, 194,
                        Types.TAGS),
                new SimpleTemplatePojo("BLOGS", R.drawable.ic_blog, 330, 186,
                        Types.BLOGS),
                new SimpleTemplatePojo("CARDS", R.drawable.ic_card2, 330, 234,
                        Types.CARDS),
                new SimpleTemplatePojo("POSTER", R.drawable.ic_poster, 330, 463,
                        Types.POSTER),
                new SimpleTemplatePojo("BOOKCOVER", R.drawable.ic_book_cover, 330, 527,
                        Types.BOOKCOVER),
                new SimpleTemplatePojo("SALES", R.drawable.ic_sale, 330, 463,
                        Types.SALES),
                new SimpleTemplatePojo("PINTEREST", R.drawable.ic_pinterest, 330, 495,
                        Types.PINTEREST),
                new SimpleTemplatePojo("SOCIALMEDIA", R.drawable.ic_socialmedia, 330, 330,
                        Types.SOCIALMEDIA),
                new SimpleTemplatePojo("GOOGLEHEADER", R.drawable.ic_googlehead, 330, 186,
                        Types.GOOGLEHEADER)
        );
    }
}
