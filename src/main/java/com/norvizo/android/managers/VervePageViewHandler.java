/*
 * Reports page views to the content API and logs each one through the application's event logger;
 * only custom page views and content page views send anything. Before those two reports are used,
 * init must supply the API object and setHierarchy the root block, since both are used directly.
 * Every other callback, including reset, has an empty body and no effect.
 */
package com.norvizo.android.managers;

import android.app.Application;

import com.norvizo.android.common.EventLogger;
import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;
import com.vervewireless.capi.MediaItem;
import com.vervewireless.capi.Verve;

public class VervePageViewHandler implements PageviewHandler {
	
	private EventLogger eventLogger;
	/**
	 * Root of the display-block hierarchy, used only as the fallback block id for custom page
	 * views.
	 */
	private DisplayBlock root;
	private Verve api;
	
	/**
	 * Takes the event logger from the application instance at construction, so that instance must
	 * already exist.
	 */
	public VervePageViewHandler() {
		eventLogger = VerveApplication.getInstance().getEventLogger();
	}
	
	@Override
	public void init(Application context, Verve api) {
		this.api = api;
	}

	@Override
	public void reportRateApp(RateAppAction action) {
	}

	@Override
	public void reportAllowLocationDialog(AllowLocationAction action) {
	}

	@Override
	public void reportCustomPageview(String pageViewId, Integer displayBlockId,	Integer partnerModuleId) {
		eventLogger.logDebugAnalytics("VervePageViewHandler-reportCustomPageview", "Reporting page view, guid:" + pageViewId + ", dbId:"+displayBlockId+", partner:"+partnerModuleId);
		// When displayBlockId is null the root's id is used, so a call with null before
		// setHierarchy fails; a non-null id is passed through as given.
		api.reportCustomView(pageViewId, displayBlockId == null ? root.getId() : displayBlockId, partnerModuleId);
	}

	@Override
	public void reportPageview(DisplayBlock displayBlock, ContentItem contentItem, boolean isAlert, DisplayBlock visibleBrakingBlock, SettingsManager.CategoryLayoutMode categorylayout) {
		String log = "Reporting ";
		// A null contentItem reports a listing of displayBlock; otherwise it reports a view of
		// that item within the block. displayBlock is needed in both branches for its name.
		// isAlert, visibleBrakingBlock and categorylayout do not affect what is sent.
		if (contentItem == null) {
			log += displayBlock.getName() + " page view";
			eventLogger.logDebugAnalytics("VervePageViewHandler-reportPageview", log);
			api.reportContentListing(displayBlock);
		} else { 
			log += displayBlock.getName() + " - " + contentItem.getTitle() + " page view";
			eventLogger.logDebugAnalytics("VervePageViewHandler-reportPageview", log);
			api.reportContentView(displayBlock, contentItem);
		}
	}

	@Override
	public void reportMediaThumbsView(DisplayBlock displayBlock,
			ContentItem contentItem) {
		
	}

	@Override
	public void reportMediaView(DisplayBlock displayBlock,
			ContentItem contentItem, MediaItem mediaItem,
			boolean eventOccuredOnStoryInside, int visibleMediaPosition, boolean onSwipe) {
		
	}

	@Override
	public void reportVideoPlay(String videoUrl,
			DisplayBlock displayBlock, ContentItem contentItem,
			MediaItem mediaItem, boolean eventOccuredOnStoryInside,
			int visibleMediaPosition, VideoAction action) {
		
	}

	@Override
	public void reportShare(DisplayBlock displayBlock, ContentItem contentItem,	String sharedTo) {
		
	}

	@Override
	public void reportComment(DisplayBlock displayBlock, ContentItem contentItem) {
		
	}

	@Override
	public void reportSaveStory(DisplayBlock displayBlock, ContentItem contentItem) {
		
	}

	@Override
	public void reportSaveVideo(DisplayBlock displayBlock, ContentItem contentItem,	int visibleMediaPosition) {
		
	}
	
	@Override
	public void reportSavePhoto(DisplayBlock displayBlock, ContentItem contentItem,	MediaItem mediaItem, int visibleMediaPosition) {
		
	}

	@Override
	public void reportStaticLink(DisplayBlock displayBlock,	ContentItem contentItem, String url, DisplayBlock visibleBrakingBlock) {
		
	}

	@Override
	public void reportTappingBreakingNewsBar(DisplayBlock displayBlock,	ContentItem contentItem) {
		
	}

	@Override
	public void reportTappingPushNotification() {
		
	}

	@Override
	public void reportSplashAdRequest() {
		
	}

	@Override
	public void reportInterstitialAdRequest(boolean inMediaViewer) {
		
	}

	@Override
	public void setHierarchy(DisplayBlock hierarchy) {
		// Replaces the root used by reportCustomPageview; later calls see the new hierarchy.
		this.root = hierarchy;
	}

	@Override
	public void reportLiveStreamingTapped() {
		
	}
	
	@Override
	public void reportMenuOpen() {
		
	}
	
	@Override
	public void reportWeatherIconTapped() {
		
	}
	
	@Override
	public void reset() {
		
	}

}
