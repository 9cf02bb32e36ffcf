/*
 * Stand-in for the content SDK's ContentItem (the SDK is not served): one story of a block, as the
 * stand-in Verve reads it from its JSON data.
 */
package com.vervewireless.capi;

import java.util.Date;
import java.util.List;

public class ContentItem {
    private final String guid;
    private final String title;
    private final String plainBody;
    private final String creator;
    private final Date pubDate;
    private final String link;
    private final String badge;
    private final int partnerModuleId;
    private final List<MediaItem> mediaItems;
    boolean saved;

    public ContentItem(String guid, String title, String plainBody, String creator, Date pubDate,
                       String link, String badge, int partnerModuleId, List<MediaItem> mediaItems) {
        this.guid = guid;
        this.title = title;
        this.plainBody = plainBody;
        this.creator = creator;
        this.pubDate = pubDate;
        this.link = link;
        this.badge = badge;
        this.partnerModuleId = partnerModuleId;
        this.mediaItems = mediaItems;
    }

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getPlainBody() {
        return plainBody;
    }

    public String getCreator() {
        return creator;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public String getLink() {
        return link;
    }

    /** The badge's HTML, empty when the item has none. */
    public String getBadge() {
        return badge;
    }

    public int getPartnerModuleId() {
        return partnerModuleId;
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public boolean isSaved() {
        return saved;
    }
}
