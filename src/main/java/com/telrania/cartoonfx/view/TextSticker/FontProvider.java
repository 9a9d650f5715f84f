package com.telrania.cartoonfx.view.TextSticker;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts bundled as .ttf files at the root of the assets, by name without ".ttf".
 */
public class FontProvider {

    private static final String EXTENSION = ".ttf";

    private final Resources resources;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    /** Sorted names; an unreadable asset folder gives an empty list. */
    public List<String> getFontNames() {
        List<String> names = new ArrayList<>();
        try {
            // Only the root of the assets is listed; fonts in subfolders are not found.
            String[] files = resources.getAssets().list("");
            if (files != null) {
                for (String file : files) {
                    if (file.endsWith(EXTENSION)) {
                        // "Comic.ttf" becomes "Comic". The match is case-sensitive, so ".TTF"
                        // files are left out.
                        names.add(file.substring(0, file.length() - EXTENSION.length()));
                    }
                }
            }
        } catch (IOException e) {
            Log.e("FontProvider", "Cannot list the fonts", e);
        }
        Collections.sort(names);
        return names;
    }

    /** The typeface of a font name, loaded once. */
    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // A name with no matching asset makes createFromAsset throw. Each typeface is created
            // once and kept for the provider's life.
            typeface = Typeface.createFromAsset(resources.getAssets(), name + EXTENSION);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
