package com.telrania.cartoonfx.pojos;

/**
 * One sticker category. The id is kept as the feed's string; it is also the AppXML refCode of the
 * category's own sticker feed. image is the full picture URL.
 */
public class StickerCategoryPojo {

    private String id;
    private String name;
    private String image;

    /**
     * Unlike SingleStickerPojo, image already includes the feed's imageUrl, so do not prefix it
     * again.
     */
    public StickerCategoryPojo(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
