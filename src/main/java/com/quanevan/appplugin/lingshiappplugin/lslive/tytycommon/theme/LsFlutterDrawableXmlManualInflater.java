/*
 * Builds Android Drawable objects from drawable XML text with a pull parser instead of the
 * platform inflater. tryInflate finds the root element and dispatches on its tag; selector and
 * layer-list items can nest shape, clip, layer-list and selector, while inset and clip parse only
 * an inline shape. Every parse method is entered on its element's START_TAG and returns with the
 * parser on the matching END_TAG, so the caller's own next() carries on after that element. Colors
 * and drawable references go through the shared LsFlutterThemePathCache, and dimensions through
 * its static parseDimenToPixels. Unsupported tags and attributes are only logged, and a method
 * yields null when it has nothing usable to build.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.StateSet;
import android.util.Xml;
import android.view.Gravity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 主题 drawable XML 手写解析（{@code shape} / {@code layer-list} / {@code selector} / {@code inset} 等），
 * 日志以 {@code [LsFlutterDrawableXml]} 为前缀，便于在 Logcat 过滤。
 *
 * <p><b>限制（显式不支持或仅部分实现）</b></p>
 * <ul>
 *   <li>其它根节点：返回 {@code null}</li>
 *   <li>{@code gradient type=radial|sweep}：手写路径不实现，返回 {@code null}</li>
 *   <li>{@code gradient} 仅单段 {@code startColor}–{@code endColor} 线性</li>
 * </ul>
 */
final class LsFlutterDrawableXmlManualInflater {

    /**
     * Used as the Logcat tag by both log paths; the same text is also repeated inside each message
     * as a bracketed prefix.
     */
    private static final String TAG_DRAWABLE_XML_MANUAL = "LsFlutterDrawableXml";

    /**
     * Namespace URI passed to getAttributeValue; attributes under any other namespace are not
     * read, except for the no-namespace fallback used for state attributes in
     * parseAndroidStateAttrs.
     */
    private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

    /** @drawable/name，允许包前缀 @android:drawable/... 或 @ns:drawable/... */
    private static final Pattern PATTERN_DRAWABLE_REF =
            Pattern.compile("@(?:\\w+:)?drawable/([a-zA-Z0-9_.]+)");

    private LsFlutterDrawableXmlManualInflater() {}

    /**
     * Writes one warning line with the detail first and the asset path last. logDrawableXmlManual
     * forwards here, so internal messages share this format; only the parse-error line in
     * tryInflate is written directly.
     */
    public static void logManualFallback(String resolvedAssetPath, String detail) {
        Log.w(TAG_DRAWABLE_XML_MANUAL, "[LsFlutterDrawableXml] " + detail + " | path=" + resolvedAssetPath);
    }

    private static void logDrawableXmlManual(String resolvedAssetPath, String detail) {
        logManualFallback(resolvedAssetPath, detail);
    }

    /**
     * 仅对手写支持之外的属性打日志。
     */
    private static void logUnsupportedAttributes(
            XmlPullParser parser,
            String elementKind,
            String path,
            String... supportedLocalNames) {
        // Built on each call from the varargs; when no names are passed, as for layer-list,
        // selector, padding and unknown children, every non-namespace attribute is reported.
        HashSet<String> allowed = new HashSet<>(Arrays.asList(supportedLocalNames));
        int n = parser.getAttributeCount();
        for (int i = 0; i < n; i++) {
            String name = parser.getAttributeName(i);
            // Namespace declarations can show up as attributes, and they are never reported.
            if (name != null && name.startsWith("xmlns")) {
                continue;
            }
            // Compares by local name only, so android:color and color both match "color"; the
            // namespace itself is not checked.
            String local = localXmlAttrName(name);
            if (TextUtils.isEmpty(local) || allowed.contains(local)) {
                continue;
            }
            // Logging only: the attribute is still ignored by the parse, and the returned drawable
            // is unaffected.
            logDrawableXmlManual(path, "[unsupported attr] <" + elementKind + "> @" + local);
        }
    }

    /**
     * Returns the text after the first colon, or the whole name when there is none; null gives an
     * empty string, which callers treat as nothing to check. Example: "android:state_pressed"
     * becomes "state_pressed".
     */
    private static String localXmlAttrName(String attrName) {
        if (attrName == null) {
            return "";
        }
        int idx = attrName.indexOf(':');
        return idx >= 0 ? attrName.substring(idx + 1) : attrName;
    }

    /**
     * Parses the whole string and returns the drawable for its root element. It returns null for
     * an unsupported root, for a construct a parse method rejects, for a document with no element,
     * or when any exception is thrown. depth is passed down unchanged and is raised by one only
     * when a drawable reference is handed back to the cache.
     */
    public static Drawable tryInflate(
            LsFlutterThemePathCache cache,
            String xml,
            Context context,
            String resolvedAssetPath,
            int depth) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Events before the root element are stepped over; the first START_TAG alone decides
            // the result, and nothing after its element is read.
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("shape".equals(tag)) {
                        // Root attributes are checked only here; shapes nested inside selector,
                        // layer-list, inset or clip skip this attribute check.
                        logUnsupportedAttributes(parser, "shape", resolvedAssetPath, "shape");
                        return parseShapeDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                    }
                    if ("layer-list".equals(tag)) {
                        logUnsupportedAttributes(parser, "layer-list", resolvedAssetPath);
                        return parseLayerListDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                    }
                    if ("selector".equals(tag)) {
                        logUnsupportedAttributes(parser, "selector", resolvedAssetPath);
                        return parseSelectorDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                    }
                    if ("inset".equals(tag)) {
                        logUnsupportedAttributes(parser, "inset", resolvedAssetPath,
                                "insetLeft", "insetRight", "insetTop", "insetBottom", "drawable");
                        return parseInsetDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                    }
                    // Any other root tag ends the parse at once with null.
                    logDrawableXmlManual(resolvedAssetPath, "[unsupported root tag] <" + tag + "> (try shape|layer-list|selector|inset)");
                    return null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Any exception from the parser or from the helpers it calls ends here; only the
            // message is logged, without the stack trace.
            Log.w(TAG_DRAWABLE_XML_MANUAL, "[LsFlutterDrawableXml] parse error | path=" + resolvedAssetPath + " — " + e.getMessage());
        }
        return null;
    }

    /**
     * Called with the parser on a <shape> START_TAG; reads the child tags into locals until the
     * matching </shape>, then builds one GradientDrawable from them. A repeated child overwrites
     * the values of the earlier one. Returns null only for a radial or sweep gradient that has
     * both colors.
     */
    private static Drawable parseShapeDrawableElement(
            LsFlutterThemePathCache cache,
            XmlPullParser parser,
            Context context,
            String resolvedAssetPath,
            int depth)
            throws IOException, XmlPullParserException {
        // An absent android:shape, or any value other than oval, line or ring, keeps the rectangle
        // default.
        int shapeVal = GradientDrawable.RECTANGLE;
        String shapeAttr = parser.getAttributeValue(NS_ANDROID, "shape");
        if ("oval".equals(shapeAttr)) {
            shapeVal = GradientDrawable.OVAL;
        } else if ("line".equals(shapeAttr)) {
            shapeVal = GradientDrawable.LINE;
        } else if ("ring".equals(shapeAttr)) {
            logDrawableXmlManual(resolvedAssetPath, "[partial] shape=ring (innerRadius/thickness 等未实现)");
            // The ring shape is set without innerRadius or thickness values, so GradientDrawable's
            // own defaults apply to them.
            shapeVal = GradientDrawable.RING;
        }

        // Depth of the <shape> START_TAG; the matching END_TAG reports the same depth, which tells
        // this element's close apart from the close of a nested element with the same name.
        int start = parser.getDepth();
        int type = parser.next();

        // Null, -1 and 0 mean "not given"; the build step after the loop checks each one before
        // applying anything.
        Integer solidColor = null;
        Integer gradStart = null;
        Integer gradEnd = null;
        Integer angleDeg = null;
        boolean radialOrSweep = false;

        int strokeW = -1;
        Integer strokeColor = null;
        float dashW = 0f;
        float dashGap = 0f;
        float[] cornerRadii = null;
        int sizeW = -1;
        int sizeH = -1;

        // Also stops at END_DOCUMENT, so truncated XML ends the loop instead of spinning.
        while (!(type == XmlPullParser.END_TAG && "shape".equals(parser.getName()) && parser.getDepth() == start)
                && type != XmlPullParser.END_DOCUMENT) {

            // END_TAG and TEXT events of the children pass through here; grandchildren arrive as
            // START_TAGs of their own and fall into the unsupported-child branch.
            if (type != XmlPullParser.START_TAG) {
                type = parser.next();
                continue;
            }

            String childTag = parser.getName();
            if ("solid".equals(childTag)) {
                logUnsupportedAttributes(parser, "solid", resolvedAssetPath, "color");
                String colorVal = parser.getAttributeValue(NS_ANDROID, "color");
                // An unresolvable color yields null, which leaves the shape unfilled unless a
                // gradient applies.
                solidColor = parseColorAttrForDrawable(cache, context, colorVal);
            } else if ("gradient".equals(childTag)) {
                logUnsupportedAttributes(parser, "gradient", resolvedAssetPath, "startColor", "endColor", "angle", "type");
                gradStart = parseColorAttrForDrawable(cache, context, parser.getAttributeValue(NS_ANDROID, "startColor"));
                gradEnd = parseColorAttrForDrawable(cache, context, parser.getAttributeValue(NS_ANDROID, "endColor"));
                String angleStr = parser.getAttributeValue(NS_ANDROID, "angle");
                // Only plain integers parse; "45.0" throws, is ignored and leaves angleDeg null,
                // so the gradient falls back to 0 degrees.
                if (!TextUtils.isEmpty(angleStr)) {
                    try {
                        angleDeg = Integer.parseInt(angleStr.trim());
                    } catch (NumberFormatException ignored) {
                    }
                }
                String typeAttr = parser.getAttributeValue(NS_ANDROID, "type");
                // Only recorded here; the rejection happens after the loop and only when both
                // colors resolved, so a radial gradient with a missing color does not return null.
                radialOrSweep = "radial".equals(typeAttr) || "sweep".equals(typeAttr);
            } else if ("size".equals(childTag)) {
                logUnsupportedAttributes(parser, "size", resolvedAssetPath, "width", "height");
                String wStr = parser.getAttributeValue(NS_ANDROID, "width");
                String hStr = parser.getAttributeValue(NS_ANDROID, "height");
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                if (!TextUtils.isEmpty(wStr)) {
                    // Width and height are kept apart, but setSize is called only when both are
                    // positive.
                    sizeW = Math.round(LsFlutterThemePathCache.parseDimenToPixels(wStr.trim(), dm));
                }
                if (!TextUtils.isEmpty(hStr)) {
                    sizeH = Math.round(LsFlutterThemePathCache.parseDimenToPixels(hStr.trim(), dm));
                }
            } else if ("corners".equals(childTag)) {
                logUnsupportedAttributes(parser, "corners", resolvedAssetPath,
                        "radius", "topLeftRadius", "topRightRadius", "bottomRightRadius", "bottomLeftRadius");
                cornerRadii = buildCornerRadiiFromCornersTag(parser, context);
            } else if ("stroke".equals(childTag)) {
                logUnsupportedAttributes(parser, "stroke", resolvedAssetPath, "width", "color", "dashWidth", "dashGap");
                String wStr = parser.getAttributeValue(NS_ANDROID, "width");
                if (!TextUtils.isEmpty(wStr)) {
                    // A width under 0.5 px rounds to 0, and a stroke of 0 or less is not applied.
                    strokeW = Math.round(
                            LsFlutterThemePathCache.parseDimenToPixels(wStr.trim(), context.getResources().getDisplayMetrics()));
                }
                String sc = parser.getAttributeValue(NS_ANDROID, "color");
                strokeColor = parseColorAttrForDrawable(cache, context, sc);
                // The radius helper serves as a general "dimension or default" reader here; with
                // the 0 defaults an absent dash keeps the stroke solid.
                dashW = parseCornerRadiusOrBase(parser, "dashWidth", dashW, context.getResources().getDisplayMetrics());
                dashGap = parseCornerRadiusOrBase(parser, "dashGap", dashGap, context.getResources().getDisplayMetrics());
            } else if ("padding".equals(childTag)) {
                // Padding values are never read; the element only produces these log lines.
                logDrawableXmlManual(resolvedAssetPath, "[unsupported child tag] <padding> under <shape>");
                logUnsupportedAttributes(parser, "padding", resolvedAssetPath);
            } else {
                logDrawableXmlManual(resolvedAssetPath, "[unsupported child tag] <" + childTag + "> under <shape>");
                logUnsupportedAttributes(parser, childTag, resolvedAssetPath);
            }
            // Steps past the child's START_TAG; the child's END_TAG is then passed over by the
            // non-START_TAG branch.
            type = parser.next();
        }

        // Both ends must resolve; a gradient missing one color falls back to the solid color, if
        // there is one.
        boolean hasGradient = gradStart != null && gradEnd != null;
        if (hasGradient && radialOrSweep) {
            logDrawableXmlManual(resolvedAssetPath, "[unsupported] gradient type=radial|sweep (manual path only linear)");
            return null;
        }

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(shapeVal);

        // The gradient wins over solid when both are present, whatever their order in the XML.
        if (hasGradient) {
            gd.setColors(new int[]{gradStart, gradEnd});
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // Example: angle 90 gives BOTTOM_TOP, and no angle gives LEFT_RIGHT.
            gd.setOrientation(angleDegToGradientOrientation(angleDeg != null ? angleDeg : 0));
        } else if (solidColor != null) {
            gd.setColor(solidColor);
        }

        // An all-zero array, as from a <corners> with no radius attributes, leaves the corners
        // square and skips setCornerRadii.
        if (cornerRadii != null && cornerRadiiHasPositive(cornerRadii)) {
            gd.setCornerRadii(cornerRadii);
        }

        if (strokeW > 0 && strokeColor != null) {
            gd.setStroke(strokeW, strokeColor, dashW, dashGap);
        }

        // A size with only one dimension given is dropped entirely.
        if (sizeW > 0 && sizeH > 0) {
            gd.setSize(sizeW, sizeH);
        }

        return gd;
    }

    /**
     * Reads android:radius as the shared base, and each per-corner attribute overrides it. The
     * result is the eight-value array setCornerRadii takes, with equal x and y per corner, in the
     * order top-left, top-right, bottom-right, bottom-left. Example: base R with only
     * topLeftRadius T gives {T, T, R, R, R, R, R, R}.
     */
    private static float[] buildCornerRadiiFromCornersTag(XmlPullParser parser, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float base = 0f;
        String r = parser.getAttributeValue(NS_ANDROID, "radius");
        if (!TextUtils.isEmpty(r)) {
            base = LsFlutterThemePathCache.parseDimenToPixels(r.trim(), dm);
        }

        float tlR = parseCornerRadiusOrBase(parser, "topLeftRadius", base, dm);
        float tlT = parseCornerRadiusOrBase(parser, "topRightRadius", base, dm);
        float brR = parseCornerRadiusOrBase(parser, "bottomRightRadius", base, dm);
        float brB = parseCornerRadiusOrBase(parser, "bottomLeftRadius", base, dm);

        return new float[]{
                tlR, tlR,
                tlT, tlT,
                brR, brR,
                brB, brB
        };
    }

    /**
     * Returns the default when the attribute is absent or empty, otherwise the parsed pixel value
     * as an unrounded float.
     */
    private static float parseCornerRadiusOrBase(XmlPullParser parser, String attrName, float baseIfMissing, DisplayMetrics dm) {
        String v = parser.getAttributeValue(NS_ANDROID, attrName);
        if (TextUtils.isEmpty(v)) {
            return baseIfMissing;
        }
        return LsFlutterThemePathCache.parseDimenToPixels(v.trim(), dm);
    }

    /**
     * A single positive entry is enough for the whole array, zeros included, to be applied;
     * negative entries never count.
     */
    private static boolean cornerRadiiHasPositive(float[] radii) {
        for (float rr : radii) {
            if (rr > 0f) {
                return true;
            }
        }
        return false;
    }

    /**
     * 角度按逆时针计；仅 45° 的整数倍有对应方向，其余回退 LEFT_RIGHT。
     */
    private static GradientDrawable.Orientation angleDegToGradientOrientation(int angleDeg) {
        // Normalizes negative and large angles too: -45 gives ((-45 % 360) + 360) % 360 = 315,
        // which is TL_BR, and 405 gives 45, which is BL_TR. An angle such as 30 reaches the
        // default.
        int a = ((angleDeg % 360) + 360) % 360;
        switch (a) {
            case 0:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    /**
     * 颜色：{@code #...} 直接解析；否则先查 {@link LsFlutterThemePathCache#lookupColorArgb}，
     * 未命中再走 {@code getIdentifier(color/...)}。
     */
    private static Integer parseColorAttrForDrawable(LsFlutterThemePathCache cache, Context context, String raw) {
        // Null, empty or unresolved input yields null, which callers treat as no color.
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        String t = raw.trim();
        if (t.startsWith("#")) {
            // Short forms are doubled digit by digit because Color.parseColor accepts only six or
            // eight hex digits: "#f0a" becomes "#ff00aa" and "#8f0a" becomes "#88ff00aa". Other
            // lengths pass through unchanged.
            if (t.length() == 4 || t.length() == 5) {
                StringBuilder sb = new StringBuilder("#");
                for (int i = 1; i < t.length(); i++) {
                    char c = t.charAt(i);
                    sb.append(c).append(c);
                }
                t = sb.toString();
            }
            // An unparseable hex string gives null instead of throwing out of the shape parse.
            try {
                return Color.parseColor(t);
            } catch (Exception e) {
                return null;
            }
        }
        // The trimmed text goes as written, including any reference prefix, first to the cache and
        // then to getIdentifier.
        Integer fromHook = cache.lookupColorArgb(t);
        if (fromHook != null) {
            return fromHook;
        }
        if (context != null) {
            String pkg = context.getPackageName();
            int id = context.getResources().getIdentifier(t, "color", pkg);
            // getIdentifier returns 0 when the app package has no color of that name, and the
            // method then returns null.
            if (id != 0) {
                return context.getColor(id);
            }
        }
        return null;
    }

    /**
     * Called on a <selector> START_TAG; each <item> that yields a drawable becomes one
     * StateListDrawable entry, added in document order. An inline child drawable takes precedence,
     * and the android:drawable attribute is the fallback. Returns null when no item produced a
     * drawable.
     */
    private static Drawable parseSelectorDrawableElement(
            LsFlutterThemePathCache cache,
            XmlPullParser parser,
            Context context,
            String resolvedAssetPath,
            int depth)
            throws IOException, XmlPullParserException {
        int start = parser.getDepth();
        int type = parser.next();
        StateListDrawable stateList = new StateListDrawable();
        int added = 0;

        while (!(type == XmlPullParser.END_TAG && "selector".equals(parser.getName()) && parser.getDepth() == start)
                && type != XmlPullParser.END_DOCUMENT) {

            if (type != XmlPullParser.START_TAG) {
                type = parser.next();
                continue;
            }

            String childTag = parser.getName();
            // Non-item START_TAGs are stepped over one event at a time, not skipped as a subtree,
            // so an item nested inside one is still visited as an entry.
            if (!"item".equals(childTag)) {
                type = parser.next();
                continue;
            }

            // Attributes must be read while the parser is still on the item START_TAG, before
            // next() moves it away.
            int[] states = parseAndroidStateAttrs(parser);
            String drawableRef = parser.getAttributeValue(NS_ANDROID, "drawable");
            int itemStart = parser.getDepth();
            int t2 = parser.next();

            // With several inline children, the drawable parsed last wins.
            Drawable itemDrawable = null;
            while (!(t2 == XmlPullParser.END_TAG && "item".equals(parser.getName())
                    && parser.getDepth() == itemStart)
                    && t2 != XmlPullParser.END_DOCUMENT) {
                if (t2 == XmlPullParser.START_TAG) {
                    String innerTag = parser.getName();
                    if ("shape".equals(innerTag)) {
                        // Each nested parse leaves the parser on the child's END_TAG, so the
                        // next() below continues inside the item.
                        itemDrawable = parseShapeDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                    } else if ("layer-list".equals(innerTag)) {
                        itemDrawable = parseLayerListDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                    } else if ("selector".equals(innerTag)) {
                        itemDrawable = parseSelectorDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                    } else if ("clip".equals(innerTag)) {
                        itemDrawable = parseClipDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                    } else {
                        logDrawableXmlManual(resolvedAssetPath, "[selector item] unsupported child <" + innerTag + ">");
                        // Skipping the whole subtree keeps the grandchildren of an unsupported
                        // child from being read as inline drawables.
                        skipCurrentElement(parser);
                    }
                }
                t2 = parser.next();
            }

            if (itemDrawable == null) {
                itemDrawable = resolveDrawableAttribute(cache, context, resolvedAssetPath, depth, drawableRef);
            }

            if (itemDrawable != null) {
                // An item without recognized state attributes matches every state; because
                // StateListDrawable picks the first matching entry, such an item placed early
                // hides the items after it.
                if (states == null || states.length == 0) {
                    stateList.addState(StateSet.WILD_CARD, itemDrawable);
                } else {
                    // Positive ids require the state and negative ids require its absence, as
                    // built by parseAndroidStateAttrs.
                    stateList.addState(states, itemDrawable);
                }
                // Items whose drawable is still null are dropped and not counted.
                added++;
            }

            type = parser.next();
        }

        return added > 0 ? stateList : null;
    }

    /**
     * Expects the parser on a START_TAG and leaves it on the END_TAG at the same depth; on any
     * other event it returns without moving. The caller's next() then steps past the element.
     */
    private static void skipCurrentElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int nest = parser.getDepth();
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            return;
        }
        int e = parser.next();
        while (e != XmlPullParser.END_DOCUMENT && !(e == XmlPullParser.END_TAG && parser.getDepth() == nest)) {
            e = parser.next();
        }
    }

    /**
     * Collects the recognized state attributes of the current item: "true" adds the attribute id
     * and "false" adds its negation, while other values and unknown state names are ignored.
     * Returns null instead of an empty array when nothing applies.
     */
    private static int[] parseAndroidStateAttrs(XmlPullParser parser) {
        ArrayList<Integer> list = new ArrayList<>();
        int n = parser.getAttributeCount();
        for (int i = 0; i < n; i++) {
            String fullName = parser.getAttributeName(i);
            if (fullName != null && fullName.startsWith("xmlns")) {
                continue;
            }
            String local = localXmlAttrName(fullName);
            if (!local.startsWith("state_")) {
                continue;
            }
            int attr = resolveAndroidStateAttrId(local);
            if (attr == 0) {
                continue;
            }
            // Tries the android namespace first and then no namespace, so both prefixed and
            // unprefixed state attributes are found.
            String v = parser.getAttributeValue(NS_ANDROID, local);
            if (TextUtils.isEmpty(v)) {
                v = parser.getAttributeValue(null, local);
            }
            if (TextUtils.isEmpty(v)) {
                continue;
            }
            if ("true".equalsIgnoreCase(v.trim())) {
                list.add(attr);
            } else if ("false".equalsIgnoreCase(v.trim())) {
                list.add(-attr);
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    /**
     * Any state name outside these seven gives 0, which makes the caller skip it.
     */
    private static int resolveAndroidStateAttrId(String localName) {
        switch (localName) {
            case "state_pressed":
                return android.R.attr.state_pressed;
            case "state_focused":
                return android.R.attr.state_focused;
            case "state_selected":
                return android.R.attr.state_selected;
            case "state_checked":
                return android.R.attr.state_checked;
            case "state_enabled":
                return android.R.attr.state_enabled;
            case "state_activated":
                return android.R.attr.state_activated;
            case "state_hovered":
                return android.R.attr.state_hovered;
            default:
                return 0;
        }
    }

    private static Drawable resolveDrawableAttribute(
            LsFlutterThemePathCache cache,
            Context context,
            String resolvedAssetPath,
            int depth,
            String refString) {
        if (TextUtils.isEmpty(refString)) {
            return null;
        }

        refString = refString.trim();
        Matcher m = PATTERN_DRAWABLE_REF.matcher(refString);
        if (m.find()) {
            String drawableName = m.group(1);
            return cache.loadDrawableForResourceName(context, drawableName, depth + 1);
        }
        return null;
    }

    /**
     * Called on an <inset> START_TAG; the four insets, default 0, and the drawable attribute are
     * read before advancing. Only an inline <shape> is parsed, other children are logged and
     * skipped, and the attribute is the fallback. Returns null when neither gives a drawable.
     */
    private static Drawable parseInsetDrawableElement(
            LsFlutterThemePathCache cache,
            XmlPullParser parser,
            Context context,
            String resolvedAssetPath,
            int depth)
            throws IOException, XmlPullParserException {
        int start = parser.getDepth();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int insetLeft = parseInsetDimenPx(parser, "insetLeft", 0, dm);
        int insetTop = parseInsetDimenPx(parser, "insetTop", 0, dm);
        int insetRight = parseInsetDimenPx(parser, "insetRight", 0, dm);
        int insetBottom = parseInsetDimenPx(parser, "insetBottom", 0, dm);

        String drawableRef = parser.getAttributeValue(NS_ANDROID, "drawable");
        Drawable childDrawable = null;

        int t2 = parser.next();
        while (!(t2 == XmlPullParser.END_TAG && "inset".equals(parser.getName()) && parser.getDepth() == start)
                && t2 != XmlPullParser.END_DOCUMENT) {
            if (t2 == XmlPullParser.START_TAG) {
                String innerTag = parser.getName();
                if ("shape".equals(innerTag)) {
                    childDrawable = parseShapeDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                } else {
                    logDrawableXmlManual(resolvedAssetPath, "[inset] unsupported child <" + innerTag + ">");
                    skipCurrentElement(parser);
                }
            }
            t2 = parser.next();
        }

        if (childDrawable == null) {
            childDrawable = resolveDrawableAttribute(cache, context, resolvedAssetPath, depth, drawableRef);
        }
        if (childDrawable == null) {
            return null;
        }

        return new InsetDrawable(childDrawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * Rounds the parsed pixel value to the nearest int; an absent or empty attribute gives the
     * default. Layer-list items use it for their left, top, right and bottom offsets too.
     */
    private static int parseInsetDimenPx(XmlPullParser parser, String attrName, int defaultValue, DisplayMetrics dm) {
        String value = parser.getAttributeValue(NS_ANDROID, attrName);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return Math.round(LsFlutterThemePathCache.parseDimenToPixels(value.trim(), dm));
    }

    /**
     * Called on a <layer-list> START_TAG; each <item> that yields a drawable becomes one layer in
     * document order, and its offsets are applied by index once the LayerDrawable exists.
     */
    private static Drawable parseLayerListDrawableElement(
            LsFlutterThemePathCache cache,
            XmlPullParser parser,
            Context context,
            String resolvedAssetPath,
            int depth)
            throws IOException, XmlPullParserException {
        int start = parser.getDepth();
        ArrayList<Drawable> drawables = new ArrayList<>();
        // Parallel to drawables: both lists gain an entry only together, so index i of one belongs
        // to layer i of the other.
        ArrayList<int[]> insets = new ArrayList<>();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int t = parser.next();
        while (!(t == XmlPullParser.END_TAG && "layer-list".equals(parser.getName()) && parser.getDepth() == start)
                && t != XmlPullParser.END_DOCUMENT) {
            if (t == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                // Offsets and the drawable attribute are read while still on the item START_TAG,
                // before next() moves the parser inside it.
                int left = parseInsetDimenPx(parser, "left", 0, dm);
                int top = parseInsetDimenPx(parser, "top", 0, dm);
                int right = parseInsetDimenPx(parser, "right", 0, dm);
                int bottom = parseInsetDimenPx(parser, "bottom", 0, dm);
                String drawableRef = parser.getAttributeValue(NS_ANDROID, "drawable");

                int itemStart = parser.getDepth();
                int t2 = parser.next();
                Drawable child = null;
                while (!(t2 == XmlPullParser.END_TAG && "item".equals(parser.getName())
                        && parser.getDepth() == itemStart)
                        && t2 != XmlPullParser.END_DOCUMENT) {
                    if (t2 == XmlPullParser.START_TAG) {
                        String innerTag = parser.getName();
                        if ("shape".equals(innerTag)) {
                            child = parseShapeDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                        } else if ("clip".equals(innerTag)) {
                            child = parseClipDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                        } else if ("layer-list".equals(innerTag)) {
                            child = parseLayerListDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                        } else if ("selector".equals(innerTag)) {
                            child = parseSelectorDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                        } else {
                            logDrawableXmlManual(resolvedAssetPath, "[layer-list item] unsupported child <" + innerTag + ">");
                            skipCurrentElement(parser);
                        }
                    }
                    t2 = parser.next();
                }
                if (child == null) {
                    child = resolveDrawableAttribute(cache, context, resolvedAssetPath, depth, drawableRef);
                }
                // Items without a drawable are dropped, so later layers shift down by one index,
                // and their offsets shift with them.
                if (child != null) {
                    drawables.add(child);
                    insets.add(new int[]{left, top, right, bottom});
                }
            }
            t = parser.next();
        }

        if (drawables.isEmpty()) {
            return null;
        }

        // Layers draw in array order, so the first item ends up at the bottom.
        LayerDrawable layer = new LayerDrawable(drawables.toArray(new Drawable[0]));
        for (int i = 0; i < insets.size(); i++) {
            int[] v = insets.get(i);
            layer.setLayerInset(i, v[0], v[1], v[2], v[3]);
        }
        return layer;
    }

    /**
     * Called on a <clip> START_TAG; gravity and clipOrientation are read before advancing, and
     * only an inline <shape> child is parsed, with no drawable-attribute fallback. Returns null
     * when no shape was parsed.
     */
    private static Drawable parseClipDrawableElement(
            LsFlutterThemePathCache cache,
            XmlPullParser parser,
            Context context,
            String resolvedAssetPath,
            int depth)
            throws IOException, XmlPullParserException {
        int start = parser.getDepth();
        String gravityStr = parser.getAttributeValue(NS_ANDROID, "gravity");
        String clipOrientationStr = parser.getAttributeValue(NS_ANDROID, "clipOrientation");
        int gravity = parseClipGravity(gravityStr);
        int clipOrientation = parseClipOrientation(clipOrientationStr);

        Drawable child = null;
        int t = parser.next();
        while (!(t == XmlPullParser.END_TAG && "clip".equals(parser.getName()) && parser.getDepth() == start)
                && t != XmlPullParser.END_DOCUMENT) {
            if (t == XmlPullParser.START_TAG) {
                String innerTag = parser.getName();
                if ("shape".equals(innerTag)) {
                    child = parseShapeDrawableElement(cache, parser, context, resolvedAssetPath, depth);
                } else {
                    logDrawableXmlManual(resolvedAssetPath, "[clip] unsupported child <" + innerTag + ">");
                    skipCurrentElement(parser);
                }
            }
            t = parser.next();
        }
        if (child == null) {
            return null;
        }

        // A new ClipDrawable is at level 0 and draws nothing until its level is raised.
        return new ClipDrawable(child, gravity, clipOrientation);
    }

    /**
     * Matches a single value, case-sensitively; a combined value such as "left|top", an unknown
     * name or an absent attribute all give LEFT.
     */
    private static int parseClipGravity(String gravityStr) {
        if (TextUtils.isEmpty(gravityStr)) {
            return Gravity.LEFT;
        }
        switch (gravityStr.trim()) {
            case "left":
                return Gravity.LEFT;
            case "right":
                return Gravity.RIGHT;
            case "top":
                return Gravity.TOP;
            case "bottom":
                return Gravity.BOTTOM;
            case "fill_horizontal":
                return Gravity.FILL_HORIZONTAL;
            case "center":
                return Gravity.CENTER;
            default:
                return Gravity.LEFT;
        }
    }

    /**
     * Only "vertical", in any letter case, selects VERTICAL; anything else, including an absent
     * attribute, gives HORIZONTAL.
     */
    private static int parseClipOrientation(String clipOrientationStr) {
        if (TextUtils.isEmpty(clipOrientationStr)) {
            return ClipDrawable.HORIZONTAL;
        }
        if ("vertical".equalsIgnoreCase(clipOrientationStr.trim())) {
            return ClipDrawable.VERTICAL;
        }
        return ClipDrawable.HORIZONTAL;
    }
}
