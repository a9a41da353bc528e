/*
 * Decodes a code from a luminance source: a detector built from source.b() yields candidate
 * points, three of them plus an optional fourth become an index, and rows near that index are
 * decoded with the shared decoder b. With more than four points, their e() sizes split them into
 * triple candidates and fourth-point candidates, and every pairing is tried until one decodes.
 */
package com.huawei.hms.scankit.p;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

public class z3_2 implements o6_2 {
    private final u1_2 b;
    private Map<l1_2, Object> a;

    public z3_2() {
        this.a = new EnumMap<>(l1_2.class);
        this.b = new u1_2();
    }

    // Tries the indices around i, stepping alternately to either side and staying within 1..6.
    private s6_2 a(int i, e2_2 linearScanner, Map<l1_2, ?> map) {
        int step = 1;
        j2_2 scanRow = null;
        int max2 = Math.max(1, i - 2);
        int min = Math.min(6, i + 2);
        int max3 = Math.max(Math.abs(i - max2), Math.abs(i - min));
        // For i = 4 the bounds are 2..6 and i visits 4, 3, 5, 2, 6; for i = 1 the bounds are 1..3,
        // so the visited values 0 and -1 are skipped and only 1, 2, 3 are tried.
        for (int i3 = 0; i3 <= max3 * 2; i3++) {
            i += i3 * step;
            if (i >= max2 && i <= min) {
                try {
                    // scanRow keeps the last row fetched without an exception, even if its decode
                    // then failed, and the fallback below reuses it.
                    scanRow = linearScanner.a(i);
                    w1_2 decodeResult = this.b.a(scanRow.a(), map);
                    if (decodeResult.d() != null) {
                        return new s6_2(decodeResult.d(), decodeResult.c(), scanRow.d(),
                                BarcodeFormat.HARMONY_CODE);
                    }
                } catch (a_2 unused) {
                }
            }
            step *= -1;
        }
        // With no decoded row, a result without content still carries that row's d() when it has
        // more than three entries; otherwise null lets the caller move on to other points.
        if (scanRow != null && scanRow.d().length > 3) {
            return new s6_2(null, null, scanRow.d(), BarcodeFormat.HARMONY_CODE);
        }
        return null;
    }

    // Tries each triple of the first i + 1 points with each later point as the fourth corner.
    private s6_2 a(int i, int i2, g3_2[] resultPointArr, e2_2 linearScanner,
            Map<l1_2, ?> map) throws a_2 {
        // Triples come from points 0..i and fourth points from i..i2-1, so at least three points
        // must lie in 0..i for any triple to form.
        for (int i3 = 0; i3 <= i - 2; i3++) {
            for (int i5 = i3 + 1; i5 <= i - 1; i5++) {
                for (int i6 = i5 + 1; i6 <= i; i6++) {
                    for (int i7 = i; i7 < i2; i7++) {
                        g3_2[] resultPointArr2 = {resultPointArr[i3], resultPointArr[i5],
                                resultPointArr[i6]};
                        u6_2.a(resultPointArr2);
                        g3_2 resultPoint = resultPointArr[i7];
                        try {
                            // The expected fourth point is p0 + p2 - p1 on both b() and c(), the
                            // parallelogram corner opposite p1; max and max2 are p1's larger
                            // spreads to the other two.
                            float f = resultPointArr2[2].b() - resultPointArr2[1].b() + resultPointArr2[0].b();
                            float f6 = resultPointArr2[2].c() - resultPointArr2[1].c() + resultPointArr2[0].c();
                            float max = Math.max(Math.abs(resultPointArr2[1].b() - resultPointArr2[0].b()),
                                    Math.abs(resultPointArr2[1].b() - resultPointArr2[2].b()));
                            float max2 = Math.max(Math.abs(resultPointArr2[1].c() - resultPointArr2[0].c()),
                                    Math.abs(resultPointArr2[1].c() - resultPointArr2[2].c()));
                            // E.g. p0=(10,0), p1=(0,0), p2=(0,10) predict (10,10) with spreads 10
                            // and 10, so (12,9) passes (2 < 5, 1 < 5) and (16,10) fails.
                            if (!(Math.abs(f - resultPoint.b()) >= max / 2.0f)
                                    && !(Math.abs(f6 - resultPoint.c()) >= max2 / 2.0f)) {
                                s6_2 decodeNearRow = a(
                                        linearScanner.a(resultPointArr2, resultPoint), linearScanner,
                                        map);
                                if (decodeNearRow != null) {
                                    return decodeNearRow;
                                }
                            }
                        } catch (a_2 unused) {
                        }
                    }
                }
            }
        }
        throw a_2.a();
    }

    @Override
    public s6_2 a(p_2 luminanceSource, Map<l1_2, ?> map) throws a_2 {
        e2_2 linearScanner = new e2_2(luminanceSource.b());
        g3_2[] detect = linearScanner.a(map);
        s6_2 scanResult = null;
        // Three points are used with no fourth (null); four use the first three as the triple and
        // detect[3] as the fourth.
        if (detect.length == 3) {
            u6_2.a(detect);
            s6_2 decodeNearRow = a(linearScanner.a(detect, null), linearScanner, map);
            if (decodeNearRow != null) {
                return decodeNearRow;
            }
        } else {
            if (detect.length == 4) {
                g3_2[] resultPointArr = new g3_2[3];
                for (int i2 = 0; i2 < 3; i2++) {
                    resultPointArr[i2] = detect[i2];
                }
                u6_2.a(resultPointArr);
                s6_2 decodeNearRow2 = a(
                        linearScanner.a(resultPointArr, detect[3]), linearScanner, map);
                if (decodeNearRow2 != null) {
                    return decodeNearRow2;
                }
            } else {
                float estimatedModuleSize = detect[0].e();
                float estimatedModuleSize2 = detect[1].e();
                float estimatedModuleSize3 = detect[2].e();
                float estimatedModuleSize4 = detect[detect.length - 1].e();
                int i = detect.length - 2;
                // Moves back while a point's size is nearer the running tail average than the first three's average.
                while (i > 2 && Math.abs(detect[i].e() - ((estimatedModuleSize + estimatedModuleSize2 + estimatedModuleSize3) / 3.0f))
                        >= Math.abs(detect[i].e() - estimatedModuleSize4)) {
                    // Running mean of e() over points i..n-1. E.g. sizes 3,3,3,3,6,6 give a head
                    // mean of 3; i=4 joins the tail (3 >= 0), then i=3 stops the loop (0 < 3), so
                    // the search uses i=3.
                    estimatedModuleSize4 = (detect[i].e()
                            + ((detect.length - i) - 1) * estimatedModuleSize4)
                            / (detect.length - i);
                    i--;
                }
                scanResult = a(i, detect.length, detect, linearScanner, map);
            }
        }
        if (scanResult != null) {
            return scanResult;
        }
        throw a_2.a();
    }
}
