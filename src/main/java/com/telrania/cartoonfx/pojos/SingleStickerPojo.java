package com.telrania.cartoonfx.pojos;

/**
 * One comic picture of a category; its image is a file name appended to the feed's imageUrl.
 */
public class SingleStickerPojo {

    private String id;
    private String image;

    /**
     * image is only a file name; prepend the feed's imageUrl before loading it.
     */
    public SingleStickerPojo(String id, String image) {
        this.id = id;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
