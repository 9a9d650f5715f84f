/*
 * Carries ten string fields for one package entry, each read and written through a matching getter
 * and setter with no checks or conversion. It carries the Parse class-name annotation "AppXML",
 * which differs from the Java class name, so lookups by name must use "AppXML".
 */
package com.telrania.cartoonfx.pojos;

import com.parse.ParseClassName;

@ParseClassName("AppXML")
public class BannerPojo {
    /**
     * All fields are package-private and start null; version and frameType are strings here, so
     * any numeric comparison must parse them first and handle null.
     */
    String icon,cta,version,packageId,packageName, refCode, imageNew, frameType, packageDesc,promoApp;

    /**
     * Like every accessor below, it returns the stored reference unchanged, including null.
     */
    public String getPromoApp() {
        return promoApp;
    }

    public void setPromoApp(String promoApp) {
        this.promoApp = promoApp;
    }

    public String getFrameType() {
        return frameType;
    }

    public void setFrameType(String frameType) {
        this.frameType = frameType;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public String getImageNew() {
        return imageNew;
    }

    public void setImageNew(String imageNew) {
        this.imageNew = imageNew;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }
}
