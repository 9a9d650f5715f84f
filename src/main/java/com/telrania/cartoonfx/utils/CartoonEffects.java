package com.telrania.cartoonfx.utils;

import android.graphics.Bitmap;

/**
 * The cartoon editor's picture filters, computed on the pixels. Row 0: eight colour effects
 * (colour matrices). Row 1: three cartoon models (smoothing, colour reduction and dark edges; plain
 * filters, no trained model). Row 2: ten pencil sketches (colour dodge of the grey picture with its
 * inverted blurred copy). Item 0 of the effects and sketches rows ("None") returns the original;
 * item 0 of the models row is Model 1.
 */
public final class CartoonEffects {

    public static final int ROW_EFFECTS = 0;
    public static final int ROW_MODELS = 1;
    public static final int ROW_SKETCHES = 2;

    private CartoonEffects() {
    }

    /** 4x5 colour matrices (as android.graphics.ColorMatrix), applied to R, G, B, A in 0..255. */
    private static final float[][] EFFECT_MATRICES = {
            // 1 grey
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            // 2 sepia
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 3 negative
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            // 4 vivid (saturation 2)
            saturation(2f),
            // 5 cold
            {0.8f, 0, 0, 0, 0, 0, 0.95f, 0, 0, 10, 0, 0, 1.2f, 0, 30, 0, 0, 0, 1, 0},
            // 6 warm
            {1.2f, 0, 0, 0, 30, 0, 1.05f, 0, 0, 10, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 7 high contrast
            {1.8f, 0, 0, 0, -100, 0, 1.8f, 0, 0, -100, 0, 0, 1.8f, 0, -100, 0, 0, 0, 1, 0},
            // 8 faded purple (low contrast, tinted)
            {0.6f, 0, 0, 0, 80, 0, 0.5f, 0, 0, 50, 0, 0, 0.6f, 0, 90, 0, 0, 0, 1, 0},
    };

    /** Cartoon models: smoothing passes, colour levels per channel, edge threshold. */
    private static final int[][] MODELS = {
            {2, 6, 60},
            {3, 4, 45},
            {1, 3, 30},
    };

    public static Bitmap apply(Bitmap original, int row, int item) {
        // Item 0 or below of effects and sketches returns the same bitmap, not a copy. Models have
        // no "None", so item 0 there is Model 1.
        if (item <= 0 && row != ROW_MODELS) {
            return original;
        }
        int w = original.getWidth();
        int h = original.getHeight();
        // Each filter allocates several w*h int arrays. For example, 2000x2000 is 4,000,000 ints,
        // or 16 MB per array.
        int[] px = new int[w * h];
        original.getPixels(px, 0, w, 0, 0, w, h);
        int[] out;
        switch (row) {
            case ROW_EFFECTS:
                // Items past 8 wrap around: item 9 maps to index 0 (grey).
                out = colorMatrix(px, EFFECT_MATRICES[(item - 1) % EFFECT_MATRICES.length]);
                break;
            case ROW_MODELS:
                // Wraps as well: item 3 gives Model 1 again.
                out = cartoon(px, w, h, MODELS[item % MODELS.length]);
                break;
            case ROW_SKETCHES:
                out = sketch(px, w, h, item);
                break;
            default:
                // An unknown row returns the original bitmap uncopied.
                return original;
        }
        // Always ARGB_8888 whatever the source config, so the computed alpha is kept.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static float[] saturation(float s) {
        // s = 1 gives the identity and s = 0 gives grey. For s = 2, r = 0.213 * -1 = -0.213, so
        // the red row is 1.787, -0.715, -0.072.
        float r = 0.213f * (1 - s), g = 0.715f * (1 - s), b = 0.072f * (1 - s);
        return new float[]{r + s, g, b, 0, 0, r, g + s, b, 0, 0, r, g, b + s, 0, 0, 0, 0, 0, 1, 0};
    }

    private static int clamp(float v) {
        // Truncates: 254.9 becomes 254.
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    private static int[] colorMatrix(int[] px, float[] m) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // Alpha uses >>> so it stays within 0..255 instead of going negative.
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            out[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
        return out;
    }

    private static int[] grey(int[] px) {
        int[] g = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // Luma weights scaled by 1000. White gives (299+587+114)*255/1000 = 255.
            g[i] = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
        }
        return g;
    }

    /** Box blur of one channel plane, horizontal then vertical, edges clamped. */
    private static int[] blur(int[] src, int w, int h, int radius) {
        int[] tmp = new int[src.length];
        int[] out = new int[src.length];
        // Running-sum box blur. Each output averages size = 2*radius+1 samples, so radius 1
        // averages 3. Pixels past the border repeat the edge pixel.
        int size = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sum = 0;
            for (int k = -radius; k <= radius; k++) {
                sum += src[row + Math.min(w - 1, Math.max(0, k))];
            }
            for (int x = 0; x < w; x++) {
                tmp[row + x] = sum / size;
                // Slides the window by adding the sample entering at x+radius+1 and dropping the
                // one at x-radius, so the cost per row does not depend on radius.
                sum += src[row + Math.min(w - 1, x + radius + 1)] - src[row + Math.max(0, x - radius)];
            }
        }
        for (int x = 0; x < w; x++) {
            int sum = 0;
            for (int k = -radius; k <= radius; k++) {
                sum += tmp[Math.min(h - 1, Math.max(0, k)) * w + x];
            }
            for (int y = 0; y < h; y++) {
                out[y * w + x] = sum / size;
                sum += tmp[Math.min(h - 1, y + radius + 1) * w + x] - tmp[Math.max(0, y - radius) * w + x];
            }
        }
        return out;
    }

    /** Smoothing, colour reduction, then dark edges where the grey picture changes sharply. */
    private static int[] cartoon(int[] px, int w, int h, int[] model) {
        int passes = model[0], levels = model[1], threshold = model[2];
        int n = px.length;
        int[] r = new int[n], g = new int[n], b = new int[n];
        for (int i = 0; i < n; i++) {
            r[i] = (px[i] >> 16) & 0xff;
            g[i] = (px[i] >> 8) & 0xff;
            b[i] = px[i] & 0xff;
        }
        for (int p = 0; p < passes; p++) {
            // blur returns new arrays, so each pass feeds on the previous pass's result.
            r = blur(r, w, h, 1);
            g = blur(g, w, h, 1);
            b = blur(b, w, h, 1);
        }
        // Edges come from the unblurred picture, so the smoothing does not weaken them.
        int[] lum = grey(px);
        // levels must be at least 2, otherwise this divides by zero. With levels 6 the step is 51,
        // and channels snap to 0, 51, ..., 255.
        int step = 255 / (levels - 1);
        int[] out = new int[n];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                // Neighbours are clamped at the border, so border pixels compare with themselves.
                int xl = Math.max(0, x - 1), xr = Math.min(w - 1, x + 1);
                int yu = Math.max(0, y - 1), yd = Math.min(h - 1, y + 1);
                int gx = lum[y * w + xr] - lum[y * w + xl];
                int gy = lum[yd * w + x] - lum[yu * w + x];
                // L1 central gradient of luma. For example, Model 1 draws an edge when |gx|+|gy| >
                // 60.
                if (Math.abs(gx) + Math.abs(gy) > threshold) {
                    // Edge pixels become near-black 0x101010 and keep the source alpha.
                    out[i] = (px[i] & 0xff000000) | 0x101010;
                } else {
                    // With step 51, a value of 130 gives 130/51 = 2.55, which rounds to 3 and
                    // yields 153.
                    int nr = Math.round(r[i] / (float) step) * step;
                    int ng = Math.round(g[i] / (float) step) * step;
                    int nb = Math.round(b[i] / (float) step) * step;
                    out[i] = (px[i] & 0xff000000) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
                }
            }
        }
        return out;
    }

    /**
     * Sketch k (1..10): the grey picture colour-dodged with its inverted blurred copy, blur radius
     * growing with k; sketches 6..10 keep the picture's colours (colour pencil).
     */
    private static int[] sketch(int[] px, int w, int h, int k) {
        int[] grey = grey(px);
        int[] inverted = new int[grey.length];
        for (int i = 0; i < grey.length; i++) {
            inverted[i] = 255 - grey[i];
        }
        // Sketches 1..5 and 6..10 share these radii; sketch 7 uses radius 2.
        int radius = new int[]{1, 2, 4, 6, 9}[(k - 1) % 5];
        int[] blurred = blur(blur(inverted, w, h, radius), w, h, radius);
        boolean colour = k > 5;
        int[] out = new int[grey.length];
        for (int i = 0; i < grey.length; i++) {
            // Colour dodge. blurred 255 is taken out first to avoid dividing by zero. For example,
            // grey 100 and blurred 100 give 100*255/155 = 164.
            int dodge = blurred[i] >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - blurred[i]));
            int a = px[i] & 0xff000000;
            if (colour) {
                int c = px[i];
                // Scales each channel by dodge/255, so white paper keeps the picture colour and
                // strokes darken it.
                int nr = ((c >> 16) & 0xff) * dodge / 255;
                int ng = ((c >> 8) & 0xff) * dodge / 255;
                int nb = (c & 0xff) * dodge / 255;
                // Lightened towards the paper so the strokes show.
                out[i] = a | ((nr + dodge) / 2 << 16) | ((ng + dodge) / 2 << 8) | ((nb + dodge) / 2);
            } else {
                out[i] = a | (dodge << 16) | (dodge << 8) | dodge;
            }
        }
        return out;
    }
}
