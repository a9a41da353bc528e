/*
 * Extracts the significand bits of a finite double as a long.
 */
package app.codec;

public abstract class DoubleBits
{

    public static long toMantissaBits(double value)
    {
        Checks.checkArgument(isNormalExponent(value), "not a normal value");
        int exponent = Math.getExponent(value);
        // The mask is 2^52 - 1. For 1.0 the exponent is 0, so the result is 1L << 52.
        long bits = Double.doubleToRawLongBits(value) & 4503599627370495L;

        // subnormal values carry no implicit leading bit
        if (exponent == -1023)
        {
            return bits << 1;
        }

        return bits | 1L << 52;
    }

    public static boolean isNormalExponent(double value)
    {
        // Math.getExponent returns 1024 only for NaN and infinities, so all finite values pass.
        if (Math.getExponent(value) <= 1023)
        {
            return true;
        }

        return false;
    }
}
