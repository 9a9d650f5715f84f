/*
 * Callback for a template tap with its position, frame JSON URL, id and size.
 */
package com.telrania.cartoonfx.presenter;

public interface OnTemplateClicked {
    void onTemplateClicked(int position, String frameJsonUrl, int templateId, int width, int height);
}
