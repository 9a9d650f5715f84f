package com.telrania.cartoonfx.pojos;

/**
 * One sample image of the home screen's "made with" grid.
 */
public class HomeMadeWithCartoonImagePojo {
    /**
     * Stored as given, with no setter, so the image is fixed once created.
     */
    private String image;

    public HomeMadeWithCartoonImagePojo(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
