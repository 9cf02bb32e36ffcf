/*
 * Callback for a breaking-content request: it receives either the list of items or the exception
 * from the failure.
 */
package com.norvizo.android.common;

import com.norvizo.android.managers.ContentApiManager;

import java.util.List;

public interface BreakingContentListener {
     void onContentRecieved(List<ContentApiManager.BreakingContent> bc_list);
     void onContentFailed(Exception ex);
}
