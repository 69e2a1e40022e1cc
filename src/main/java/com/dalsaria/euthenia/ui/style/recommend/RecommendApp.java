/*
 * Holds the metadata for one recommended app as plain strings, plus an icon bitmap that is set
 * separately. The adapter's item views read it, and PackageReceiver matches entries by package
 * name. Equality depends only on the package name.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.graphics.Bitmap;

import java.io.Serializable;

public class RecommendApp implements Serializable {
    private String appName;
    private String iconUrl;
    private String screenshotUrl;
    /**
     * Download count and rating are kept as display strings, not numbers, so no parsing happens
     * here.
     */
    private String downloadCount;
    private String rating;
    private String bannerUrl;
    private String packageName;
    private String versionName;
    private String downloadUrl;
    private String fileSize;
    /**
     * A checksum string stored next to downloadUrl; this class only stores it and does not compute
     * it.
     */
    private String md5;
    private String description;
    private String category;
    /**
     * Null until setIcon is called, so getIcon can return null.
     */
    private Bitmap icon;

    public String getAppName() {
        return appName;
    }


    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    @Override
    public boolean equals(Object obj) {
        // Two apps are equal when their package names match, which lets List.remove locate an
        // entry. Passing an object that is not a RecommendApp throws ClassCastException, and a
        // null packageName on this instance throws NullPointerException.
        return obj != null && packageName.equals(((RecommendApp) obj).getPackageName());
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
