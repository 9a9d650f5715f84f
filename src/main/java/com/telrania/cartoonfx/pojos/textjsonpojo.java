/*
 * Mutable holder for the settings of one text element. It keeps a JSON array of coordinates, a
 * type string, font name and URL, alignment, style, default text and text color. It also keeps
 * caps and editable flags, a font size and an angle. Getters and setters pass values straight
 * through with no parsing or checks, so any conversion of these strings happens in the caller.
 */
package com.telrania.cartoonfx.pojos;

import org.json.JSONArray;

public class textjsonpojo {

    /**
     * The setter stores the JSONArray reference it is given, so changes made later through that
     * array or through getCoordinates are seen by every holder sharing it.
     */
    JSONArray coordinates;
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    String fontname;
    String fonturl;
    String alignment;

    public String getFontname() {
        return fontname;
    }

    public void setFontname(String fontname) {
        this.fontname = fontname;
    }

    public String getFonturl() {
        return fonturl;
    }

    public void setFonturl(String fonturl) {
        this.fonturl = fonturl;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    String style;

    public String getDeafulttext() {
        return deafulttext;
    }

    public void setDeafulttext(String deafulttext) {
        this.deafulttext = deafulttext;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public Boolean getCapson() {
        return capson;
    }

    public void setCapson(Boolean capson) {
        this.capson = capson;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    String deafulttext;
    String textcolor;
    /**
     * Boxed Booleans are null until set, so unboxing getCapson or getEditable in a condition
     * throws NullPointerException for a holder never filled in.
     */
    Boolean capson;
    Boolean editable;
    /**
     * Size and angle are primitives and read as 0 when never set.
     */
    int fontsize;
    int angle;

    public JSONArray getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(JSONArray coordinates) {
        this.coordinates = coordinates;
    }


}
