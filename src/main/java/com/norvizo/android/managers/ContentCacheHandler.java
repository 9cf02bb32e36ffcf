/*
 * Base for objects whose content cache entry is looked up and removed through the shared content
 * API manager, keyed by the subclass's getContentCacheKey.
 */
package com.norvizo.android.managers;

import com.norvizo.android.v2.VerveApplication;

public abstract class ContentCacheHandler {
	private ContentApiManager capi;
	
	public ContentCacheHandler() {
		capi = VerveApplication.getInstance().getCAPI();
	}
	
	public abstract String getContentCacheKey();
	
	public ContentApiManager.ContentCache getContentCache() {
		return capi.getFromCache(getContentCacheKey());
	}
	
	public void removeContentCache() {
		capi.removeFromCache(getContentCacheKey());
	}
}
