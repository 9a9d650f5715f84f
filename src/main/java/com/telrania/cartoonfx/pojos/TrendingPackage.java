/*
 * Groups trending templates under one package: an id, name, subname, frame height and width, and a
 * list of TemplatethumbPojoNewTrending entries. The nested entry type has the same fields and
 * accessors as TemplatethumbPojoNew and reuses its SubFrames type, so sub-frame lists move between
 * the two without conversion. All values are plain fields set and read directly, with no checks.
 */
package com.telrania.cartoonfx.pojos;

import java.util.ArrayList;

public class TrendingPackage {
    String name,subname;
    /**
     * Ints default to 0, so an unset id or frame size reads as 0.
     */
    int id,frmHeight,frmWidth;
    /**
     * Null until setTemplatethumbPojoNewTrendings runs; the getter returns the stored list itself,
     * not a copy.
     */
    ArrayList<TemplatethumbPojoNewTrending> templatethumbPojoNewTrendings;

    public int getFrmHeight() {
        return frmHeight;
    }

    public void setFrmHeight(int frmHeight) {
        this.frmHeight = frmHeight;
    }

    public int getFrmWidth() {
        return frmWidth;
    }

    public void setFrmWidth(int frmWidth) {
        this.frmWidth = frmWidth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<TemplatethumbPojoNewTrending> getTemplatethumbPojoNewTrendings() {
        return templatethumbPojoNewTrendings;
    }

    public void setTemplatethumbPojoNewTrendings(ArrayList<TemplatethumbPojoNewTrending> templatethumbPojoNewTrendings) {
        this.templatethumbPojoNewTrendings = templatethumbPojoNewTrendings;
    }

    /**
     * Static nested, so entries can be built without a TrendingPackage; it is not a subclass of
     * TemplatethumbPojoNew, so one cannot be passed where the other is expected.
     */
    public static class TemplatethumbPojoNewTrending{
        String name,frameJson,productId,previewurl,packageId,thumbnail,foreground;
        /**
         * Each entry has its own width and height, separate from the package's frmWidth and
         * frmHeight; all start at 0.
         */
        int version,frameType,itemNew,changeTag,width,height;
        /**
         * Typed with TemplatethumbPojoNew.SubFrames, so any change to that class changes
         * sub-frames here too.
         */
        private ArrayList<TemplatethumbPojoNew.SubFrames> subFrames;
        /**
         * false until setSupportBGImg(true) is called.
         */
        boolean supportBGImg;

        public ArrayList<TemplatethumbPojoNew.SubFrames> getSubFrames() {
            return subFrames;
        }

        public void setSubFrames(ArrayList<TemplatethumbPojoNew.SubFrames> subFrames) {
            this.subFrames = subFrames;
        }

        public boolean isSupportBGImg() {
            return supportBGImg;
        }

        public void setSupportBGImg(boolean supportBGImg) {
            this.supportBGImg = supportBGImg;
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
            // Returns the frame string exactly as stored; nothing here parses it.
            return frameJson;
        }

        public void setFrameJson(String frameJson) {
            this.frameJson = frameJson;
        }
    }
}
