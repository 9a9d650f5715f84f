package com.telrania.cartoonfx.pojos;

/**
 * One promoted app of the promo pager: its name, store link (appId), package name and background
 * image. The feeds carry no separate icon, so icon stays null.
 */
public class PlayStorePOJO {
    private String name;
    /**
     * appId is the store link taken from the feed, not the package name.
     */
    private String appId;
    private String packageAp;
    private String bgImage;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageAp() {
        return packageAp;
    }

    public void setPackageAp(String packageAp) {
        this.packageAp = packageAp;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    /**
     * There is no setter, so this class never assigns icon; callers must handle null and fall back
     * to another image.
     */
    public String getIcon() {
        return icon;
    }
}
