/*
 * Keeps one process-wide cache of theme resources read from up to three directories on disk:
 * strings, colors and dimensions go into in-memory maps, while image and animation lookups probe
 * the file system on every call. updateFromPaths must run first. It stores the directories, clears
 * every map, loads strings, then loads colors and dimensions, all while holding the instance lock.
 * String, color and dimension lookups read the maps under the same lock, and each retries with the
 * key's first underscore-separated prefix removed when the full key misses. Drawable XML is
 * rewritten to replace @color/ and @dimen/ references with literal values, then handed to
 * LsFlutterDrawableXmlManualInflater together with this instance and the current nesting depth.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 字符串：{@code {textDir}/values} 与 {@code {langDir}/values} 下各子目录中的 {@code .json}。同名字符串后者覆盖前者。
 * <p>
 * 颜色/尺寸：{@code {commonDir}/values/**.json}（仅 JSON，合并）；{@code {commonDir}/values/**.xml} 中含「dimen」文件名的文件解析 {@code &lt;dimen name=&quot;…&quot;&gt;}。
 * <p>
 * 动画：先查 langDir，再查 commonDir；依次尝试完整名与首个「_」之后的部分，扩展名 {@code ""|.json|.lottie}。
 * <p>
 * 图片：{@code {langDir|commonDir}/image}，或 {@code .../drawable} 下的 png/xml 等（xml 在 {@link #loadDrawableForResourceName} 内替换引用后交给 {@link LsFlutterDrawableXmlManualInflater}）。
 */
public final class LsFlutterThemePathCache {

    private static final String TAG = "LsFlutterThemePathCache";
    /**
     * loadDrawableForResourceName returns null only when xmlDepth is greater than this, so depths
     * 0 through 12 are loaded.
     */
    private static final int MAX_DRAWABLE_XML_RECURSION = 12;
    /**
     * resolveColorArgbWithRefChain gives up when depth reaches this value, so it inspects the
     * start key plus at most 15 referenced keys.
     */
    private static final int MAX_COLOR_REF_CHAIN_DEPTH = 16;
    /**
     * Group 1 captures the referenced name, which is limited to letters, digits, underscores and
     * dots, so the match ends at the first quote or other character.
     */
    private static final Pattern PATTERN_COLOR_REF = Pattern.compile("@color/([a-zA-Z0-9_.]+)");
    private static final Pattern PATTERN_DIMEN_REF = Pattern.compile("@dimen/([a-zA-Z0-9_.]+)");
    private static final String FOLDER_VALUES = "values";
    private static final String FOLDER_IMAGE = "image";
    private static final String FOLDER_DRAWABLE = "drawable";
    private static final String FOLDER_ANIMATION = "animation";

    /**
     * Filled only by parseJsonFile. Because later files overwrite earlier ones with the same key,
     * the load order in updateFromPaths and loadStringsFromThemeDir decides which value wins.
     */
    private final Map<String, String> stringMap = new HashMap<>();
    /**
     * color：{@code &lt;key,argb int&gt;}（int 格式）
     */
    private final Map<String, Integer> colorArgbMap = new HashMap<>();
    /**
     * color：{@code &lt;key,string value&gt;}（@color/xxx）
     */
    private final Map<String, String> colorRefMap = new HashMap<>();
    /**
     * dimen：{@code &lt;key,string value&gt;}（原始尺寸字符串）
     */
    private final Map<String, String> dimenRawMap = new HashMap<>();
    /**
     * dimen：{@code &lt;key,string value&gt;}（@dimen/xxx）
     */
    private final Map<String, String> dimenRefMap = new HashMap<>();
    /**
     * These fields are written inside synchronized updateFromPaths but read without the lock by
     * the path resolvers and getters, so volatile is what makes the new values visible to those
     * readers.
     */
    private volatile String commonDir;
    private volatile String langDir;
    private volatile String textDir;

    private LsFlutterThemePathCache() {
    }

    /**
     * 将方括号内的键名拼进缺失提示文案。
     */
    public static String missingPlaceholder(String bracketKey) {
        // Wraps the key in square brackets after a fixed label and a colon; for example, key abc
        // becomes [label:abc].
        return "[\u7f3a\u5931:" + bracketKey + "]";
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB and named colors; for example, "#80FF0000" gives
     * 0x80FF0000. Empty or unparseable text gives null and a warning.
     */
    private static Integer parseColorArgb(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            return Color.parseColor(s.trim());
        } catch (Exception e) {
            Log.w(TAG, "parseColorArgb: " + s);
            return null;
        }
    }

    /**
     * Returns "" for an empty file or one too large for a byte array. Otherwise it sizes the
     * buffer to the file length and decodes, as UTF-8, whatever a single read call returns.
     */
    private static String readFileUtf8(File f) throws IOException {
        long len = f.length();
        if (len <= 0 || len > Integer.MAX_VALUE - 8) {
            return "";
        }
        byte[] buf = new byte[(int) len];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = in.read(buf);
            if (n <= 0) {
                return "";
            }
            return new String(buf, 0, n, StandardCharsets.UTF_8);
        }
    }

    /**
     * Must be called while the parser is on a START_TAG. It collects every TEXT event, including
     * text inside nested children, until the END_TAG at that same depth, and leaves the parser on
     * that END_TAG so the caller's next() moves past the element. Text that is blank after
     * trimming gives null.
     */
    private static String readTagInnerText(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        StringBuilder sb = new StringBuilder();
        int t = parser.next();
        while (t != XmlPullParser.END_DOCUMENT) {
            if (t == XmlPullParser.TEXT) {
                String tx = parser.getText();
                if (tx != null) {
                    sb.append(tx);
                }
            } else if (t == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
            t = parser.next();
        }
        String r = sb.toString().trim();
        return r.isEmpty() ? null : r;
    }

    /**
     * Extensions are tried in array order and the first regular file wins; an empty extension
     * listed first means an exact file name beats any suffixed one.
     */
    private static String tryFileWithExtensions(String dirPath, String baseName, String[] extensions) {
        for (String ext : extensions) {
            File f = new File(dirPath, baseName + ext);
            if (f.isFile()) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    public static LsFlutterThemePathCache getInstance() {
        return INSTANCE;
    }

    /**
     * Created eagerly when the class initializes, so getInstance never returns null and needs no
     * locking.
     */
    private static final LsFlutterThemePathCache INSTANCE = new LsFlutterThemePathCache();

    public String getCommonDir() {
        return commonDir;
    }

    /**
     * Returns 0 when the name is unknown, even after the prefix-stripped retry, when context is
     * null, or when the value cannot be parsed.
     */
    public float getDimension(Context context, String name) {
        String raw = lookupDimenRaw(name);
        if (TextUtils.isEmpty(raw)) {
            return 0f;
        }
        if (context == null) {
            return 0f;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return parseDimenToPixels(raw, dm);
    }

    /**
     * Same lookup as getDimension, but the pixel value is rounded to the nearest integer; for
     * example, 10.5 px becomes 11.
     */
    public int getDimensionPixelSize(Context context, String name) {
        String raw = lookupDimenRaw(name);
        if (TextUtils.isEmpty(raw)) {
            return 0;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return parseDimenToPixelSize(raw, dm);
    }

    public String getLangDir() {
        return langDir;
    }

    /**
     * Exact key only; unlike lookupString, there is no retry with the prefix stripped.
     */
    public synchronized String getString(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return stringMap.get(name);
    }

    public Drawable loadDrawableForResourceName(Context context, String resourceBaseName) {
        // Top-level calls start at depth 0.
        return loadDrawableForResourceName(context, resourceBaseName, 0);
    }

    public synchronized Integer lookupColorArgb(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        HashSet<String> visited = new HashSet<>();
        Integer direct = resolveColorArgbWithRefChain(key, visited, 0);
        if (direct != null) {
            return direct;
        }

        int idx = key.indexOf('_');
        // Rejects keys with no underscore (-1), a leading underscore (0) or a trailing one, which
        // would leave an empty short key.
        if (idx <= 0 || idx >= key.length() - 1) {
            return null;
        }
        String shortKey = key.substring(idx + 1);
        // The visited set is reused for the second chain, so it is emptied; otherwise keys seen in
        // the first attempt would be mistaken for a cycle.
        visited.clear();
        Integer shortHit = resolveColorArgbWithRefChain(shortKey, visited, 0);
        if (shortHit != null) {
            // The short-key hit is cached under the full key, so the next call for
            // main_text_primary returns from the first chain lookup.
            colorArgbMap.put(key, shortHit);
        }
        return shortHit;
    }

    public synchronized String lookupDimenRaw(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String direct = dimenRawMap.get(key);
        if (direct != null) {
            return direct;
        }

        int idx = key.indexOf('_');
        if (idx <= 0 || idx >= key.length() - 1) {
            return null;
        }
        String shortKey = key.substring(idx + 1);
        return dimenRawMap.get(shortKey);
    }

    /**
     * 按 key 查在缓存中的字符串资源。先完整匹配，再尝试「{@code prefix_} 后接剩余」的短键
     * （例如 {@code main_login_phone_num} → {@code login_phone_num}）。
     */
    public synchronized String lookupString(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String direct = stringMap.get(key);
        if (direct != null) {
            return direct;
        }
        int idx = key.indexOf('_');
        if (idx <= 0 || idx >= key.length() - 1) {
            return null;
        }
        String shortKey = key.substring(idx + 1);
        return stringMap.get(shortKey);
    }

    /**
     * The caller owns the returned stream and must close it. The result is null when no file is
     * found or it cannot be opened.
     */
    public InputStream openAnimationStream(String resourceBaseName) {
        String path = resolveAnimationAbsolutePath(resourceBaseName);
        if (path == null) {
            return null;
        }
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            Log.w(TAG, "openAnimationStream: " + path, e);
            return null;
        }
    }

    /**
     * For each name candidate, the lang folder is checked before the common one, each with "",
     * .json and .lottie. For example, home_loading tries lang/animation/home_loading,
     * home_loading.json, home_loading.lottie, then the same three in common, and only then the
     * same sequence for loading.
     */
    public String resolveAnimationAbsolutePath(String resourceBaseName) {
        if (TextUtils.isEmpty(resourceBaseName)) {
            return null;
        }
        // A directory that is not set yields null, and that location is skipped rather than
        // resolved against the current working directory.
        String langAnim = TextUtils.isEmpty(langDir) ? null : new File(langDir, FOLDER_ANIMATION).getAbsolutePath();
        String commonAnim = TextUtils.isEmpty(commonDir) ? null : new File(commonDir, FOLDER_ANIMATION).getAbsolutePath();

        String[] nameCandidates;
        int x = resourceBaseName.indexOf('_');
        if (x > 0 && x < resourceBaseName.length() - 1) {
            nameCandidates = new String[]{
                    resourceBaseName,
                    resourceBaseName.substring(x + 1)
            };
        } else {
            nameCandidates = new String[]{resourceBaseName};
        }

        String[] exts = new String[]{"", ".json", ".lottie"};
        for (String stem : nameCandidates) {
            if (langAnim != null) {
                String p = tryFileWithExtensions(langAnim, stem, exts);
                if (p != null) {
                    return p;
                }
            }
            if (commonAnim != null) {
                String p = tryFileWithExtensions(commonAnim, stem, exts);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * For each name candidate, the order is lang image, common image, lang drawable, common
     * drawable. The full name found in any of the four folders therefore beats the short name.
     * Only the drawable folders also accept .xml.
     */
    public String resolveImageAbsolutePath(String resourceBaseName) {
        if (TextUtils.isEmpty(resourceBaseName)) {
            return null;
        }
        String langImage = TextUtils.isEmpty(langDir) ? null : new File(langDir, FOLDER_IMAGE).getAbsolutePath();
        String commonImage = TextUtils.isEmpty(commonDir) ? null : new File(commonDir, FOLDER_IMAGE).getAbsolutePath();
        String langDraw = TextUtils.isEmpty(langDir) ? null : new File(langDir, FOLDER_DRAWABLE).getAbsolutePath();
        String commonDraw = TextUtils.isEmpty(commonDir) ? null : new File(commonDir, FOLDER_DRAWABLE).getAbsolutePath();

        String[] nameCandidates;
        int x = resourceBaseName.indexOf('_');
        if (x > 0 && x < resourceBaseName.length() - 1) {
            nameCandidates = new String[]{
                    resourceBaseName,
                    resourceBaseName.substring(x + 1)
            };
        } else {
            nameCandidates = new String[]{resourceBaseName};
        }

        String[] imageExts = new String[]{"", ".png", ".webp", ".jpg", ".jpeg", ".gif"};
        String[] drawableExts = new String[]{"", ".xml", ".png", ".webp", ".jpg", ".jpeg", ".gif"};

        for (String stem : nameCandidates) {
            String p;
            if (langImage != null && (p = tryFileWithExtensions(langImage, stem, imageExts)) != null) {
                return p;
            }
            if (commonImage != null && (p = tryFileWithExtensions(commonImage, stem, imageExts)) != null) {
                return p;
            }
            if (langDraw != null && (p = tryFileWithExtensions(langDraw, stem, drawableExts)) != null) {
                return p;
            }
            if (commonDraw != null && (p = tryFileWithExtensions(commonDraw, stem, drawableExts)) != null) {
                return p;
            }
        }
        return null;
    }

    /**
     * All five maps are cleared even when the new directories are empty, so passing null paths
     * leaves an empty cache. Readers block on the lock until the reload finishes.
     */
    public synchronized void updateFromPaths(Context context, String commonDir, String langDir, String textDir) {
        this.commonDir = commonDir;
        this.langDir = langDir;
        this.textDir = textDir;
        stringMap.clear();
        colorArgbMap.clear();
        colorRefMap.clear();
        dimenRawMap.clear();
        dimenRefMap.clear();

        if (!TextUtils.isEmpty(textDir)) {
            // Loading textDir before langDir means a langDir string replaces a textDir string with
            // the same key.
            loadStringsFromThemeDir(textDir, "textDir");
        }
        if (!TextUtils.isEmpty(langDir)) {
            loadStringsFromThemeDir(langDir, "langDir");
        }
        Log.i(TAG, "strings loaded: count=" + stringMap.size()
                + " textDir=" + textDir + " langDir=" + langDir);

        if (!TextUtils.isEmpty(commonDir)) {
            // Colors and dimensions come only from commonDir. Color references are resolved lazily
            // at lookup time, while dimension references are resolved at the end of this load.
            loadColorsAndDimensFromCommon(commonDir);
        }
    }

    /**
     * The path comes from resolveImageAbsolutePath, so the search order and prefix fallback are
     * the same as there. xmlDepth is passed unchanged to the inflater, and anything deeper than
     * MAX_DRAWABLE_XML_RECURSION is refused before touching the file system.
     */
    public Drawable loadDrawableForResourceName(Context context, String resourceBaseName, int xmlDepth) {
        if (context == null || TextUtils.isEmpty(resourceBaseName)) {
            return null;
        }
        if (xmlDepth > MAX_DRAWABLE_XML_RECURSION) {
            Log.w(TAG, "loadDrawableForResourceName recursion limit: " + resourceBaseName);
            return null;
        }

        String abs = resolveImageAbsolutePath(resourceBaseName);
        if (abs == null) {
            return null;
        }
        File f = new File(abs);
        if (!f.isFile()) {
            return null;
        }

        // Only the .xml suffix selects the XML route; files matched with an empty extension fall
        // through to bitmap decoding.
        if (abs.toLowerCase().endsWith(".xml")) {
            String xml;
            try {
                xml = readFileUtf8(f);
            } catch (IOException e) {
                Log.w(TAG, "read drawable xml: " + abs, e);
                return null;
            }
            if (TextUtils.isEmpty(xml)) {
                return null;
            }
            // References are replaced before inflation, so the inflater sees literal #AARRGGBB
            // colors and raw dimension strings wherever the cache or app resources could resolve
            // them.
            String substituted = substituteDrawableXmlReferences(context, xml);
            Drawable manual = LsFlutterDrawableXmlManualInflater.tryInflate(this, substituted, context, abs, xmlDepth);
            if (manual != null) {
                return manual;
            }
            Log.w(TAG, "loadDrawableForResourceName manual drawable xml failed: " + abs);
            return null;
        }

        // Decodes the file at full size; unsupported or corrupt data makes BitmapFactory return
        // null, which is passed on.
        Bitmap bmp = BitmapFactory.decodeFile(abs);
        if (bmp == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bmp);
    }

    /**
     * 沿 {@code @color/xxx} 引用链解析 ARGB int，解析成功后缓存到 colorArgbMap。
     */
    private Integer resolveColorArgbWithRefChain(String key, Set<String> visiting, int depth) {
        if (depth >= MAX_COLOR_REF_CHAIN_DEPTH) {
            return null;
        }
        // Any key already resolved, whether defined literally or cached from an earlier chain,
        // returns here without walking further.
        Integer already = colorArgbMap.get(key);
        if (already != null) {
            return already;
        }
        // A key seen twice in one walk means a cycle, such as a → b → a, and it resolves to null.
        if (!visiting.add(key)) {
            return null;
        }
        String sub = colorRefMap.get(key);
        if (sub != null) {
            Integer inner = resolveColorArgbWithRefChain(sub, visiting, depth + 1);
            if (inner != null) {
                // Each level caches its own key on the way back, so every key along a successful
                // chain is cached after one lookup.
                colorArgbMap.put(key, inner);
            }
            return inner;
        }
        return null;
    }

    /**
     * Reads only the immediate subdirectories of values; files placed directly in values are
     * ignored. Subdirectories are processed in name order and JSON files within each in path
     * order, so the last file in that order wins a duplicate key.
     */
    private void loadStringsFromThemeDir(String themeBaseDir, String stage) {
        File d = new File(themeBaseDir);
        if (!d.isDirectory()) {
            Log.w(TAG, stage + " not a directory: " + themeBaseDir);
            return;
        }
        File values = new File(d, FOLDER_VALUES);
        if (!values.isDirectory()) {
            Log.w(TAG, "no values under " + stage + ": " + themeBaseDir);
            return;
        }
        File[] subs = values.listFiles(File::isDirectory);
        if (subs == null) {
            return;
        }
        ArrayList<File> subdirs = new ArrayList<>();
        for (File sub : subs) {
            subdirs.add(sub);
        }
        subdirs.sort(Comparator.comparing((File f) -> f.getName()));
        for (File sub : subdirs) {
            File[] jsonFiles = sub.listFiles();
            if (jsonFiles == null) {
                continue;
            }
            ArrayList<File> jsonList = new ArrayList<>();
            for (File f : jsonFiles) {
                String n = f.getName();
                if (n != null && n.toLowerCase(Locale.US).endsWith(".json")) {
                    jsonList.add(f);
                }
            }
            jsonList.sort(Comparator.comparing(File::getPath));
            for (File f : jsonList) {
                parseJsonFile(f);
            }
        }
    }

    /**
     * Only top-level keys are read. A string value is trimmed and stored if it is not blank. An
     * object with a $value member stores optString of that member, untrimmed, with non-strings
     * converted to text. Any other value type is skipped. A parse error is logged, and nothing
     * from that file is stored.
     */
    private void parseJsonFile(File f) {
        try {
            String text = readFileUtf8(f);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            JSONObject root = new JSONObject(text);
            Iterator<String> it = root.keys();
            while (it.hasNext()) {
                String k = it.next();
                if (k == null) {
                    continue;
                }
                Object v = root.opt(k);
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!TextUtils.isEmpty(s)) {
                        stringMap.put(k, s);
                    }
                    continue;
                }
                if (v instanceof JSONObject) {
                    JSONObject o = (JSONObject) v;
                    if (o.has("$value")) {
                        String val = o.optString("$value", "");
                        if (!TextUtils.isEmpty(val)) {
                            stringMap.put(k, val);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "parseJsonFile: " + f + " — " + e.getMessage());
        }
    }

    /**
     * Expects a root object with a nested colors object; other root members are ignored, and a
     * file without colors is skipped silently.
     */
    private void parseColorJsonFlatFile(File f) {
        try {
            String text = readFileUtf8(f);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            JSONObject root = new JSONObject(text);
            JSONObject colors = root.optJSONObject("colors");
            if (colors == null) {
                return;
            }
            applyStringColorEntriesFromJsonObject(colors);
        } catch (Exception e) {
            Log.w(TAG, "parseColorJsonFlatFile: " + f + " — " + e.getMessage());
        }
    }

    private void parseDimensFromValuesXml(File f) {
        try (InputStream fis = new FileInputStream(f)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, StandardCharsets.UTF_8.name());
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("dimen".equals(tag)) {
                        String name = parser.getAttributeValue(null, "name");
                        String inner = readTagInnerText(parser);
                        if (name != null && inner != null) {
                            putDimenEntry(name.trim(), inner.trim());
                        }
                    } else if ("color".equals(tag)) {
                        // The body of a color element is consumed here and discarded, so no color
                        // values are taken from XML.
                        readTagInnerText(parser);
                    }
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException e) {
            Log.w(TAG, "parseDimensFromValuesXml: " + f + " — " + e.getMessage());
        }
    }

    /**
     * Skips keys starting with "$" and any value that is not a non-blank string, so nested objects
     * and numbers are ignored.
     */
    private void applyStringColorEntriesFromJsonObject(JSONObject root) {
        Iterator<String> it = root.keys();
        while (it.hasNext()) {
            String k = it.next();
            if (k == null || k.startsWith("$")) {
                continue;
            }
            Object v = root.opt(k);
            if (!(v instanceof String)) {
                continue;
            }
            String s = ((String) v).trim();
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            putColorEntry(k, s);
        }
    }

    private void putColorEntry(String key, String raw) {
        // A value of @color/brand is stored as a reference to brand. Because the argb map is
        // checked first during resolution, a key that also has a literal color keeps the literal.
        if (raw.startsWith("@color/")) {
            colorRefMap.put(key, raw.replace("@color/", ""));
            return;
        }
        // Values that cannot be parsed are dropped after the warning in parseColorArgb.
        Integer argb = parseColorArgb(raw);
        if (argb != null) {
            colorArgbMap.put(key, argb);
        }
    }

    /**
     * Raw dimension text is not validated here; parseDimenToPixels interprets it only when it is
     * requested.
     */
    private void putDimenEntry(String key, String raw) {
        if (raw.startsWith("@dimen/")) {
            dimenRefMap.put(key, raw.replace("@dimen/", ""));
            return;
        }
        dimenRawMap.put(key, raw);
    }

    private void loadColorsAndDimensFromCommon(String commonBaseDir) {
        File values = new File(commonBaseDir, FOLDER_VALUES);
        if (!values.isDirectory()) {
            Log.w(TAG, "common values missing: " + values);
            return;
        }
        // This only checks that the directory can be listed; the actual collection below walks the
        // whole tree recursively.
        File[] list = values.listFiles();
        if (list == null) {
            Log.w(TAG, "listFiles failed: " + values);
            return;
        }
        ArrayList<File> jsonColors = new ArrayList<>();
        // Every .json under values, at any depth, is read as a color file, in full-path order, so
        // a later path overrides an earlier one.
        collectValuesFilesRecursive(values, ".json", jsonColors);
        jsonColors.sort(Comparator.comparing(File::getPath));
        for (File f : jsonColors) {
            parseColorJsonFlatFile(f);
        }
        ArrayList<File> dimXml = new ArrayList<>();
        collectValuesFilesRecursive(values, ".xml", dimXml);
        dimXml.sort(Comparator.comparing(File::getPath));
        for (File f : dimXml) {
            String lower = f.getName().toLowerCase(Locale.US);
            // Only XML files whose lower-cased name contains dimen, such as dimens.xml, are
            // parsed.
            if (lower.contains("dimen")) {
                parseDimensFromValuesXml(f);
            }
        }
        // Runs after all dimension files are loaded so that a reference can point to a value
        // defined in any file.
        resolveDimenRefs();
    }

    /**
     * 收集 values 下所有指定后缀文件（含子目录）。
     */
    private static void collectValuesFilesRecursive(File dir, String suffixLower, List<File> out) {
        // Returns nothing for a directory that cannot be listed. Suffix matching is
        // case-insensitive, so DATA.JSON matches .json.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.isFile()) {
                String n = c.getName();
                if (n != null && n.toLowerCase(Locale.US).endsWith(suffixLower)) {
                    out.add(c);
                }
            } else if (c.isDirectory()) {
                collectValuesFilesRecursive(c, suffixLower, out);
            }
        }
    }

    /**
     * Resolves one hop per entry: a reference is copied only when its target already has a raw
     * value at that moment, and a key that already has its own raw value keeps it.
     */
    private void resolveDimenRefs() {
        for (Map.Entry<String, String> e : dimenRefMap.entrySet()) {
            String key = e.getKey();
            String refKey = e.getValue();
            if (!dimenRawMap.containsKey(key) && dimenRawMap.containsKey(refKey)) {
                dimenRawMap.put(key, dimenRawMap.get(refKey));
            }
        }
    }

    private String substituteDrawableXmlReferences(Context context, String xml) {
        if (TextUtils.isEmpty(xml)) {
            return xml;
        }
        // Colors are replaced before dimensions; the two patterns do not overlap, so the order
        // does not change the result.
        String out = replaceColorRefsInDrawableXml(context, xml);
        out = replaceDimenRefsInDrawableXml(out);
        return out;
    }

    private String replaceColorRefsInDrawableXml(Context context, String xml) {
        Matcher m = PATTERN_COLOR_REF.matcher(xml);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String colorKey = m.group(1);
            String hex = null;
            Integer argb = lookupColorArgb(colorKey);
            if (argb != null) {
                hex = String.format("#%08X", argb);
            } else if (context != null) {
                int resId = context.getResources().getIdentifier(colorKey, "color", context.getPackageName());
                if (resId != 0) {
                    int c = context.getColor(resId);
                    hex = String.format("#%08X", c);
                }
            }
            if (hex != null) {
                // quoteReplacement is needed because appendReplacement treats $ and backslash
                // specially.
                m.appendReplacement(sb, Matcher.quoteReplacement(hex));
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group(0)));
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String replaceDimenRefsInDrawableXml(String xml) {
        Matcher m = PATTERN_DIMEN_REF.matcher(xml);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String dk = m.group(1);
            String raw = lookupDimenRaw(dk);
            if (!TextUtils.isEmpty(raw)) {
                m.appendReplacement(sb, Matcher.quoteReplacement(raw.trim()));
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group(0)));
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static int parseDimenToPixelSize(String raw, DisplayMetrics dm) {
        float px = parseDimenToPixels(raw, dm);
        // Math.round rounds half up; for example, 2.5 px becomes 3.
        return Math.round(px);
    }

    /**
     * The unit suffix chooses the conversion. For example, at density 2.0, "8dp" gives 16f; sp
     * uses the font scale; pt uses the physical DPI; px and a bare number are returned as is. Any
     * unhandled unit, such as mm, or malformed text is logged and gives 0f.
     */
    public static float parseDimenToPixels(String rawIn, DisplayMetrics dm) {
        String raw = rawIn.trim();
        try {
            if (raw.endsWith("dp")) {
                float v = Float.parseFloat(raw.substring(0, raw.length() - 2).trim());
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, dm);
            }
            // "dip" is checked separately because a value like 12dip does not end with dp and
            // would otherwise fail to parse.
            if (raw.endsWith("dip")) {
                float v = Float.parseFloat(raw.substring(0, raw.length() - 3).trim());
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, dm);
            }
            if (raw.endsWith("sp")) {
                float v = Float.parseFloat(raw.substring(0, raw.length() - 2).trim());
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, dm);
            }
            if (raw.endsWith("px")) {
                return Float.parseFloat(raw.substring(0, raw.length() - 2).trim());
            }
            if (raw.endsWith("pt")) {
                float v = Float.parseFloat(raw.substring(0, raw.length() - 2).trim());
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, v, dm);
            }
            return Float.parseFloat(raw);
        } catch (Exception e) {
            Log.w(TAG, "parseDimenToPixels: " + raw);
            return 0f;
        }
    }
}
