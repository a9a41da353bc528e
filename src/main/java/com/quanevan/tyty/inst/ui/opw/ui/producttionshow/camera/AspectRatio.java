/*
 * Immutable width-to-height ratio kept in lowest terms and handed out from a static two-level
 * cache keyed by width, then height. Because of this, equal ratios built through of() or read back
 * from a Parcel are the same instance. It also compares ratios by their float value and tests
 * whether a Size reduces to exactly this ratio.
 */
package com.quanevan.tyty.inst.ui.opw.ui.producttionshow.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

import camerasize.Size;

/**
 * 调整比例计算工具类
 */
public class AspectRatio implements Comparable<AspectRatio>, Parcelable {
    // 比例映射表
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);

    /**
     * Reads width then height, the order writeToParcel uses, and goes through of() so unparcelled
     * values reuse cached instances.
     */
    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel source) {
            return of(source.readInt(), source.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    // 宽度
    private final int width;

    // 高度
    private final int height;

    /**
     * 私有，以避免直接实例化。
     */
    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 构造新的比例 给定宽度和高度。 不需要是互质数字。
     * 该实例是从缓存中获取的，因此使用该方法创建对象的成本应该很小。
     */
    public static AspectRatio of(int width, int height) {
        // Example: of(1920, 1080) has a gcd of 120 and reduces to 16:9, the same entry that of(16,
        // 9) returns.
        int gcd = gcd(width, height);
        width /= gcd;
        height /= gcd;
        SparseArrayCompat<AspectRatio> arrayWidth = cache.get(width);
        if (arrayWidth == null) {
            AspectRatio ratio = new AspectRatio(width, height);
            arrayWidth = new SparseArrayCompat<>();
            arrayWidth.put(height, ratio);
            cache.put(width, arrayWidth);
            return ratio;
        } else {
            AspectRatio ratio = arrayWidth.get(height);
            if (ratio == null) {
                ratio = new AspectRatio(width, height);
                arrayWidth.put(height, ratio);
            }
            return ratio;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return width == ratio.width && height == ratio.height;
        }
        return false;
    }

    @Override
    public int compareTo(AspectRatio another) {
        // Equal ratios return 0; any other pair is ordered by its float value, so the method never
        // returns 0 for distinct reduced pairs.
        if (equals(another)) {
            return 0;
        } else if (getRatio() - another.getRatio() > 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Swaps the 16-bit halves of width and XORs in height; for 16:9, (16 << 16) ^ 9 = 1048585.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16., doesn't break anyway even if not
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }

    public float getRatio() {
        return this.width * 1.0f / height;
    }

    /**
     * 检查指定的大小是否具有此比例。
     */
    public boolean matchesSize(Size size) {
        // Orientation matters: 1920x1080 reduces to 16:9 and does not match a 9:16 ratio.
        final int gcd = gcd(size.getWidth(), size.getHeight());
        final int x = size.getWidth() / gcd;
        final int y = size.getHeight() / gcd;
        return width == x && height == y;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 通过辗转相除法获得两个整数的最大公约数
     */
    private static int gcd(int a, int b) {
        // Example: gcd(1920, 1080) steps through remainders 840, 240 and 120 to 0, giving 120.
        while (b != 0) {
            int c = a;
            a = b;
            b = c % b;
        }
        return a;
    }

}
