/*
 * Describes one template: name, frame string, product and package ids, preview, thumbnail and
 * foreground strings, integer metadata and size, a background-image flag, and a list of
 * sub-frames. The nested SubFrames type gives each sub-frame a type number, a float position, an
 * integer size and a mask string. All values are plain fields moved in and out by getters and
 * setters; nothing here computes or checks them.
 */
package com.telrania.cartoonfx.pojos;

import java.util.ArrayList;

public class TemplatethumbPojoNew {
    String name,frameJson,productId,previewurl,packageId,thumbnail,foreground;
    /**
     * Primitive ints default to 0, so an unset width or version reads as 0.
     */
    int version,frameType,itemNew,changeTag,width,height;
    /**
     * Null until setSubFrames runs; the getter returns the stored list itself, so changes made
     * through it are shared.
     */
    private ArrayList<SubFrames> subFrames;
    /**
     * false until setSupportBGImg(true) is called.
     */
    boolean supportBGImg;

    public ArrayList<SubFrames> getSubFrames() {
        return subFrames;
    }

    public void setSubFrames(ArrayList<SubFrames> subFrames) {
        this.subFrames = subFrames;
    }

    public boolean isSupportBGImg() {
        return supportBGImg;
    }

    public void setSupportBGImg(boolean supportBGImg) {
        this.supportBGImg = supportBGImg;
    }

    /**
     * Template width and height, kept apart from each sub-frame's own size.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getForeground() {
        return foreground;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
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

    public void setFrameJson(String frameJson) {
        this.frameJson = frameJson;
    }

    /**
     * Static nested, so it can be created without a TemplatethumbPojoNew instance;
     * TrendingPackage's entries reuse this type.
     */
    public static class SubFrames{
        int subFrameType;
        /**
         * Position is float while width and height are int, so offsets keep fractions but sizes
         * are whole numbers.
         */
        float x;
        float y;
        int width;
        int height;
        /**
         * Null until setMask runs.
         */
        String mask;

        public int getSubFrameType() {
            return subFrameType;
        }

        public void setSubFrameType(int subFrameType) {
            this.subFrameType = subFrameType;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getMask() {
            return mask;
        }

        public void setMask(String mask) {
            this.mask = mask;
        }
    }
}
