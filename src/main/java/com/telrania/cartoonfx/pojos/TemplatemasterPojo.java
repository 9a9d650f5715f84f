package com.telrania.cartoonfx.pojos;

import org.json.JSONArray;

/**
 * One template category of the master list (refCode 1101): its name, thumbnail, id (the refCode
 * of its template list), frame size and the raw sub-category array.
 */
public class TemplatemasterPojo {
    String name, image;
    /**
     * width and height are the template's frame size. version has no getter, so it is only stored.
     */
    int version, id, width, height;
    JSONArray subCategories;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * id is also the refCode of this category's template list.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Null when the category has no sub-categories.
     */
    public JSONArray getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(JSONArray subCategories) {
        this.subCategories = subCategories;
    }
}
