/*
 * Checks how Session builds API, ajax, checkout and home URLs and works out the server time
 * difference. Setters on one instance feed the static builders, so setUp fixes the base URL, an
 * empty session key and affiliate 7 before each test.
 */
package com.calvezo.app.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static final String API = "http://tv.test/api/";

    private final Session mSession = new Session();
    private final Hashtable<String, String> mParams = new Hashtable<>();

    @Before
    public void setUp() {
        mSession.setBaseUrl("http://tv.test");
        mSession.setSession("");
        mSession.setAffiliateId("7");
        mParams.put("q", "a b");
    }

    @Test
    public void buildsUrlsWithoutSession() {
        // Spaces, the leading slash and the query part are dropped. With no session key a bare
        // path gains no affiliate, but a path with parameters does.
        assertEquals(API + "channels", Session.url(" /channels?id=5 "));
        assertEquals(API + "search?q=a+b&affid=7", Session.url("search", mParams));
        assertEquals("http://tv.test/ajax/epg?q=a+b", Session.ajaxUrl("/epg", mParams));
        assertEquals("http://tv.test/ajax/epg", Session.ajaxUrl("epg", new Hashtable()));
        assertEquals("q=a+b", Session.getParams(mParams));
        assertEquals("", Session.getParams(null));
        assertEquals("http://tv.test/checkout", mSession.getCheckoutUrl());
        assertEquals("http://tv.test", mSession.getHomeUrl());
        assertEquals(API, Session.getApiUrl());
    }

    @Test
    public void addsSessionKeyAndAffiliateOnce() {
        // The key is form-encoded, so k&1 becomes k%261; session_key and affid already in the map
        // give way to the session's own values, and an empty affiliate id adds nothing.
        mSession.setSession("k&1");
        assertEquals(API + "channels?session_key=k%261&affid=7", Session.url("channels"));
        assertEquals(API + "search?session_key=k%261", Session.url("search", new Hashtable()));
        mParams.put("session_key", "x");
        mParams.put("affid", "y");
        assertEquals(API + "search?session_key=k%261&q=a+b&affid=7",
                Session.url("search", mParams));
        mSession.setAffiliateId("");
        assertEquals(API + "channels?session_key=k%261", Session.url("channels"));
    }

    @Test
    public void serverTimeGivesDiffTime() {
        long before = Session.getUserTime();
        mSession.setServerTime(before + 10);
        long diff = Session.getDiffTime();
        // The clock may tick between the two reads, so the difference can fall one second short of
        // 10.
        assertTrue(diff <= 10 && diff >= before + 10 - Session.getUserTime());
    }
}
