/*
 * Receives the resolved target of a short URL, or its failure.
 */
package com.norvizo.android.data;

public interface ShortUrlListener {
	public void onResolved(String originalUrl);
	public void onFailed(Exception e);
}
