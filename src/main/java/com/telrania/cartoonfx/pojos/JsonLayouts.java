/*
 * Holds one layout element's settings: its type, image source and URL, background colour, flip,
 * blur and greyscale flags, coordinates, an optional mask, an optional sub-image with its own
 * mask, a preview, and text styling. Each value is stored as given through a setter and returned
 * unchanged by its getter; nothing here parses JSON or checks ranges. Accessor names often differ
 * from field names, so read the getter body before renaming a field.
 */
package com.telrania.cartoonfx.pojos;

import org.json.JSONArray;

public class JsonLayouts {
    /**
     * Main image string settings, each null until its setter runs.
     */
    String json_type, json_image_url, json_bg_color, json_image_src, json_flip, json_subimage, json_mask, json_subimage_mask;
    /**
     * Boxed Booleans, so the getters return null when never set; unboxing that into a boolean
     * throws NullPointerException.
     */
    Boolean json_blur, json_greyscale;
    /**
     * Main image coordinates kept as the raw JSONArray, not parsed numbers.
     */
    JSONArray json_image_cord;
    /**
     * Mask and sub-image strings; the json_subimage_mask_ fields sit one level further in and back
     * the get_subimage_mask_ accessors.
     */
    String json_mask_type, json_mask_url, json_subimage_type, json_subimage_image_url, json_subimage_image_src, json_subimage_mask_type, json_subimage_bg_color, json_subimage_mask_maskurl, json_subimage_mask_flip, json_subimage_mask_subimage;
    /**
     * Same null-when-unset rule as json_blur and json_greyscale.
     */
    Boolean json_subimage_blur, json_subimage_greyscale;
    /**
     * Coordinate arrays for the sub-image, the main mask and the sub-image mask, each held by
     * reference.
     */
    JSONArray json_subimage_image_cord, json_mask_cord, json_subimage_mask_coordinates;

    /**
     * Paired with json_previewurl, which is declared further down but is still a field of each
     * instance.
     */
    JSONArray json_previewcoordinates;

    /**
     * Font name, URL and path are separate strings; none is derived from another here.
     */
    String json_text_fontname;
    String json_text_fonturl;
    String json_text_fontpath;
    String json_text_alignment;
    String json_text_style;
    String json_text_deafulttext;
    String json_text_color;
    String json_text_positioninparent;
    /**
     * Boxed like the image flags, so null means unset.
     */
    Boolean json_text_capson;
    Boolean json_text_editable;
    /**
     * Primitive ints default to 0, so an unset font size or angle cannot be told apart from an
     * explicit 0.
     */
    int json_text_fontsize;
    int json_text_angle;
    JSONArray json_text_coordinates;

    /**
     * Reads json_previewurl, declared below; field order in the class body does not matter to
     * Java.
     */
    public String getPreviewurl() {
        return json_previewurl;
    }

    /**
     * The accessor name drops the json_ prefix used by the field.
     */
    public void setPreviewurl(String previewurl) {
        this.json_previewurl = previewurl;
    }

    public JSONArray getPreviewcoordinates() {
        return json_previewcoordinates;
    }

    public void setPreviewcoordinates(JSONArray previewcoordinates) {
        this.json_previewcoordinates = previewcoordinates;
    }

    String json_previewurl;

    public String get_type() {
        return json_type;
    }

    public void set_type(String type) {
        this.json_type = type;
    }

    /**
     * Returns json_image_url; the accessor name drops the underscore between image and url.
     */
    public String get_imageurl() {
        return json_image_url;
    }

    public void set_imageurl(String imageurl) {
        this.json_image_url = imageurl;
    }

    /**
     * Returns json_image_src.
     */
    public String get_imagesource() {
        return json_image_src;
    }

    public void set_imagesource(String imagesource) {
        this.json_image_src = imagesource;
    }

    public String get_backgroundcolor() {
        return json_bg_color;
    }

    public void set_backgroundcolor(String backgroundcolor) {
        this.json_bg_color = backgroundcolor;
    }

    /**
     * Returns json_image_cord, the main image coordinates.
     */
    public JSONArray get_coordinates() {
        return json_image_cord;
    }

    /**
     * Stores the array itself, not a copy, so later edits to it are seen through get_coordinates.
     */
    public void set_coordinates(JSONArray coordinates) {
        this.json_image_cord = coordinates;
    }

    /**
     * May return null; a caller writing if (get_blur()) throws on an unset value.
     */
    public Boolean get_blur() {
        return json_blur;
    }

    public void set_blur(Boolean blur) {
        this.json_blur = blur;
    }

    public Boolean get_greyscale() {
        return json_greyscale;
    }

    public void set_greyscale(Boolean greyscale) {
        this.json_greyscale = greyscale;
    }

    public String get_flip() {
        return json_flip;
    }

    public void set_flip(String flip) {
        this.json_flip = flip;
    }


    public String get_subimage() {
        return json_subimage;
    }

    public void set_subimage(String subimage) {
        this.json_subimage = subimage;
    }

    public String get_mask() {
        return json_mask;
    }

    public void set_mask(String mask) {
        this.json_mask = mask;
    }

    public String get_subimage_type() {
        return json_subimage_type;
    }

    public void set_subimage_type(String type) {
        this.json_subimage_type = type;
    }

    /**
     * Returns json_subimage_image_url.
     */
    public String get_subimage_imageurl() {
        return json_subimage_image_url;
    }

    public void set_subimage_imageurl(String imageurl) {
        this.json_subimage_image_url = imageurl;
    }

    public String get_subimage_imagesource() {
        return json_subimage_image_src;
    }

    public void set_subimage_imagesource(String imagesource) {
        this.json_subimage_image_src = imagesource;
    }

    public String get_subimage_backgroundcolor() {
        return json_subimage_bg_color;
    }

    public void set_subimage_backgroundcolor(String backgroundcolor) {
        this.json_subimage_bg_color = backgroundcolor;
    }

    /**
     * Returns json_subimage_image_cord.
     */
    public JSONArray get_subimage_coordinates() {
        return json_subimage_image_cord;
    }

    public void set_subimage_coordinates(JSONArray coordinates) {
        this.json_subimage_image_cord = coordinates;
    }

    public Boolean get_subimage_blur() {
        return json_subimage_blur;
    }

    public void set_subimage_blur(Boolean blur) {
        this.json_subimage_blur = blur;
    }

    public Boolean get_subimage_greyscale() {
        return json_subimage_greyscale;
    }

    public void set_subimage_greyscale(Boolean greyscale) {
        this.json_subimage_greyscale = greyscale;
    }

    /**
     * json_subimage_mask is a single string kept apart from the sub-image mask type, URL,
     * coordinates and flip values below.
     */
    public String get_subimage_mask() {
        return json_subimage_mask;
    }

    public void set_subimage_mask(String mask) {
        this.json_subimage_mask = mask;
    }

    public String get_subimage_mask_type() {
        return json_subimage_mask_type;
    }

    public void set_subimage_mask_type(String maskType) {
        this.json_subimage_mask_type = maskType;
    }

    public String get_subimage_mask_maskurl() {
        return json_subimage_mask_maskurl;
    }

    public void set_subimage_mask_maskurl(String maskurl) {
        this.json_subimage_mask_maskurl = maskurl;
    }

    public JSONArray get_subimage_mask_coordinates() {
        return json_subimage_mask_coordinates;
    }

    public void set_subimage_mask_coordinates(JSONArray coordinates) {
        this.json_subimage_mask_coordinates = coordinates;
    }

    public String get_subimage_mask_flip() {
        return json_subimage_mask_flip;
    }

    public void set_subimage_mask_flip(String flip) {
        this.json_subimage_mask_flip = flip;
    }

    public String get_mask_type() {
        return json_mask_type;
    }

    public void set_mask_type(String type) {
        this.json_mask_type = type;
    }

    /**
     * Returns json_mask_url, though the accessor says imageurl.
     */
    public String get_mask_imageurl() {
        return json_mask_url;
    }

    public void set_mask_imageurl(String imageurl) {
        this.json_mask_url = imageurl;
    }

    /**
     * Returns json_mask_cord.
     */
    public JSONArray get_mask_coordinates() {
        return json_mask_cord;
    }

    public void set_mask_coordinates(JSONArray coordinates) {
        this.json_mask_cord = coordinates;
    }


    public String getTextFontname() {
        return json_text_fontname;
    }

    public void setTextFontname(String fontname) {
        this.json_text_fontname = fontname;
    }

    public String getTextFontUrl() {
        return json_text_fonturl;
    }

    public void setTextFontUrl(String fonturl) {
        this.json_text_fonturl = fonturl;
    }

    public String getTextFontPath() {
        return json_text_fontpath;
    }

    public void setTextFontPath(String textfontpath) {
        this.json_text_fontpath = textfontpath;
    }

    public String getTextAlignment() {
        return json_text_alignment;
    }

    public void setTextAlignment(String textAlignment) {
        this.json_text_alignment = textAlignment;
    }

    public String getTextStyle() {
        return json_text_style;
    }

    public void setTextStyle(String textStyle) {
        this.json_text_style = textStyle;
    }

    /**
     * Backed by json_text_deafulttext.
     */
    public String getTextDefaulttext() {
        return json_text_deafulttext;
    }

    public void setTextDefaulttext(String textDefaulttext) {
        this.json_text_deafulttext = textDefaulttext;
    }

    public String getTextColor() {
        return json_text_color;
    }

    public void setTextColor(String textColor) {
        this.json_text_color = textColor;
    }

    /**
     * Backed by json_text_positioninparent.
     */
    public String getTextPositionParent() {
        return json_text_positioninparent;
    }

    public void setTextPositionParent(String textPositionParent) {
        this.json_text_positioninparent = textPositionParent;
    }

    public Boolean getTextCapson() {
        return json_text_capson;
    }

    public void setTextCapson(Boolean textCapson) {
        this.json_text_capson = textCapson;
    }

    public Boolean getTextEditable() {
        return json_text_editable;
    }

    public void setTextEditable(Boolean textEditable) {
        this.json_text_editable = textEditable;
    }

    /**
     * Returns 0 when never set.
     */
    public int getTextFontsize() {
        return json_text_fontsize;
    }

    public void setTextFontsize(int textFontsize) {
        this.json_text_fontsize = textFontsize;
    }

    /**
     * Stored as an int, so fractional angles cannot be kept.
     */
    public int getTextAngle() {
        return json_text_angle;
    }

    public void setTextAngle(int textAngle) {
        this.json_text_angle = textAngle;
    }

    /**
     * Returns the stored array by reference, so edits through it change this layout's text
     * coordinates.
     */
    public JSONArray getTextcoordinates() {
        return json_text_coordinates;
    }

    public void setTextcoordinates(JSONArray textcoordinates) {
        this.json_text_coordinates = textcoordinates;
    }

}
