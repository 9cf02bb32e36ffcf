package com.norvizo.android.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.norvizo.android.common.Logger;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.MediaItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VerveUtils {

    private static final ExecutorService imageExecutor = Executors.newFixedThreadPool(2);

    /**
     * From Lollipop on, web views block mixed content and third-party cookies by default; badges
     * and embedded content need both.
     */
    public static void handleLollipopWebViewChanges(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    public static void showDialogOK(String title, String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The item's first media item with an image URL, or null.
     */
    public static MediaItem getMediaItemWithThumbUrl(ContentItem item) {
        for (MediaItem media : item.getMediaItems()) {
            if (!TextUtils.isEmpty(media.getUrl())) {
                return media;
            }
        }
        return null;
    }

    /**
     * The URL to fetch the image from for a cell of the given size. The content API delivers its
     * images at one size, which the image view scales, so this is the image's own URL.
     */
    public static String getThumbUrl(MediaItem media, int width, int height, boolean crop) {
        return media.getUrl();
    }

    /**
     * Fetches the image off the main thread and sets it on the view, unless the view was given
     * another URL in the meantime.
     */
    public static void downloadListingImage(ContentItem item, final ImageView image, final String url) {
        image.setTag(url);
        imageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    Logger.logWarning("Listing image not loaded: " + url, e);
                    return;
                }
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(image.getTag())) {
                            image.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public static String formatNewsPubDate(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    /**
     * Dark when the colour's perceived brightness is below half.
     */
    public static boolean isColorDark(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color);
        return brightness < 128;
    }

    public static int pixFromDip(int dip, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }
}
