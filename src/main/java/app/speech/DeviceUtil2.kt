/*
 * Hashes strings to hex MD5, shortens that hex to half its length, gzip-compresses bytes under a
 * one-byte XOR mask, matches the running handset against fixed vendor and model strings, and
 * copies a device-info object into a string map. The two hashing methods are linked: cut16Md5
 * calls md5 and keeps every other hex character of its output. Both are synchronized on the
 * object, so they never run at the same time. The device checks only read android.os.Build fields
 * and keep no state.
 */
package app.speech

import android.os.Build
import com.hyphenate.chat.EMDeviceInfo
import com.iflytek.cloud.msc.util.log.DebugLog
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest
import java.util.HashMap
import java.util.zip.GZIPOutputStream

object DeviceUtil2 {

    /**
     * 获取md5摘要的十六进制字符串，出错时返回空字符串
     */
    @JvmStatic
    @Synchronized
    fun md5(srcStr: String): String? {
        // Starts as an empty string, so a failure inside the try block returns "" rather than
        // null; cut16Md5 treats that empty result as having no hash.
        var retString: String? = ""
        try {
            val md = MessageDigest.getInstance("MD5")
            val chars = srcStr.toCharArray()
            val bytes = ByteArray(chars.size)
            for (i in chars.indices) {
                // Each char keeps only its low 8 bits, so the text is hashed as one byte per
                // character; for ASCII input this equals the text's plain bytes.
                bytes[i] = chars[i].code.toByte()
            }
            val hashBytes = md.digest(bytes)
            val sb = StringBuffer()
            for (i in hashBytes.indices) {
                // Masking with 0xff turns a signed byte into 0..255 before hex formatting, e.g. -1
                // becomes 255 and prints "ff" instead of a negative value.
                var bt = hashBytes[i].toInt() and 0xff
                // Pads values below 16 so each byte yields exactly two hex characters, e.g. 0x0a
                // becomes "0a" rather than "a"; the 16-byte digest therefore always gives 32
                // characters.
                if (bt < 16) {
                    sb.append("0")
                }
                sb.append(Integer.toHexString(bt))
            }
            retString = sb.toString()
        } catch (e: Exception) {
            DebugLog.LogE(e)
        }
        return retString
    }

    /**
     * 获取32位MD5值的16位MD5值
     */
    @JvmStatic
    @Synchronized
    fun cut16Md5(srcStr: String): String? {
        DebugLog.LogD("cut16MD5 start:$srcStr")
        var result: String? = null
        var md5 = md5(srcStr)
        DebugLog.LogD("cut16MD5 start:$md5")
        val buffString = StringBuffer()
        // An empty md5 result, which is the error case, skips the loop and leaves result null, so
        // callers get null rather than "".
        if (md5 != null && md5.isNotEmpty()) {
            DebugLog.LogD("cut16MD5 md5 size is:" + md5.length)
            for (i in 0 until md5.length) {
                // Keeps the characters at indices 0, 2, 4 … 30, so a 32-character digest beginning
                // "a1b2c3" gives a 16-character string beginning "abc".
                if (i % 2 == 0) {
                    DebugLog.LogD("cut16MD5 result i:" + md5.get(i))
                    buffString.append(md5.get(i))
                }
                DebugLog.LogD("cut16MD5 result i = :$i")
            }
            DebugLog.LogD("cut16MD5 result:$buffString")
            result = buffString.toString()
        }
        return result
    }

    /**
     * GZIP压缩后每个字节与 0x05 异或
     */
    @JvmStatic
    fun compressGzipXor(input: ByteArray?): ByteArray? {
        // A null input returns null without touching any stream.
        if (input == null) return null

        var bos = ByteArrayOutputStream()
        var g_os: OutputStream? = null
        var result: ByteArray? = null

        try {
            val gos = GZIPOutputStream(bos)
            g_os = gos

            gos.write(input)
            // finish writes the remaining deflate data and the gzip trailer into bos; reading bos
            // before this would give a truncated stream.
            gos.finish()

            // Extract compressed byte array from ByteArrayOutputStream

            result = bos.toByteArray()

            // XOR every byte, header included
            for (i in result.indices) {
                // XOR with 0x05 flips bits 0 and 2 of every byte, e.g. the gzip magic byte 0x1f
                // becomes 0x1a; applying the same XOR again restores the plain gzip data.
                result[i] = (result[i].toInt().xor(0x05)).toByte()
            }

            // The finally block still runs after this return and closes both streams.
            return result
        } catch (e: IOException) {
            DebugLog.LogE(e)
        } finally {
            try {
                if (g_os != null) {
                    g_os.close()
                }
                bos.close()
            } catch (e: IOException) {
                DebugLog.LogE(e)
            }

        }
        // Reached only after an IOException from creating, writing or finishing the gzip stream,
        // all of which happen before result is assigned, so this returns null.
        return result
    }

    /**
     * 判断当前设备是否是 blu studio x10
     *
     * @return true 当前设备是 blu studio x10
     */
    @JvmStatic
    fun isBluStudioX10(): Boolean {
        // Matches when either the manufacturer or the brand equals the vendor string and the model
        // equals the given name, both compared ignoring case; most checks below follow this
        // pattern.
        return (Build.MANUFACTURER.equals("Blu", ignoreCase = true) || Build.BRAND.equals("Blu", ignoreCase = true)) && "studio x10".equals(Build.MODEL, ignoreCase = true)
    }

    /**
     * 判断当前设备是否是 itel w6004
     *
     * @return true 当前设备是 itel w6004
     */
    @JvmStatic
    fun isItelW6004(): Boolean {
        return (Build.MANUFACTURER.equals("Itel", ignoreCase = true) || Build.BRAND.equals("Itel", ignoreCase = true)) && "itel w6004".equals(Build.MODEL, ignoreCase = true)
    }

    /**
     * 判断当前设备是否是motorola moto e13
     *
     * @return true 当前设备是moto e13
     */
    @JvmStatic
    fun isMotoE13(): Boolean {
        return (Build.MANUFACTURER.equals("Motorola", ignoreCase = true) || Build.BRAND.equals("Motorola", ignoreCase = true)) && "moto e13".equals(Build.MODEL, ignoreCase = true)
    }

    /**
     * 判断当前设备是否是Positivo Twist 2 Pro
     *
     * @return true 当前设备是Positivo Twist 2 Pro
     */
    @JvmStatic
    fun isPositivoTwist2Pro(): Boolean {
        return (Build.MANUFACTURER.equals("Positivo", ignoreCase = true) || Build.BRAND.equals("Positivo", ignoreCase = true))
                && "twist 2 pro".equals(Build.MODEL, ignoreCase = true)
    }

    /**
     * 判断当前设备是否是型号以 SM-A536 开头的samsung设备
     *
     * @return true 当前设备型号以 SM-A536 开头
     */
    @JvmStatic
    fun isSamsungSMA536(): Boolean {
        // Unlike the other checks, the model test is a case-sensitive prefix match: any model
        // beginning "SM-A536" passes, but "sm-a536x" does not.
        return (Build.MANUFACTURER.equals("Samsung", ignoreCase = true)
                || Build.BRAND.equals(
            "Samsung",
            ignoreCase = true
        )) && Build.MODEL.startsWith("SM-A536", false)
    }

    /**
     * 判断当前设备是否是samsung gta8 / gta8wifi
     *
     * @return true 当前设备是samsung gta8 / gta8wifi
     */
    @JvmStatic
    fun isSamsungGta8(): Boolean {
        // Tests Build.DEVICE, the device codename, instead of Build.MODEL, and accepts either of
        // two codenames.
        return (Build.MANUFACTURER.equals("Samsung", ignoreCase = true)
                || Build.BRAND.equals(
            "Samsung",
            ignoreCase = true
        )) && ("gta8".equals(Build.DEVICE, ignoreCase = true) || "gta8wifi".equals(Build.DEVICE, ignoreCase = true))
    }

    /**
     * 判断当前设备是否是vivo 1805.
     *
     * @return true 当前设备是vivo 1805
     */
    @JvmStatic
    fun isVivo1805(): Boolean {
        return (Build.MANUFACTURER.equals("Vivo", ignoreCase = true)
                || Build.BRAND.equals("Vivo", ignoreCase = true))
                && "vivo 1805".equals(Build.MODEL, ignoreCase = true)
    }

    /**
     * Builds a new map on every call with three keys, so callers can change it without affecting
     * others; a null field is stored as a null value under its key.
     */
    @JvmStatic
    fun toDeviceMap(deviceInfo: EMDeviceInfo): HashMap<String, String?> {
        val deviceMap = HashMap<String, String?>()
        deviceMap["resource"] = deviceInfo.resource
        deviceMap["deviceUUID"] = deviceInfo.deviceUUID
        deviceMap["deviceName"] = deviceInfo.deviceName
        return deviceMap
    }
}
