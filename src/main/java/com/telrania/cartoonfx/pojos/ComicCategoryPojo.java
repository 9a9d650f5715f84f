package com.telrania.cartoonfx.pojos;

/**
 * One comic category: its id is also the AppXML refCode of the category's own sticker feed.
 */
public class ComicCategoryPojo {

    /**
     * No setters: a category is fixed once built, so a changed category needs a new object.
     */
    private int id;
    private String name;
    private String image;

    public ComicCategoryPojo(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** File name, appended to the feed's imageUrl. */
    public String getImage() {
        return image;
    }
}
