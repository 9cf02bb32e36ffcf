/*
 * Stand-in for the content SDK's DisplayBlock (the SDK is not served): one node of the content
 * hierarchy, as the stand-in Verve reads it from its JSON data.
 */
package com.vervewireless.capi;

import java.util.ArrayList;
import java.util.List;

public class DisplayBlock {
    private final int id;
    private final String name;
    private final String type;
    private final int parentId;
    private final int partnerModuleId;
    private final List<DisplayBlock> children = new ArrayList<>();
    final List<ContentItem> items = new ArrayList<>();

    public DisplayBlock(int id, String name, String type, int parentId, int partnerModuleId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.parentId = parentId;
        this.partnerModuleId = partnerModuleId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /** The parent's id, 0 for the root. */
    public int getParentId() {
        return parentId;
    }

    public int getPartnerModuleId() {
        return partnerModuleId;
    }

    public List<DisplayBlock> getChildren() {
        return children;
    }
}
