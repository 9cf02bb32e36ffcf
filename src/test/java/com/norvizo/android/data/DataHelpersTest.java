/*
 * Checks three data helpers. LruCache is tested both with a count limit and with a sizing
 * function. ShortUrlResolver is tested against a local HTTP server that answers with a redirect, a
 * plain 200 or a 404. ThreadLatch is tested for holding threads in await while suspended until
 * resume or a timeout.
 */
package com.norvizo.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvizo.android.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataHelpersTest {

    @Test
    public void lruCacheEvictsTheEldestAndPromotesOnGet() {
        // The limit of 2 counts entries here.
        LruCache<String, String> cache = new LruCache<>(2);
        cache.put("a", "1");
        cache.put("b", "2");
        assertEquals("1", cache.get("a"));
        // get("a") made "a" the most recent entry, so adding "c" evicts "b" instead.
        cache.put("c", "3");
        assertNull(cache.justGet("b"));
        assertEquals(2, cache.size());

        // Sizes by byte length: x (6) plus y (3) is 9, within 10; adding z (4) makes 13, so the
        // eldest entry x goes, leaving 7.
        LruCache<String, byte[]> bytes = new LruCache<>(10, value -> value.length);
        bytes.put("x", new byte[6]);
        bytes.put("y", new byte[3]);
        assertEquals(9, bytes.cacheSize());
        bytes.put("z", new byte[4]);
        assertNull(bytes.justGet("x"));
        assertEquals(7, bytes.cacheSize());
    }

    @Test
    public void shortUrlResolvesThroughTheFirstRedirectAndCaches() throws Exception {
        // Port 0 lets the system pick a free port, read back later from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/short")) {
                // The result is this Location value itself, so the resolver takes the first
                // redirect without requesting its target.
                exchange.getResponseHeaders().add("Location", "http://127.0.0.1/long");
                exchange.sendResponseHeaders(301, -1);
            } else {
                // A length of -1 sends the headers with no response body.
                exchange.sendResponseHeaders(path.equals("/plain") ? 200 : 404, -1);
            }
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("resolved http://127.0.0.1/long", resolve(base + "/short"));
            // A URL that answers 200 without a redirect resolves to itself, and a 404 goes to
            // onFailed.
            assertEquals("resolved " + base + "/plain", resolve(base + "/plain"));
            assertTrue(resolve(base + "/missing").startsWith("failed"));
            server.stop(0);
            // Answered from the cache, at once, with the server gone.
            final List<String> cached = new ArrayList<>();
            ShortUrlResolver.getInstance().unshort(base + "/short", listener(cached));
            // No waitFor is needed: the cached answer was delivered before unshort returned.
            assertEquals("[resolved http://127.0.0.1/long]", cached.toString());
        } finally {
            // Stops the server again for the case where an assert failed before the earlier stop.
            server.stop(0);
        }
    }

    private static String resolve(String url) throws Exception {
        final List<String> result = new ArrayList<>();
        ShortUrlResolver.getInstance().unshort(url, listener(result));
        TestSupport.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    /**
     * Each callback prefixes its result, so a single string shows which callback ran.
     */
    private static ShortUrlListener listener(final List<String> result) {
        return new ShortUrlListener() {
            @Override
            public void onResolved(String originalUrl) {
                result.add("resolved " + originalUrl);
            }

            @Override
            public void onFailed(Exception e) {
                result.add("failed " + e);
            }
        };
    }

    @Test
    public void latchHoldsTheThreadUntilResumedOrTimedOut() throws Exception {
        final ThreadLatch latch = new ThreadLatch();
        // A new latch is not suspended, so await returns at once.
        latch.await();
        latch.suspend();
        Thread waiter = new Thread(() -> {
            try {
                latch.await();
            } catch (InterruptedException ignored) {
            }
        });
        waiter.start();
        waiter.join(200);
        // After 200 ms the waiter is still alive, so the suspended latch is holding it.
        assertTrue(waiter.isAlive());
        latch.resume();
        waiter.join(2000);
        assertFalse(waiter.isAlive());
        assertFalse(latch.isSuspended());

        // A resume that lands while the waiter is on its way into await is not lost: the waiter
        // is held at the latch's lock while resume() runs.
        latch.suspend();
        Thread late = new Thread(() -> {
            try {
                latch.await();
            } catch (InterruptedException ignored) {
            }
        });
        synchronized (latch) {
            late.start();
            // Spins until the late thread is BLOCKED on the latch's monitor, which this thread
            // holds.
            while (late.getState() != Thread.State.BLOCKED) {
                Thread.sleep(1);
            }
            latch.resume();
        }
        late.join(2000);
        assertFalse(late.isAlive());

        latch.suspend();
        long start = System.nanoTime();
        // await(150) returns after about 150 ms; the bound of 140 ms allows for clock slack, and
        // the latch stays suspended, so a timeout does not resume it.
        latch.await(150);
        assertTrue(System.nanoTime() - start >= 140_000_000L);
        assertTrue(latch.isSuspended());
    }
}
