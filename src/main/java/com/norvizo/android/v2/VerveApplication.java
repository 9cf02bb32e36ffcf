/*
 * Runs once at process start and makes the app's shared objects reachable through getInstance. The
 * order matters. The configuration must be loaded before its capi.data property is read, and the
 * content API must exist before the pageview handlers are given it and its root block.
 */
package com.norvizo.android.v2;

import android.app.Application;

import com.norvizo.android.Configuration;
import com.norvizo.android.R;
import com.norvizo.android.common.EventLogger;
import com.norvizo.android.managers.ContentApiManager;
import com.norvizo.android.managers.PageviewHandler;
import com.norvizo.android.v2.flexibleui.CSSStyleSheet;
import com.norvizo.android.v2.flexibleui.FlexibleUiHandler;
import com.vervewireless.capi.DisplayBlock;
import com.vervewireless.capi.Verve;

import java.io.IOException;

/**
 * Builds the app's parts: the logger, the configuration with its handlers, the content API and
 * the flexible UI. The content API reads the data named by the capi.data key of config.properties.
 */
public class VerveApplication extends Application {

    private static VerveApplication instance;

    private EventLogger eventLogger;
    private Configuration configuration;
    private ContentApiManager capi;
    private FlexibleUiHandler flexibleUiHandler;

    public static VerveApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that code calling getInstance during the steps below already finds the
        // application.
        instance = this;
        eventLogger = new EventLogger();
        configuration = new Configuration();
        Verve api;
        try {
            configuration.load();
            api = new Verve(configuration.getProperties().getProperty("capi.data"));
            flexibleUiHandler = new FlexibleUiHandler(
                    CSSStyleSheet.parse(getResources().openRawResource(R.raw.stylesheet)));
        } catch (IOException e) {
            // Any IOException while loading the configuration, opening the content API or reading
            // the stylesheet stops startup with an IllegalStateException that keeps the cause.
            throw new IllegalStateException("The app cannot start: " + e.getMessage(), e);
        }
        capi = new ContentApiManager(api);
        DisplayBlock root = api.getHierarchy();
        // Each handler is initialized before it receives the hierarchy's root.
        for (PageviewHandler handler : configuration.getPageviewHandlers()) {
            handler.init(this, api);
            handler.setHierarchy(root);
        }
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public ContentApiManager getCAPI() {
        return capi;
    }

    public FlexibleUiHandler getFlexibleUiHandler() {
        return flexibleUiHandler;
    }
}
