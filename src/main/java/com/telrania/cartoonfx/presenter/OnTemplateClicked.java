package com.telrania.cartoonfx.presenter;

/**
 * Callback carrying everything needed to open the chosen template.
 */
public interface OnTemplateClicked {
    void onTemplateClicked(int templateId,String packageId, int frameType, int isVersionadded, int acceptorJson);
}
