/*
 * Stand-in for the content SDK's Verve entry point (the SDK and the content server behind it are
 * not served). It reads one JSON document from a file or URL: the hierarchy of display blocks
 * ("hierarchy", each block with "children" and its content "items") and the app-config values
 * ("appConfig"). It serves the root and each block's items, keeps the items' saved state, and
 * records the analytics reports it is given, in order, and logs them.
 */
package com.vervewireless.capi;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Verve {
    private static final String TAG = "Verve";

    private final URL dataUrl;
    private final DisplayBlock root;
    private final Map<String, String> appConfig = new HashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    /**
     * @param data a URL, or a file path, of the JSON document
     */
    public Verve(String data) throws IOException {
        URL url;
        try {
            url = new URL(data);
        } catch (MalformedURLException e) {
            url = new File(data).getAbsoluteFile().toURI().toURL();
        }
        dataUrl = url;
        try {
            JSONObject document = new JSONObject(read(dataUrl));
            JSONObject config = document.optJSONObject("appConfig");
            if (config != null) {
                for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    appConfig.put(key, config.getString(key));
                }
            }
            root = readBlock(document.getJSONObject("hierarchy"), 0);
        } catch (JSONException | ParseException e) {
            throw new IOException("Invalid content data at " + dataUrl, e);
        }
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private DisplayBlock readBlock(JSONObject json, int parentId)
            throws JSONException, ParseException, MalformedURLException {
        DisplayBlock block = new DisplayBlock(json.getInt("id"), json.getString("name"),
                json.getString("type"), parentId, json.optInt("partnerModuleId"));
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            block.items.add(readItem(items.getJSONObject(i), block.getPartnerModuleId()));
        }
        JSONArray children = json.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            block.getChildren().add(readBlock(children.getJSONObject(i), block.getId()));
        }
        return block;
    }

    private ContentItem readItem(JSONObject json, int moduleId)
            throws JSONException, ParseException, MalformedURLException {
        List<MediaItem> media = new ArrayList<>();
        JSONArray array = json.optJSONArray("media");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject m = array.getJSONObject(i);
            // Relative image addresses are resolved against the document's own address.
            media.add(new MediaItem(new URL(dataUrl, m.getString("url")).toString(),
                    m.getInt("width"), m.getInt("height"), m.optString("caption")));
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US);
        Date pubDate = iso.parse(json.getString("pubDate"));
        return new ContentItem(json.getString("guid"), json.getString("title"),
                json.optString("body"), json.optString("author"), pubDate, json.optString("link"),
                json.optString("badge"), json.optInt("partnerModuleId", moduleId), media);
    }

    public DisplayBlock getHierarchy() {
        return root;
    }

    public List<ContentItem> getContentItems(DisplayBlock block) {
        return new ArrayList<>(block.items);
    }

    /** The app-config values of the document; changes made here are seen by later reads. */
    public Map<String, String> getAppConfig() {
        return appConfig;
    }

    public void saveContentItem(ContentItem item) {
        item.saved = true;
    }

    public void removeSavedContentItem(ContentItem item) {
        item.saved = false;
    }

    public void reportContentListing(DisplayBlock block) {
        report("listing " + block.getId());
    }

    public void reportContentView(DisplayBlock block, ContentItem item) {
        report("view " + block.getId() + " " + item.getGuid());
    }

    public void reportCustomView(String pageViewId, int displayBlockId, Integer partnerModuleId) {
        report("custom " + pageViewId + " " + displayBlockId + " " + partnerModuleId);
    }

    private void report(String report) {
        reports.add(report);
        Log.i(TAG, "report: " + report);
    }

    /** The reports received so far, oldest first. */
    public List<String> getReports() {
        return new ArrayList<>(reports);
    }
}
