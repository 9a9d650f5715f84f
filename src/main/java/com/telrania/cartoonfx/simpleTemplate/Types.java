/*
 * Names each template kind and pairs it with a readable label; SimpleTemplateView switches on
 * these constants to pick colors and icons.
 */
package com.telrania.cartoonfx.simpleTemplate;

public enum Types {

    COLLAGE("Collage"),
    FBCOVER("Fb Cover"),
    INSTAGRAM("Instagram"),
    FBPOST("Fb Post"),
    TWITTERHEAD("Twitter Head"),
    LOGO("Logo"),
    INVITATION("Invitation"),
    YOUTUBE("Youtube"),
    SEASONAL("Seasonal"),
    TAGS("Tags"),
    BLOGS("Blogs"),
    CARDS("Cards"),
    POSTER("Poster"),
    BOOKCOVER("Book Cover"),
    SALES("Sales"),
    PINTEREST("Pinterest"),
    SOCIALMEDIA("Social Media"),
    GOOGLEHEADER("Google Header");

    /**
     * Set once by the constructor and only read afterwards.
     */
    private String displayName;

    Types(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
