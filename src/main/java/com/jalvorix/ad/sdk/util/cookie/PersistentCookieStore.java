/*
 * Keeps HTTP cookies in one static map shared by every instance, and turns them into, or restores
 * them from, a Base64 JSON string. add and loadCookies both file a cookie under an http URI key
 * built from its domain and replace any cookie of the same name there. get gathers cookies from
 * every key whose host is the request host or a parent domain of it. Instance methods lock on the
 * class object, the same lock the static synchronized methods take.
 */
package com.jalvorix.ad.sdk.util.cookie;

import android.util.Base64;

import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.CollectionUtils;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersistentCookieStore implements CookieStore {

    public PersistentCookieStore() {
    }

    /**
     * Shared by every instance and by the static methods; each value holds the cookies filed under
     * one URI key.
     */
    public static Map<URI, Set<HttpCookie>> cookieMap = new HashMap<URI, Set<HttpCookie>>();

    /**
     * 添加一个新的Cookie
     *
     * @param uri
     * @param cookie
     */
    public void add(URI uri, HttpCookie cookie) {
        synchronized (PersistentCookieStore.class) {
            uri = normalizeUri(uri, cookie);
            // A key mapped to null is treated like a missing key, so a new set is created instead
            // of the null being dereferenced.
            if (!cookieMap.containsKey(uri) || cookieMap.get(uri) == null) {
                addNewCookie(uri, cookie);
            } else {
                replaceCookie(uri, cookie);
            }
        }
    }

    /**
     * 返回绑定在某个域名的Cookie
     *
     * @param uri
     */
    public List<HttpCookie> get(URI uri) {
        List<HttpCookie> target = new ArrayList<HttpCookie>();
        synchronized (PersistentCookieStore.class) {
            Set<URI> set = cookieMap.keySet();
            for (URI key : set) {
                // A key matches when the host equals it or ends with a dot plus it: a.example.com
                // matches example.com, but badexample.com does not. Path, expiry and secure flags
                // are not checked.
                if (domainMatches(uri.getHost(), key.getHost())) {
                    Set<HttpCookie> cookies = cookieMap.get(key);
                    if (cookies != null) {
                        target.addAll(cookies);
                    }
                }
            }
        }
        return target;
    }

    /**
     * 获取所有的Cookie
     */
    public List<HttpCookie> getCookies() {
        List<HttpCookie> target = new ArrayList<HttpCookie>();
        synchronized (PersistentCookieStore.class) {
            Set<URI> set = cookieMap.keySet();
            for (URI key : set) {
                Set<HttpCookie> cookies = cookieMap.get(key);
                if (cookies != null) {
                    target.addAll(cookies);
                }
            }
        }
        return target;
    }

    @Override
    public List<URI> getURIs() {
        synchronized (PersistentCookieStore.class) {
            // Returns a copy of the keys, so the caller can iterate it after the lock is released.
            return new ArrayList<URI>(cookieMap.keySet());
        }
    }

    /**
     * 删除指定Cookie
     *
     * @param url
     * @param cookie
     */
    public boolean remove(URI url, HttpCookie cookie) {
        return false;
    }

    /**
     * 删除所有Cookie
     */
    public boolean removeAll() {
        synchronized (PersistentCookieStore.class) {
            // True only when at least one key was present before clearing.
            boolean changed = !cookieMap.isEmpty();
            cookieMap.clear();
            return changed;
        }
    }

    /**
     * 加载Cookie
     *
     * @param cookieStr Cookie的字符串
     */
    public static synchronized void loadCookies(String cookieStr) {
        try {
            if (cookieStr == null || cookieStr == "") {
                return;
            }
            // The string is Base64 of a JSON object with a "cookies" array of key, value, domain
            // and path entries, the same shape encodeCookies writes.
            String cookieJson = new String(Base64.decode(cookieStr, Base64.DEFAULT));
            JSONObject jsonObject = new JSONObject(cookieJson);
            JSONArray jsonArray = jsonObject.optJSONArray("cookies");
            // A missing "cookies" array gives null here and the call throws; the catch below turns
            // that, or any malformed entry, into a silent stop, and entries already loaded stay in
            // the map.
            int count = jsonArray.length();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject cookiesObject = jsonArray.getJSONObject(i);
                String key = cookiesObject.optString("key");
                String value = cookiesObject.optString("value");
                String domain = cookiesObject.optString("domain");
                String path = cookiesObject.optString("path");
                HttpCookie httpCookie = new HttpCookie(key, value);
                httpCookie.setPath(path);
                httpCookie.setDomain(domain);
                // The saved version is not read back; every loaded cookie gets version 0.
                httpCookie.setVersion(0);
                // The dot is stripped only for the map key, after setDomain, so the cookie keeps
                // its leading-dot domain while the key matches the one normalizeUri builds.
                if (domain.startsWith(".")) {
                    domain = domain.substring(1);
                }
                URI uri = new URI("http", domain, "/", null);
                if (!cookieMap.containsKey(uri)) {
                    addNewCookie(uri, httpCookie);
                } else {
                    replaceCookie(uri, httpCookie);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以Base64的方式编码Cookie数据
     */
    public static synchronized String encodeCookies(PersistentCookieStore cookieStore) {
        // Returns null when nothing is stored; the map is static, so any non-null instance gives
        // the same output.
        if (cookieMap.isEmpty() || cookieStore == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            List<HttpCookie> httpCookieList = cookieStore.getCookies();
            JSONArray jsonArray = new JSONArray();
            if (!CollectionUtils.isEmpty(httpCookieList)) {
                for (int i = 0; i < httpCookieList.size(); i++) {
                    HttpCookie httpCookie = httpCookieList.get(i);
                    JSONObject cookieObject = new JSONObject();
                    cookieObject.put("key", httpCookie.getName());
                    cookieObject.put("value", httpCookie.getValue());
                    cookieObject.put("domain", httpCookie.getDomain());
                    cookieObject.put("path", httpCookie.getPath());
                    cookieObject.put("version", httpCookie.getVersion());
                    jsonArray.put(cookieObject);
                }
            }
            jsonObject.put("cookies", jsonArray);
        } catch (JSONException e) {
            ZCLogger.d("TAG", e.getMessage());
        }
        // Base64.DEFAULT inserts line breaks into long output, which Base64.decode with DEFAULT in
        // loadCookies accepts.
        return new String(Base64.encode(jsonObject.toString().getBytes(), Base64.DEFAULT));
    }

    /**
     * 判断Domain是否符合
     */
    private boolean domainMatches(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * 初始化http开始的标准uri
     *
     * @param uri    需要链接的Uri
     * @param cookie Cookie
     */
    private static URI normalizeUri(URI uri, HttpCookie cookie) {
        if (cookie.getDomain() != null) {
            String domain = cookie.getDomain();
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            try {
                // If the domain does not form a valid URI, the original uri is kept as the key.
                uri = new URI("http", domain, "/", null);
            } catch (URISyntaxException e) {
                ZCLogger.i("TAG", e.toString());
            }
        }
        return uri;
    }

    /**
     * 若Cookie不存在，创建一个新的Cookie
     *
     * @param uri
     * @param cookie
     */
    private static void addNewCookie(URI uri, HttpCookie cookie) {
        Set<HttpCookie> cookies = new HashSet<HttpCookie>();
        cookies.add(cookie);
        cookieMap.put(uri, cookies);
    }

    /**
     * 若Cookie存在，替换Cookie
     *
     * @param uri
     * @param cookie
     */
    private static synchronized void replaceCookie(URI uri, HttpCookie cookie) {
        // Matches are collected first and removed afterwards, because removing from the set while
        // iterating it would throw ConcurrentModificationException.
        List<HttpCookie> list = new ArrayList<HttpCookie>();
        for (HttpCookie tempCookie : cookieMap.get(uri)) {
            if (tempCookie.getName().equals(cookie.getName())) {
                list.add(tempCookie);
            }
        }
        cookieMap.get(uri).removeAll(list);
        // The key is left with one cookie for this exact name, the newest, whatever path the older
        // cookie had.
        cookieMap.get(uri).add(cookie);
    }

}
