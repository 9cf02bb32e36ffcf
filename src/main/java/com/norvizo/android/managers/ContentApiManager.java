/*
 * Wraps the content API. It flattens the block hierarchy, fetches a block's items and stores them
 * in a cache keyed by the block id as a string, and passes save and unsave calls on to the API.
 * getBreakingContent runs on one background thread and answers on the main thread through a
 * Handler. getContent is called both from that thread and directly by callers, so each cache
 * access locks the cache.
 */
package com.norvizo.android.managers;

import android.os.Handler;
import android.os.Looper;

import com.norvizo.android.common.BreakingContentListener;
import com.norvizo.android.data.LruCache;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;
import com.vervewireless.capi.Verve;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's access to the content API: the hierarchy's blocks, their content and the items' saved
 * state. What each fetch brings is kept in a cache under the block's id.
 */
public class ContentApiManager {

    /**
     * A block counts as breaking when its type equals this string. Comparing from the constant
     * means a null type simply does not match.
     */
    private static final String BREAKING_TYPE = "breaking";

    /**
     * What was fetched for one block.
     */
    public static class ContentCache {
        private final DisplayBlock displayBlock;
        private final List<ContentItem> contentItems;

        public ContentCache(DisplayBlock displayBlock, List<ContentItem> contentItems) {
            this.displayBlock = displayBlock;
            this.contentItems = contentItems;
        }

        public DisplayBlock getDisplayBlock() {
            return displayBlock;
        }

        public List<ContentItem> getContentItems() {
            return contentItems;
        }
    }

    /**
     * A breaking-news block with its items.
     */
    public static class BreakingContent extends ContentCache {
        public BreakingContent(DisplayBlock displayBlock, List<ContentItem> contentItems) {
            super(displayBlock, contentItems);
        }
    }

    private final Verve api;
    private final LruCache<String, ContentCache> cache = new LruCache<>(50);
    /**
     * A single thread runs breaking-content requests one after another, in the order they were
     * made.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ContentApiManager(Verve api) {
        this.api = api;
    }

    public Verve getApi() {
        return api;
    }

    /**
     * Every block of the hierarchy, by id, in hierarchy order.
     */
    public Map<Integer, DisplayBlock> getMenuBlocks() {
        // The LinkedHashMap keeps the insertion order of the depth-first walk below. Example: root
        // 1 with children 2 (which has child 4) and 3 gives keys 1, 2, 4, 3. A repeated id
        // replaces the earlier block but keeps its first position.
        Map<Integer, DisplayBlock> blocks = new LinkedHashMap<>();
        addBlocks(api.getHierarchy(), blocks);
        return blocks;
    }

    private void addBlocks(DisplayBlock block, Map<Integer, DisplayBlock> blocks) {
        blocks.put(block.getId(), block);
        for (DisplayBlock child : block.getChildren()) {
            addBlocks(child, blocks);
        }
    }

    /**
     * Fetches a block's items and caches them under the block's id.
     */
    public ContentCache getContent(DisplayBlock block) {
        // Each call fetches again instead of reading the cache, and the result replaces any
        // earlier entry for the same id. The fetch runs on the calling thread.
        ContentCache content = new ContentCache(block, api.getContentItems(block));
        synchronized (cache) {
            cache.put(String.valueOf(block.getId()), content);
        }
        return content;
    }

    /**
     * Fetches the breaking blocks' items off the main thread; the listener is answered on it.
     */
    public void getBreakingContent(final BreakingContentListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<BreakingContent> breaking = new ArrayList<>();
                    for (DisplayBlock block : getMenuBlocks().values()) {
                        if (BREAKING_TYPE.equals(block.getType())) {
                            breaking.add(new BreakingContent(block, getContent(block).getContentItems()));
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onContentRecieved(breaking);
                        }
                    });
                } catch (final Exception e) {
                    // An exception from the walk or from any fetch ends the whole request: the
                    // listener gets onContentFailed and no partial list. Both outcomes are posted,
                    // so the listener is only called on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onContentFailed(e);
                        }
                    });
                }
            }
        });
    }

    public ContentCache getFromCache(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    public void removeFromCache(String key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }

    public void saveItem(ContentItem item) {
        api.saveContentItem(item);
    }

    public void removeItem(ContentItem item) {
        api.removeSavedContentItem(item);
    }
}
