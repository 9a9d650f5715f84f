package com.telrania.cartoonfx.pojos;

import org.json.JSONArray;

/**
 * One entry of a category's sub-category strip. subCategories stays null when the entry has no
 * further level.
 */
public class Subcategorytemplate {
    String name;
    /**
     * version has no getter, so it is stored but never read through this class.
     */
    int version, id;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Null means the entry has no further level; check before iterating.
     */
    public JSONArray getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(JSONArray subCategories) {
        this.subCategories = subCategories;
    }
}
