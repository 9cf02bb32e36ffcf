/*
 * Declares the analytics callbacks the app raises for page views and user actions, plus setup and
 * reset. An implementation gets init with the API object on startup and setHierarchy with the root
 * block; the shown implementation needs both before its page-view reports work.
 */
package com.norvizo.android.managers;

import android.app.Application;

import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;
import com.vervewireless.capi.MediaItem;
import com.vervewireless.capi.Verve;

public interface PageviewHandler {
	/**
	 * Outcome of the location-permission dialog, including dismissal without a choice.
	 */
	public enum AllowLocationAction {
		ALLOW_LOCATION,
		DISALLOW_LOCATION,
		CANCELED
	}
	
	/**
	 * Rating answer passed to reportRateApp.
	 */
	public enum RateAppAction {
		POSITIVE,
		NEUTRAL,
		NEGATIVE
	}
	
	/**
	 * Stages of video playback reported through reportVideoPlay: the pre-roll ad start, the video
	 * start and its end.
	 */
	public enum VideoAction {
		PREROLL_AD_START,
		VIDEO_START,
		VIDEO_END
	}
	
	/**
	 * Called on startup with the initialized Verve api.
	 * @param context
	 * @param api
	 */
	public void init(Application context, Verve api);

	public void setHierarchy(DisplayBlock hierarchy);
	
	/**
	 * A null displayBlockId is allowed; the shown implementation then reports against the root set
	 * by setHierarchy.
	 */
	public void reportCustomPageview(String pageViewId, Integer displayBlockId, Integer partnerModuleId);
	/**
	 * A null contentItem means a listing of displayBlock rather than a single item, as the shown
	 * implementation branches on it.
	 */
	public void reportPageview(DisplayBlock displayBlock, ContentItem contentItem, 
						boolean isAlert, DisplayBlock visibleBrakingBlock, SettingsManager.CategoryLayoutMode categorylayout);
	public void reportMediaThumbsView(DisplayBlock displayBlock, ContentItem contentItem);
	public void reportMediaView(
			DisplayBlock displayBlock, ContentItem contentItem, MediaItem mediaItem, 
			boolean eventOccuredOnStoryInside, int visibleMediaPosition, boolean onSwipe);
	public void reportVideoPlay(
			String videoUrl, DisplayBlock displayBlock, ContentItem contentItem, MediaItem mediaItem, 
			boolean eventOccuredOnStoryInside, int visibleMediaPosition, VideoAction action);
	public void reportShare(DisplayBlock displayBlock, ContentItem contentItem, String sharedTo);
	public void reportComment(DisplayBlock displayBlock, ContentItem contentItem);
	public void reportSaveStory(DisplayBlock displayBlock, ContentItem contentItem);
	public void reportSaveVideo(DisplayBlock displayBlock, ContentItem contentItem, int visibleMediaPosition);
	public void reportSavePhoto(DisplayBlock displayBlock, ContentItem contentItem, MediaItem mediaItem, int visibleMediaPosition);
	public void reportStaticLink(DisplayBlock displayBlock, ContentItem contentItem, String url, DisplayBlock visibleBrakingBlock);
	public void reportTappingBreakingNewsBar(DisplayBlock displayBlock, ContentItem contentItem);
	public void reportTappingPushNotification();
	public void reportSplashAdRequest();
	public void reportInterstitialAdRequest(boolean inMediaViewer);
	public void reportMenuOpen();
	public void reportLiveStreamingTapped();
	public void reportWeatherIconTapped();
	public void reportRateApp(RateAppAction action);
	public void reportAllowLocationDialog(AllowLocationAction action);
	
	/**
	 * Resets the handler's session state.
	 */
	public void reset();
	
	
}
