/*
 * A zero-argument supplier whose kind, fixed at construction, selects one of nineteen results in
 * invoke. Most kinds build a single object or delegate to a static or companion method. Kind 14
 * builds a table of codec MIME-type groups keyed by O.L_2 constants. Kind 17 and the default build
 * lists of stream-combination entries. The class holds no state besides kind, so these tables are
 * rebuilt on every call.
 */
package app.camera;

import android.os.Build;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter.StableAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.AccentsUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.PublicView;

import io.flutter.plugins.imagepicker.ImagePickerApi;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi;
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigSupplier implements I7.a_2 {
    /**
     * Selects the branch in invoke; any value outside 0 to 17, including a negative one, goes to
     * the default branch.
     */
    public final int kind;

    public ConfigSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new X0_2();
            case 1:
                // Returns a boxed Boolean from an exact, case-sensitive comparison, so a brand
                // string in any other capitalisation gives false.
                return Build.BRAND.equals("google");
            case 2:
                // Kinds 2 and 5 build the same type and differ only in the constructor argument, 0
                // or 1.
                return new unnamed.f_2(0);
            case 3:
                return StableAdapter.getUnit();
            case 4:
                u7.k_2 backportedFixLazy = BackportedFixQuirk.a;
                return new M0.b_2();
            case 5:
                return new unnamed.f_2(1);
            case 6:
                return ToastUtils.clearToastRef();
            case 7:
                return AccentsUtil.accentRanges();
            case 8:
                return PublicView.getNoOpShareHandler();
            case 9:
                return ImagePickerApi.Companion.h();
            case 10:
                return SharedPreferencesAsyncApi.Companion.h();
            case 11:
                return AndroidVideoPlayerApi.Companion.g();
            case 12:
                return VideoPlayerInstanceApi.Companion.f();
            case 13:
                // The bound plus the offset gives a largest result of 2147418111 + 65536 =
                // 2147483647, which is Integer.MAX_VALUE, so the addition can never wrap to a
                // negative number.
                L7.a_2 defaultRandom = L7.d_2.a;
                // random value in [65536, 2147483648)
                return L7.d_2.a.d().nextInt(2147418112) + 65536;
            // Builds six key-to-profile pairs and passes them to v7.y_2.i in this order. Each of
            // the first four keys gets an s0.e_2 built from a map from index to inner
            // LinkedHashMap: index 0 takes a MIME group with the list s0.c_2.h, and index 1, where
            // it exists, takes a group with s0.c_2.i. The last two keys take s0.c_2.a() instead.
            case 14:
                O.L_2 firstKey = O.L_2.d;
                // The outer map is newly created, so the lookup below returns null and the branch
                // creates the inner map for index 0, which the H.n builder then fills.
                Map firstMap = new LinkedHashMap();
                Integer firstIndex = 0;
                Object firstEntries = firstMap.get(firstIndex);
                if (firstEntries == null) {
                    firstEntries = new LinkedHashMap();
                    firstMap.put(firstIndex, firstEntries);
                }
                Map map = (Map) firstEntries;
                H.n firstBuilder = new H.n(0, map);
                // Index 0 of the first key gets seven types, three literal video types and four
                // read from s0.c_2 fields, all paired with the list held in s0.c_2.h.
                String[] firstTypes = {"video/avc", "video/mp4v-es", "video/3gpp", s0.c_2.a, s0.c_2.d, s0.c_2.e, s0.c_2.f};
                List firstTypeList = v7.j_2.n(firstTypes);
                firstBuilder.j(firstTypeList, (List) s0.c_2.h.getValue());
                Integer secondIndex = 1;
                Object secondEntries = firstMap.get(secondIndex);
                if (secondEntries == null) {
                    secondEntries = new LinkedHashMap();
                    firstMap.put(secondIndex, secondEntries);
                }
                Map map2 = (Map) secondEntries;
                H.n secondBuilder = new H.n(1, map2);
                // Index 1 gets only two types and uses the list from s0.c_2.i instead of the one
                // from s0.c_2.h.
                String[] secondTypes = {"video/x-vnd.on2.vp8", s0.c_2.b};
                List secondTypeList = v7.j_2.n(secondTypes);
                secondBuilder.j(secondTypeList, (List) s0.c_2.i.getValue());
                s0.e_2 firstProfiles = new s0.e_2(firstMap);
                u7.g_2 firstPair = new u7.g_2(firstKey, firstProfiles);
                O.L_2 secondKey = O.L_2.e;
                Map secondMap = new LinkedHashMap();
                Integer thirdIndex = 0;
                Object thirdEntries = secondMap.get(thirdIndex);
                if (thirdEntries == null) {
                    thirdEntries = new LinkedHashMap();
                    secondMap.put(thirdIndex, thirdEntries);
                }
                Map map3 = (Map) thirdEntries;
                H.n thirdBuilder = new H.n(0, map3);
                // The second key has only an index-0 entry, which holds three of the first key's
                // seven types.
                String[] thirdTypes = {s0.c_2.a, s0.c_2.e, s0.c_2.f};
                List thirdTypeList = v7.j_2.n(thirdTypes);
                thirdBuilder.j(thirdTypeList, (List) s0.c_2.h.getValue());
                s0.e_2 secondProfiles = new s0.e_2(secondMap);
                u7.g_2 secondPair = new u7.g_2(secondKey, secondProfiles);
                O.L_2 thirdKey = O.L_2.f;
                Map thirdMap = new LinkedHashMap();
                Integer fourthIndex = 0;
                Object fourthEntries = thirdMap.get(fourthIndex);
                if (fourthEntries == null) {
                    fourthEntries = new LinkedHashMap();
                    thirdMap.put(fourthIndex, fourthEntries);
                }
                Map map4 = (Map) fourthEntries;
                H.n fourthBuilder = new H.n(0, map4);
                String[] fourthTypes = {s0.c_2.a, s0.c_2.e, s0.c_2.f};
                fourthBuilder.j(v7.j_2.n(fourthTypes), (List) s0.c_2.h.getValue());
                Integer fifthIndex = 1;
                Object fifthEntries = thirdMap.get(fifthIndex);
                if (fifthEntries == null) {
                    fifthEntries = new LinkedHashMap();
                    thirdMap.put(fifthIndex, fifthEntries);
                }
                Map map5 = (Map) fifthEntries;
                H.n fifthBuilder = new H.n(1, map5);
                String extraType = s0.c_2.b;
                // When s0.c_2.b is null, v7.t_2.a is passed instead, so app.codec.U_2.d is never
                // called with a null type.
                fifthBuilder.j(extraType != null ? app.codec.U_2.d(extraType) : v7.t_2.a, (List) s0.c_2.i.getValue());
                s0.e_2 thirdProfiles = new s0.e_2(thirdMap);
                u7.g_2 thirdPair = new u7.g_2(thirdKey, thirdProfiles);
                O.L_2 fourthKey = O.L_2.g;
                Map fourthMap = new LinkedHashMap();
                Integer sixthIndex = 0;
                Object sixthEntries = fourthMap.get(sixthIndex);
                if (sixthEntries == null) {
                    sixthEntries = new LinkedHashMap();
                    fourthMap.put(sixthIndex, sixthEntries);
                }
                Map map6 = (Map) sixthEntries;
                H.n sixthBuilder = new H.n(0, map6);
                // The fourth key keeps just two types at index 0 and has no index-1 entry.
                String[] sixthTypes = {s0.c_2.a, s0.c_2.e};
                sixthBuilder.j(v7.j_2.n(sixthTypes), (List) s0.c_2.h.getValue());
                // The last two pairs use O.L_2.i and then O.L_2.h, each with a profile from
                // s0.c_2.a() instead of a map built here.
                return v7.y_2.i(new u7.g_2[]{firstPair, secondPair, thirdPair, new u7.g_2(fourthKey, new s0.e_2(fourthMap)), new u7.g_2(O.L_2.i, s0.c_2.a()), new u7.g_2(O.L_2.h, s0.c_2.a())});
            case 15:
                // Kind 15 gives three literal audio MIME types, and kind 16 gives one literal type
                // plus the one held in s0.c_2.c.
                return v7.j_2.n(new String[]{"audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"});
            case 16:
                return v7.j_2.n(new String[]{"audio/vorbis", s0.c_2.c});
            case 17:
                u7.k_2 combinationsLazy = z.G_2.a;
                // The result begins with two single-stream PRIV entries, at 1080p and then at
                // 720p, each filled through U.T0.a. The lists from the z.G_2.a calls follow in
                // exactly the order of the addAll calls below.
                ArrayList combinations = new ArrayList();
                U.T0 first = new U.T0();
                U.S0_2 defaultSetting = U.Y0_2.e;
                U.W0_2 privType = U.W0_2.PRIV;
                U.U0_2 size1080p = U.U0_2.S1080P_16_9;
                U.S0_2 setting = U.Y0_2.e;
                first.a(i3.h_2.g(privType, size1080p, setting));
                combinations.add(first);
                U.T0 second = new U.T0();
                second.a(i3.h_2.g(privType, U.U0_2.S720P_16_9, setting));
                combinations.add(second);
                U.U0_2 maximum16x9 = U.U0_2.MAXIMUM_16_9;
                // Each z.G_2.a call takes a first and a second size. 1080p is paired with
                // MAXIMUM_16_9, UHD, 1440p and itself, then 720p is paired with three sizes, and
                // then two 4:3 pairs are added.
                combinations.addAll(z.G_2.a(size1080p, maximum16x9));
                U.U0_2 uhd = U.U0_2.UHD;
                combinations.addAll(z.G_2.a(size1080p, uhd));
                combinations.addAll(z.G_2.a(size1080p, U.U0_2.S1440P_16_9));
                combinations.addAll(z.G_2.a(size1080p, size1080p));
                combinations.addAll(z.G_2.a(U.U0_2.S720P_16_9, maximum16x9));
                combinations.addAll(z.G_2.a(U.U0_2.S720P_16_9, uhd));
                combinations.addAll(z.G_2.a(U.U0_2.S720P_16_9, size1080p));
                combinations.addAll(z.G_2.a(U.U0_2.X_VGA, U.U0_2.MAXIMUM_4_3));
                combinations.addAll(z.G_2.a(U.U0_2.S1080P_4_3, U.U0_2.MAXIMUM_4_3));
                return combinations;
            default:
                // Every entry built here starts with a PRIV 1080p stream and adds a second stream
                // at 1440p, at UHD, or in YUV at 1080p. z.D_2.c receives the list and base, and it
                // returns the entry that gets the 1440p stream.
                ArrayList defaultCombinations = new ArrayList();
                U.T0 base = new U.T0();
                U.S0_2 unusedSetting = U.Y0_2.e;
                U.W0_2 privFormat = U.W0_2.PRIV;
                U.U0_2 previewSize = U.U0_2.S1080P_16_9;
                U.S0_2 streamSetting = U.Y0_2.e;
                z.D_2.i(base, i3.h_2.g(privFormat, previewSize, streamSetting), privFormat, previewSize, streamSetting);
                U.T0 withQhd = z.D_2.c(defaultCombinations, base);
                withQhd.a(i3.h_2.g(privFormat, previewSize, streamSetting));
                withQhd.a(i3.h_2.g(privFormat, U.U0_2.S1440P_16_9, streamSetting));
                defaultCombinations.add(withQhd);
                U.T0 withUhd = new U.T0();
                withUhd.a(i3.h_2.g(privFormat, previewSize, streamSetting));
                withUhd.a(i3.h_2.g(privFormat, U.U0_2.UHD, streamSetting));
                defaultCombinations.add(withUhd);
                U.T0 withYuv = new U.T0();
                withYuv.a(i3.h_2.g(privFormat, previewSize, streamSetting));
                z.D_2.i(withYuv, i3.h_2.g(U.W0_2.YUV, previewSize, streamSetting), privFormat, previewSize, streamSetting);
                defaultCombinations.add(withYuv);
                return defaultCombinations;
        }
    }
}
