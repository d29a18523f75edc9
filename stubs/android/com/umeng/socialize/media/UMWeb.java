package com.umeng.socialize.media;

/**
 * Stands in for Umeng's UMWeb: a link to share with its title, thumbnail and description. No share
 * app is reached, so they are taken and ignored.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
