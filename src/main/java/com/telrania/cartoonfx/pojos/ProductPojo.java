/*
 * Holds one product entry's name, discount, id, trial and button texts, and a flag marking it as
 * the default choice, all through plain getters and setters.
 */
package com.telrania.cartoonfx.pojos;

public class ProductPojo {
    /**
     * discount and trial_days are strings, so callers must parse them before any arithmetic and
     * handle null.
     */
    String name, discount, productId, trial_text, trial_days, discount_text,button_title;
    /**
     * Primitive boolean, so it is false until setSet_default(true) is called.
     */
    boolean set_default;
    /**
     * Null until setSubText runs.
     */
    String subText;

    public String getButton_title() {
        return button_title;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    /**
     * isSet_default and getSet_default both read set_default, so either name gives the same value.
     */
    public boolean isSet_default() {
        return set_default;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public boolean getSet_default() {
        return set_default;
    }

    public void setSet_default(boolean isDefault) {
        this.set_default = isDefault;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTrial_text() {
        return trial_text;
    }

    public void setTrial_text(String trial_text) {
        this.trial_text = trial_text;
    }

    public String getTrial_days() {
        return trial_days;
    }

    public void setTrial_days(String trial_days) {
        this.trial_days = trial_days;
    }

    public String getDiscount_text() {
        return discount_text;
    }

    public void setDiscount_text(String discount_text) {
        this.discount_text = discount_text;
    }
}
