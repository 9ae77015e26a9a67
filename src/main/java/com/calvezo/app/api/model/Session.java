/*
 * Builds URLs for the server API, ajax and checkout endpoints from one base URL, and keeps the
 * session key, affiliate id and clock offset. Every field is static, so the instance setters
 * change state shared by all instances and by the static builders. setBaseUrl must run before any
 * builder, or the builders start from an empty prefix. The api builders add session_key and affid
 * parameters, and the ajax builder adds only the caller's parameters.
 */
package com.calvezo.app.api.model;

import android.text.TextUtils;

import com.calvezo.util.Log;
import com.google.common.base.Charsets;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

public class Session {

    /**
     * Server clock minus device clock, in seconds.
     */
    private static long _diffTime = 0;

    private static String _baseUrl = "";
    private static String _url = "";
    private static String _ajaxUrl = "";
    private static String _checkoutUrl = "";
    private static String _affiliateId = "";
    private static String _session = "";

    public static String getSession() {
        return _session;
    }

    public void setSession(String session) {
        _session = session;
    }

    public void setAffiliateId(String affiliateId) {
        _affiliateId = affiliateId;
    }

    public String getAffiliateId() {
        return _affiliateId;
    }

    public static long getDiffTime() {
        return _diffTime;
    }

    public static long getUserTime() {
        return System.currentTimeMillis() / 1000;
    }

    public void setServerTime(long serverTime) {
        // With server time 1700 and device time 1650 this stores 50, so the server is ahead by 50
        // seconds.
        _diffTime = serverTime - getUserTime();
    }

    public void setBaseUrl(String baseUrl) {
        _baseUrl = baseUrl;
        // The base is used exactly as given, so a trailing slash on it produces a double slash in
        // each derived URL.
        _url = baseUrl + "/api/";
        _ajaxUrl = baseUrl + "/ajax/";
        _checkoutUrl = baseUrl + "/checkout";
    }

    public static String url(String path) {
        String result;
        String session = getSession();
        // With no session, affid is not added either. Only the bare path is returned.
        if (session == null || session.length() <= 0) {
            result = _url  + _checkUrlPath(path);
        } else {
            result = _url  + _checkUrlPath(path) + "?session_key=" + encode(session);
            if (!TextUtils.isEmpty(_affiliateId)) {
                result = result + "&affid=" + encode(_affiliateId);
            }
        }

        return result;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, Charsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this fallback returns the raw value only in
            // theory.
            return value;
        }
    }

    /**
     * params must be non-null, with String keys and values. Parameter order follows Hashtable
     * enumeration, not insertion order.
     */
    public static String url(String path, Hashtable params) {
        String session = getSession();
        String result = _url  + _checkUrlPath(path);
        String separator = "?";

        if (!TextUtils.isEmpty(session)) {
            result = result + separator + "session_key=" + encode(session);
            separator = "&";
        }

        // Empty params return here, before affid is appended.
        if (params.size() == 0) {
            return result;
        }

        // These keys are removed from the caller's own table so they are not duplicated with the
        // values this method adds.
        params.remove("session_key");
        params.remove("affid");

        Enumeration e = params.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            result += separator + ((String) key) + "=" + encode((String) params.get(key));
            separator = "&";
        }

        if (!TextUtils.isEmpty(_affiliateId)) {
            result = result + separator + "affid=" + encode(_affiliateId);
        }

        return result;
    }

    /**
     * Gives a query string with no leading "?". Null or empty params give "".
     */
    public static String getParams(Hashtable params) {
        String result = "";

        if (params != null && params.size() > 0) {
            String separator = "";
            Enumeration e = params.keys();
            while (e.hasMoreElements()) {
                Object key = e.nextElement();
                result += separator + ((String) key) + "=" + encode((String) params.get(key));
                separator = "&";
            }
        }

        return result;
    }

    /**
     * Adds no session_key or affid, only the caller's params.
     */
    public static String ajaxUrl(String path, Hashtable params) {
        String result = _ajaxUrl + _checkUrlPath(path);

        if (params.size() == 0) {
            return result;
        }

        String separator = "?";
        Enumeration e = params.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            result += separator + ((String) key) + "=" + encode((String) params.get(key));
            separator = "&";
        }

        return result;
    }

    public String getCheckoutUrl() {
        return _checkoutUrl;
    }

    public String getHomeUrl() {
        return _baseUrl;
    }

    public static String getApiUrl() {
        return _url;
    }

    /**
     * Trims, strips one leading slash and drops any query part, so " /channels?x=1 " becomes
     * "channels". The path must hold at least one non-space character, or charAt(0) throws.
     */
    private static String _checkUrlPath(String path) {
        String result = path.trim();
        int start = 0;
        if (result.charAt(0) == '/') {
            start = 1;
        }

        result = result.substring(start);
        int qmIndex = result.indexOf('?');
        if (qmIndex != -1) {
            Log.d("URL Builder: Path have parameters! Removing...");
            result = result.substring(0, qmIndex);
        }

        // A path such as "/" ends up empty here. It is logged but still returned.
        if (result.length() == 0) {
            Log.d("URL Builder: Path is empty!");
        }

        return result;
    }
}
