/*
 * Builds a service URL from a base path, extra path segments and URL-encoded query parameters. It
 * keeps both a ready-made "&name=value" string and a list of the pairs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import ParamUtils.TextJoiner;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UrlAssembler {

    public class Params {
        public String name;
        public String value;

        public Params(String n, String v) {
            name = n;
            value = v;
        }
    }

    protected StringBuilder mParams = new StringBuilder();
    protected String mServicePath;
    private String mUrl;
    private List<Params> paramsList = new ArrayList<>();

    public UrlAssembler(String baseUrl) {
        this.mServicePath = baseUrl;
    }

    /**
     * Null or empty values are skipped; others are encoded as UTF-8 form data, so "a b" becomes
     * "a+b", and the cached URL is dropped.
     */
    public void addParam(String name, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        mParams.append("&").append(name).append("=");
        String encoded = "";
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
            mParams.append(encoded);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        paramsList.add(new Params(name, encoded));
        mUrl = null;
    }

    public void addParam(String name, int value) {
        addParam(name, Integer.toString(value));
    }

    public void addServicePathSegment(String seg) {
        mServicePath = TextJoiner.t(new StringBuilder(), mServicePath, "/", seg);
        mUrl = null;
    }

    /**
     * Rebuilds the query from the pair list with "?" before the first pair, as in base?k=v&m=w,
     * and leaves the counter untouched.
     */
    public String getURLWithoutSerino() {
        StringBuilder mParams = new StringBuilder(mServicePath);
        for (int i = 0; i < paramsList.size(); i++) {
            mParams.append(i == 0 ? "?" : "&");
            mParams.append(paramsList.get(i).name);
            mParams.append("=" + paramsList.get(i).value);
        }

        return mParams.toString();
    }

    /**
     * Each rebuild takes the next value of the static counter shared by all instances, as in
     * base?serino=3&k=v; repeat calls return the cached string until a change or resetUrl.
     */
    public String getUrl() {
        if (mUrl == null)
            mUrl = new StringBuilder(mServicePath).append("?serino=").append(++sSeriesNo).append(mParams)
                    .toString();
        return mUrl;
    }

    public void resetUrl() {
        mUrl = null;
    }

    private static int sSeriesNo = 0;
}
