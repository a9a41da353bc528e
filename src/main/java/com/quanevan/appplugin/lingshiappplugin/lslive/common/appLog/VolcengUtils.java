/*
 * Maps page and view resource keys to readable names using the android_id_mapping XML resource.
 * The XML is parsed on first use into MappingAV entries, one per activity element, each holding
 * MappingId entries for its id elements. getMappingAv does a linear search of that list and caches
 * hits by key, while getAVName and getIdName return "" on any miss. updateMappingAVList clears the
 * cache and parses the XML again.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog.model.MappingAV;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog.model.MappingId;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VolcengUtils {
    private Context mContext;
    /**
     * Null until getMappingAVList first runs; parseIdXml never returns null, so afterwards it
     * holds a list, possibly empty.
     */
    private List<MappingAV> mappingAVList;
    /**
     * Stores only successful lookups, so an unknown key rescans the whole list on every call.
     */
    private Map<String, MappingAV> avCacheMap = new HashMap<>();

    public VolcengUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 根据activity的类名，找到指定名字
     * 
     * @param avKey
     * @return
     */
    public String getAVName(String avKey) {
        if (!TextUtils.isEmpty(avKey)) {
            MappingAV mappingAV = getMappingAv(avKey);
            if (mappingAV != null) {
                return mappingAV.getAvName();
            }
        }
        return "";
    }

    /**
     * Resolves the page first, ignoring any scene suffix, then finds the id within that page; a
     * miss at either step returns "".
     */
    public String getIdName(String avKey, String idKey) {
        if (!TextUtils.isEmpty(avKey)) {
            MappingAV mappingAV = null;
            if (avKey.contains(VolcengHelper.suffix)) {
                //区分不同的key
                String[] avValueStrings = avKey.split(VolcengHelper.suffix);
                mappingAV = getMappingAv(avValueStrings[0]);
            } else {
                mappingAV = getMappingAv(avKey);
            }
            if (mappingAV != null) {
                MappingId mappingId = mappingAV.getMappingId(idKey);
                if (mappingId != null) {
                    return mappingId.getIdName();
                }
            }
        }
        return "";
    }

    /**
     * 获取映射列表，首次调用时解析xml
     * @return
     */
    public List<MappingAV> getMappingAVList() {
        if (mappingAVList == null) {
            mappingAVList = parseIdXml();
        }
        return mappingAVList;
    }

    public MappingAV getMappingAv(String avKey) {
        MappingAV av = null;
        av = avCacheMap.get(avKey);
        if (av == null) {
            List<MappingAV> list = getMappingAVList();
            if (list != null) {
                for (MappingAV mAV : list) {
                    // With duplicate activity keys in the XML, the first one in document order is
                    // used and cached.
                    if (avKey.equals(mAV.getAvKey())) {
                        av = mAV;
                        avCacheMap.put(avKey, mAV);
                        break;
                    }
                }
            }
        }
        return av;
    }

    /**
     * 解析xml
     * 
     */
    public List<MappingAV> parseIdXml() {
        List<MappingAV> avList = new ArrayList<MappingAV>();
        XmlResourceParser pp = null;
        try {
            MappingAV av = null;
            MappingId mid = null;
            String startTag = "";
            String endTag = "";
            String name = "";
            String value = "";
            SkinManager skinManager = SkinManager.getInstance();
            // Resources from the skin manager are preferred, falling back to the context's own, so
            // a skin package can supply its own mapping XML.
            Resources rs = skinManager.getResources();
            if (null==rs) {
                rs = mContext.getResources();
            }
            pp = rs.getXml(AppResources.xml.android_id_mapping);
            int eventCode = pp.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    startTag = pp.getName();
                    // Only activity and id elements are read; any other tag is ignored.
                    if ("activity".equals(startTag) || "id".equals(startTag)) {
                        // 初始化属性
                        name = pp.getAttributeValue(null, "name");
                        value = pp.getAttributeValue(null, "value");

                        if ("activity".equals(startTag)) {
                            av = new MappingAV(name, value);
                        }
                        if ("id".equals(startTag)) {
                            mid = new MappingId(name, value);
                            // Each id is attached to the most recent activity element read; ids
                            // that come before the first activity are dropped.
                            if (av != null) {
                                av.mIdList.add(mid);
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endTag = pp.getName();
                    if ("activity".equals(endTag)) {
                        // An activity is added to the list only when its end tag is reached, after
                        // all its ids have been attached.
                        avList.add(av);
                    }
                    break;
                default:
                    break;
                }
                eventCode = pp.next();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the parser releases the resource whether parsing succeeded or failed.
            if (pp != null) {
                pp.close();
            }
        }
        return avList;
    }

    /**
     * 更新配置文件
     */
    public void updateMappingAVList() {
        // The lock is the current list; the cache is cleared first so no stale entries survive the
        // re-parse.
        synchronized (getMappingAVList()) {
            avCacheMap.clear();
            mappingAVList.clear();
            mappingAVList = parseIdXml();
        }
    }
}
