/*
 * Reads config.properties from the classpath and turns its entries into plugin objects: each key
 * that starts with pageviewhandler., videoplayhandler. or publisher. names a class, which is
 * loaded by reflection and built with its no-argument constructor. Handler instances collect in
 * two lists, and a single Publisher is kept, with DefaultPublisher as the fallback. load() must
 * run before getPublisher() returns anything other than null. The constructor needs the
 * VerveApplication instance to exist already, because it fetches the event logger from it.
 */
package com.norvizo.android;

import com.norvizo.android.common.EventLogger;
import com.norvizo.android.common.Logger;
import com.norvizo.android.managers.PageviewHandler;
import com.norvizo.android.v2.VerveApplication;
import com.norvizo.android.v2.videoplayer.VideoPlayHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class Configuration {
    private Properties properties;
    private List<PageviewHandler> pageviewHandlers;
    private List<VideoPlayHandler> videoPlayHandlers;
    private Publisher publisher;

    private EventLogger eventLogger;

    public Configuration() {
        properties = new Properties();
        this.pageviewHandlers = new ArrayList<>();
        this.videoPlayHandlers = new ArrayList<>();
        this.eventLogger = VerveApplication.getInstance().getEventLogger();
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Returns the live list, not a copy, so anything a caller adds or removes changes this
     * configuration's own handlers.
     */
    public List<PageviewHandler> getPageviewHandlers() {
        return this.pageviewHandlers;
    }

    public List<VideoPlayHandler> getVideoPlayHandlers() {
        return this.videoPlayHandlers;
    }

    public Publisher getPublisher() {
        return this.publisher;
    }

    /**
     * try-with-resources closes the stream before the keys are walked. Only the key prefix
     * matters, so pageviewhandler.a and pageviewhandler.b each add one handler. keySet order is
     * not file order, so the handler lists are not in file order either.
     */
    public void load() throws IOException {
        try (InputStream in = Configuration.class.getClassLoader().getResourceAsStream("config.properties")) {
            properties.load(in);
        }

        Set<Object> keys = properties.keySet();
        for (Object keyObject : keys) {
            String key = keyObject.toString();
            String value = properties.getProperty(key);
            // Every entry is logged with its value at debug level, including keys that match no
            // prefix.
            this.eventLogger.logDebugConfig("Configuration", "Config[" + key + "] = '" + value + "'");
            if (key.startsWith("pageviewhandler.")) {
                loadPageviewHandler(value);
            } else if (key.startsWith("videoplayhandler.")) {
                loadVideoPlayHandler(value);
            } else if (key.startsWith("publisher.")) {
                loadPublisher(value);
            }
        }
        // Falls back when no publisher key exists, or when the last publisher key processed left
        // the field null.
        if (publisher == null) {
            publisher = new DefaultPublisher();
        }
    }

    /**
     * A class that cannot be found is skipped without a log entry. A class that cannot be
     * instantiated, for example because it is abstract or has no accessible no-argument
     * constructor, is logged as a warning and skipped. This method is public, so callers can also
     * add page-view handlers after load().
     */
    public void loadPageviewHandler(String className) {
        Class clazz;
        PageviewHandler handler = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            handler = (PageviewHandler) clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            this.eventLogger.logWarningConfig("Configuration", "Cannot create an instance of: " + className);
        }
        if (handler != null) {
            pageviewHandlers.add(handler);
        }
    }

    /**
     * Works the same way as loadPageviewHandler but is private, so video-play handlers come only
     * from load().
     */
    private void loadVideoPlayHandler(String className) {
        Class clazz;
        VideoPlayHandler handler = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            handler = (VideoPlayHandler) clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            this.eventLogger.logWarningConfig("Configuration", "Cannot create an instance o: " + className);
        }
        if (handler != null) {
            videoPlayHandlers.add(handler);
        }
    }

    /**
     * Replaces the publisher instead of appending to a list. A missing class logs a warning and
     * leaves the field unchanged. A failed instantiation sets the field to null, which drops any
     * earlier publisher. With several publisher. keys, the one iterated last wins.
     */
    public void loadPublisher(String className) {
        Class clazz;
        Publisher p = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.logWarning("Failed to load publisher with classname: " + className);
            return;
        }
        try {
            p = (Publisher) clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            this.eventLogger.logDebugConfig("Configuration", "Cannot create an instance of: " + className);
        }
        publisher = p;
    }
}
