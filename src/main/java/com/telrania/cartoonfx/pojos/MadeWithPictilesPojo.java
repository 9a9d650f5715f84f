/*
 * Describes one frame item: a name, a frame string, product and package ids, a preview URL, and
 * integer metadata such as id, version, frame type, a new marker, a change tag and frame size.
 * Values pass straight through getters and setters; frameJson is kept as a plain string and
 * nothing here parses it.
 */
package com.telrania.cartoonfx.pojos;

public class MadeWithPictilesPojo{
    String name,frameJson,productId,previewurl,packageId;
    /**
     * All ints default to 0, so an unset id, version or size reads as 0; itemNew and changeTag are
     * ints, not booleans.
     */
    int id,version,frmHeight,frmWidth,frameType,itemNew,changeTag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChangeTag() {
        return changeTag;
    }

    public void setChangeTag(int changeTag) {
        this.changeTag = changeTag;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    public int getItemNew() {
        return itemNew;
    }

    public void setItemNew(int itemNew) {
        this.itemNew = itemNew;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getFrameType() {
        return frameType;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrameJson() {
        return frameJson;
    }

    /**
     * Stored as the raw string; nothing here checks or parses it.
     */
    public void setFrameJson(String frameJson) {
        this.frameJson = frameJson;
    }

    /**
     * Width and height are separate fields with no aspect ratio or bounds check.
     */
    public int getFrmWidth() {
        return frmWidth;
    }

    public void setFrmWidth(int frmWidth) {
        this.frmWidth = frmWidth;
    }

    public int getFrmHeight() {
        return frmHeight;
    }

    public void setFrmHeight(int frmHeight) {
        this.frmHeight = frmHeight;
    }
}
