package com.telrania.cartoonfx.pojos;

/**
 * One sticker of a sticker category; image is the full picture URL.
 */
public class SubBannerPojo {

    private String id;
    private String image;

    /**
     * image already includes the feed's imageUrl prefix; do not add it again.
     */
    public SubBannerPojo(String id, String image) {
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
