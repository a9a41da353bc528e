/*
 * Builds a request URL from a base path, extra path segments and an encoded query string, and
 * caches the joined result until a change clears it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.oss;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OssUrlAssembler {
    static private int sSeriesNo = 0;

    protected String mServicePath;
    protected StringBuilder mParams = new StringBuilder();
    private String mUrl=null;

    public OssUrlAssembler(String servicePath) {
        mServicePath = servicePath;

    }

    public void addServicePathSegment(String pathSegment){
        mServicePath = mServicePath + "/" + pathSegment;
        mUrl = null;
    }
    /**
     * Skips null or empty values. The first kept pair opens the query with ?, and later pairs use
     * &. Only the value is UTF-8 URL-encoded, and repeated keys are appended again, so adding a =
     * "x y" and then b = "1" yields ?a=x+y&b=1.
     */
    public void addParam(String key, String value) {
        if (value == null || value.isEmpty())
            return;
        if (TextUtils.isEmpty(mParams)) {
            mParams.append("?");
        } else {
            mParams.append("&");
        }
        mParams.append(key);
        mParams.append("=");
        try {
            mParams.append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mUrl=null;
    }

    public void addParam(String key, int value) {
        addParam(key, Integer.toString(value));
    }

    public String getUrl() {
        if (mUrl==null) {
            mUrl = new StringBuilder(mServicePath).append(mParams).toString();
        }
        return mUrl;
    }
    public void resetUrl() {
        mUrl=null;
    }
}
