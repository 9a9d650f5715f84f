/*
 * Immutable description of one carousel template: display name, drawable resource id for its icon,
 * width, height and a Types value. All fields are final and set once in the constructor. Width and
 * height size the preview and are passed on when a template is chosen.
 */
package com.telrania.cartoonfx.simpleTemplate;

import androidx.annotation.DrawableRes;

public class SimpleTemplatePojo {
    private final String mTemplateName;
    private final int mTemplateIcon;
    private final int mTemplateWidth;

    private final int mTemplateHeight;
    private final Types types;

    /**
     * templateIcon must be a drawable resource id, as the annotation marks; the adapter loads it
     * with Glide.
     */
    public SimpleTemplatePojo(String templateName, @DrawableRes int templateIcon, int templateWidth, int templateHeight, Types types) {
        mTemplateName = templateName;
        mTemplateIcon = templateIcon;
        mTemplateWidth = templateWidth;
        mTemplateHeight = templateHeight;
        this.types = types;
    }

    public String getmTemplateName() {
        return mTemplateName;
    }

    public int getmTemplateIcon() {
        return mTemplateIcon;
    }

    public int getmTemplateWidth() {
        return mTemplateWidth;
    }

    public int getmTemplateHeight() {
        return mTemplateHeight;
    }

    public Types getTypes() {
        return types;
    }

}
