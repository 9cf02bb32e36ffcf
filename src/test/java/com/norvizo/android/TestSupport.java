package com.norvizo.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvizo.android.managers.PageviewHandler;
import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;
import com.vervewireless.capi.Verve;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the tests, on the app as it starts with the data in stubs/. */
public final class TestSupport {

    /** Runs the main looper until the condition holds, for work answered from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    public static Verve api() {
        return VerveApplication.getInstance().getCAPI().getApi();
    }

    public static DisplayBlock block(int id) {
        return VerveApplication.getInstance().getCAPI().getMenuBlocks().get(id);
    }

    public static ContentItem item(int blockId, int index) {
        return api().getContentItems(block(blockId)).get(index);
    }

    /** Adds a page-view handler to the configuration that records each call: name, then args. */
    public static List<List<Object>> recordReports() {
        final List<List<Object>> calls = new ArrayList<>();
        PageviewHandler recorder = (PageviewHandler) Proxy.newProxyInstance(
                PageviewHandler.class.getClassLoader(), new Class<?>[]{PageviewHandler.class},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    call.addAll(Arrays.asList(args == null ? new Object[0] : args));
                    calls.add(call);
                    return null;
                });
        VerveApplication.getInstance().getConfiguration().getPageviewHandlers().add(recorder);
        return calls;
    }
}
