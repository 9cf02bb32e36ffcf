/*
 * Stand-in for the content SDK's MediaItem (the SDK is not served): an image of a content item.
 */
package com.vervewireless.capi;

public class MediaItem {
    private final String url;
    private final int width;
    private final int height;
    private final String caption;

    public MediaItem(String url, int width, int height, String caption) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.caption = caption;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getCaption() {
        return caption;
    }
}
