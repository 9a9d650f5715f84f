package com.telrania.cartoonfx.rating;

/**
 * One row of the ratings table: an id and a name.
 */
public class RateDatabase {

    private int id;
    private String name;

    /**
     * Leaves id at 0 and name null until the setters run.
     */
    public RateDatabase() {
    }

    public RateDatabase(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The accessors are named getID and setID, not getId.
     */
    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
