/*
 * Resolves a short URL to the address it redirects to, answering from a small in-memory cache when
 * it can. A cache hit calls the listener at once. A miss starts an UnshortTask, whose single HTTP
 * request runs off the main thread and whose onPostExecute caches only successful results before
 * notifying the listener.
 */
package com.norvizo.android.data;

import android.os.AsyncTask;

import com.norvizo.android.common.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShortUrlResolver {
	
    private static ShortUrlResolver sharedInstance;
    /**
     * Lazily creates one instance, so all callers share its cache.
     */
    public static ShortUrlResolver getInstance() {
    	if (sharedInstance == null) {
    		sharedInstance = new ShortUrlResolver();
    	}
    	return sharedInstance;
    }
    /**
     * Very simple cache.
     */        
    private LruCache<String, String> cache = new LruCache<String, String>(20);
    
    public void unshort(String short_url, ShortUrlListener listener) {
    	String cached = getCached(short_url);
    	if (cached != null) {
    		Logger.logDebug("short url ["+short_url+"] resolved from cache: "+cached);
    		// On a hit the listener runs synchronously on the calling thread, before unshort
    		// returns.
    		if (listener != null) listener.onResolved(cached);
    		return;
    	} else {
    		UnshortTask task = new UnshortTask(short_url, listener);
    		task.execute();
    	}
    }
    
    private String getCached(String short_url) {
    	// Uses get, not a peek, so a hit becomes the most recent entry; with a count of 20, the
    	// least recently used entry is dropped when a 21st arrives.
    	return cache.get(short_url);
    }
    
    private class UnshortTask extends AsyncTask<Void, Void, String>{
    	private Exception exception;
    	private ShortUrlListener listener;
    	private String short_url;

    	public UnshortTask(String short_url, ShortUrlListener listener) {
			this.short_url = short_url;
			this.listener = listener;
		}
    	
        @Override
        protected String doInBackground(Void... arg0) {
        	String url = null;
        	try {
        		url = getFinalURL(short_url);
        	}
        	catch(IOException e) {
        		exception = e;
        	}
            return url;
        }
        
        
        private String getFinalURL(String url) throws IOException {
     	    URL urlFinal = new URL(url);
     	    HttpURLConnection httpURLConnection 
     	             = (HttpURLConnection) urlFinal.openConnection();
     	    // Redirects are not followed, so the first response's status and Location header can
     	    // be read; only one hop is resolved.
     	    httpURLConnection.setInstanceFollowRedirects(false);
     	    try {
     	        httpURLConnection.connect();
     	        httpURLConnection.getInputStream().close();
     	        // Only 301 and 302 yield the Location header, and any other status returns the
     	        // input URL unchanged; a 301 or 302 without Location returns null, which
     	        // onPostExecute treats as a failure.
     	        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
     	            || httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP)
     	            return httpURLConnection.getHeaderField("Location");
     	        else
     	            return url;
     	    } finally {
     	        httpURLConnection.disconnect();
     	    }
     	}
        @Override
        protected void onPostExecute(String url) {
        	if (exception != null) {
        		Logger.logWarning("unable to resolve short url ["+short_url+"]", exception);
        		if (listener != null) listener.onFailed(exception);
        	} else if (url == null || url.length() == 0) {
        		Logger.logWarning("unable to resolve short url ["+short_url+"]");
        		if (listener != null) listener.onFailed(null);
        	} else {
        		cache.put(short_url, url);
        		Logger.logDebug("short url ["+short_url+"] resolved: "+url);
        		if (listener != null) listener.onResolved(url);
        	}
        }
    }

}
