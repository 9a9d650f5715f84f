/*
 * Mutable holder for one graphic item's values: a name, a preview URL, product and package ids,
 * and a frame JSON string. It also holds four integers for change tag, version, new-item marker
 * and frame type. Each field has a plain getter and setter with no checks, so callers own any
 * validation.
 */
package com.telrania.cartoonfx.pojos;

public class graphicspojo {
    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * accessors; string fields stay null until set.
     */
    String name;
    String previewurl;
    String productId;
    String packageId;
    String frameJson;

    public int getChangeTag() {
        return changeTag;
    }

    public void setChangeTag(int changeTag) {
        this.changeTag = changeTag;
    }

    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from an unset
     * value.
     */
    int changeTag;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    int version;
    public int getItemNew() {
        return itemNew;
    }

    public void setItemNew(int itemNew) {
        this.itemNew = itemNew;
    }

    int itemNew;

    public int getFrameType() {
        return frameType;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    int frameType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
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

    public String getFrameJson() {
        return frameJson;
    }

    public void setFrameJson(String frameJson) {
        this.frameJson = frameJson;
    }
}
