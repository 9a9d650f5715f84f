package com.telrania.cartoonfx.pojos;

/**
 * One entry of a sub-category's own strip; its id is the refCode of a template list.
 */
public class SuperSubcategorytemplate {
    String name;
    /**
     * version has no getter. id is the refCode of the template list to load.
     */
    int version, id;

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
}
