/*
 * Static helpers that parse, format and compare date strings, and that turn millisecond or second
 * counts into clock-style labels. Each call builds its own SimpleDateFormat. Some formats are
 * pinned to GMT+8, some to the shared default zone held in CommonGlobal or ServiceGlobal, and the
 * rest use the device zone, so the same string can map to different instants depending on the
 * helper. Many methods find the input's shape through getSimpleDateFormat, which tries the full
 * date-time pattern and then the date-only one, then reformat the parsed value into a target
 * pattern. Parse failures are mostly caught and answered with the input string, false, zero or an
 * empty string rather than thrown.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import ParamUtils.TextJoiner;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TimeUtil
{
	/**
	 * Full date-time pattern, used as the default by isNowBefore and isBefore and as the first
	 * shape tried by getSimpleDateFormat.
	 */
	public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public final static String TIME_FORMAT_HOUR_MINUTE_SECOND="HH:mm:ss";
	public final static String TIME_FORMAT_HOUR_MINUTE="HH:mm";
	public final static String TIME_FORMAT_YMD="yyyy-MM-dd";
	public static final String TIME_FORMAT_YY_MM_DD = "yy/MM/dd";

	public final static String TIME_FORMAT_YY_MM_CH="yyyy年MM月";
	public final static String TIME_FORMAT_YY_MM_DD_CH="yyyy年MM月dd日";

	public final static String TIME_FORMAT_YMD2 = "yyyy/MM/dd";
	public final static String TIME_FORMAT_YMD3="yyyy/MM/dd HH:mm:ss";
	public final static String TIME_FORMAT_YYYY_MM_DD_HH_MM="yyyy-MM-dd HH:mm";
	public final static String TIME_FORMAT_YMD4="yyyy.MM.dd";
	public final static String TIME_FORMAT_YMD5="MM/dd HH:mm";
	public final static String TIME_FORMAT_YMD6="yyyy/MM/dd HH:mm";
	public final static String TIME_FORMAT_MM_DD = "MM/dd";
	public final static String TIME_FORMAT_YY_MM_DD_HH_MM="yy/MM/dd HH:mm";

	public final static String TIME_YY_MM_DD = "yy.MM.dd";
	public final static String TIME_MM_DD="MM.dd";

	public static String formatTime(String sFormat, String sTime) {
        // The source must be in full date-time form. A date-only string fails to parse and comes
        // back unchanged.
        return formatTime(sFormat, "yyyy-MM-dd HH:mm:ss", sTime);
    }

	public static String formatTime(String sDstFormat, String sOriFormat, String sTime) {
		try {
			// The source is read as GMT+8 wall time and written in the device zone, so "08:30:00"
			// reformatted as "HH:mm" gives "08:30" only on a device in GMT+8. On ParseException
			// the caller gets sTime back.
			long ts = parseTime(sOriFormat, sTime);
			return convertToTime(sDstFormat, ts);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sTime;
	}

	public static String convertToTime(String sDstFormat, long ts) {
		SimpleDateFormat sdf = new SimpleDateFormat(sDstFormat, Locale.CHINA);
		return sdf.format(new Date(ts));
	}

	public static String getTodayDate() {
		Date date = new Date();
		// Compact date with no separators, in the device zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(date);
	}

	public static String getTodayDate(String format) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static String getAfterNumberDate(String format,int num) {
		Calendar calendar = Calendar.getInstance();
		// A negative num moves backward, and Calendar carries month and year changes, so adding 1
		// to the last day of a month lands on the 1st of the next.
		calendar.add(Calendar.DATE, num);
		Date date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static String getBeforeNumberDate(String format,int num) {
		Calendar calendar = Calendar.getInstance();
		// Same as getAfterNumberDate with num negated, so passing 3 here equals passing -3 there.
		calendar.add(Calendar.DATE, -num);
		Date date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static long parseBJ2Local(String sFormat, String sTime) throws ParseException {
		DateFormat df = new SimpleDateFormat(sFormat);
		// The wall time is read in the shared default zone from CommonGlobal, not in GMT+8. The
		// result is epoch milliseconds, and ParseException propagates to the caller.
		df.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
		return df.parse(sTime).getTime();
	}

	public static long parseLocalTime(String sFormat, String sTime) throws ParseException {
		DateFormat df = new SimpleDateFormat(sFormat);
		// Reads the wall time in the device's default zone.
		return df.parse(sTime).getTime();
	}

	public static String convertBJ2Local(String sFormat, long ts) {
		DateFormat df = new SimpleDateFormat(sFormat);
		// Formats epoch milliseconds as wall time in the shared default zone.
		df.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
		return df.format(new Date(ts));
	}

	public static String formatBJ2Local(String sDstFormat, String sOriFormat, String sTime) {
		try {
			DateFormat bjDf = new SimpleDateFormat(sOriFormat);
			// Parse in GMT+8, then format in the shared zone. If that zone is GMT+9, "10:00"
			// becomes "11:00". The input comes back unchanged on a parse failure.
			bjDf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			Date date = bjDf.parse(sTime);

			DateFormat localDf = new SimpleDateFormat(sDstFormat);
			localDf.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
			return localDf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sTime;
	}


	public static long parseTime(String sFormat, String sTime) throws ParseException {
		// Reads the string as GMT+8 wall time with Locale.CHINA. The comparison helpers rely on
		// this for their targets.
		DateFormat df = new SimpleDateFormat(sFormat, Locale.CHINA);
		df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return df.parse(sTime).getTime();
	}

	public static boolean isNowBefore(String sTime) {
		// Defaults to reading the target as GMT+8 via parseTime.
		return isNowBefore(sTime, false);
	}

	public static boolean isNowAfter(String sTime, String sFormat) {
		// A null or empty target never counts as passed.
		if (TextUtils.isEmpty(sTime)) {
			return false;
		}

		try {
			long ts = parseTime(sFormat, sTime);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Formatting today and parsing it back truncates to local midnight. The target counts
			// as past only when it lies strictly before the start of today: yesterday 23:59 gives
			// true, and today 00:00:00 gives false when both zones match.
			long ts2= dateFormat.parse(dateFormat.format(new Date())).getTime();

			return ts2 > ts;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isNowBefore(String sTime, boolean bjTime) {
		if (TextUtils.isEmpty(sTime)) {
			return false;
		}

		try {
			long ts;
			// The flag picks the parse zone: the shared default zone when true, GMT+8 otherwise.
			if (bjTime) {
				ts = TimeUtil.parseBJ2Local(TIME_FORMAT, sTime);
			} else {
				ts = TimeUtil.parseTime(TIME_FORMAT, sTime);
			}

			Calendar now = Calendar.getInstance();
			if (bjTime) {
				now.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
			}
			long nowTs = now.getTimeInMillis();
			// True only while the target is strictly in the future. An exact match or a parse
			// failure gives false.
			return nowTs < ts;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}


	public static boolean isNowOrAfter(String sTime, String sFormat) {
		if (TextUtils.isEmpty(sTime)) {
			return false;
		}

		try {
			long ts = parseTime(sFormat, sTime);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			long ts2= dateFormat.parse(dateFormat.format(new Date())).getTime();

			// Like isNowAfter but inclusive, so a target of exactly today's local midnight also
			// returns true.
			return ts2 >= ts;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getNowExactTime() {
		Date date = new Date();
		// Millisecond precision, with a colon before the milliseconds, in the device zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
		return sdf.format(date);
	}

	public static int getRoundTime(int milliSecOld) {
		// Rounds half up to whole seconds: 1499 gives 1 and 1500 gives 2.
		return Math.round((float)milliSecOld / 1000.0f);
	}

	public static int formatRoundSecond(int milliSecond) {
		return Math.round((float)milliSecond / 1000.0f);
	}

	public static String formatRoundTime(int milliSecond) {
		// 61500 ms rounds to 62 s and prints "1:02".
		int secCount = formatRoundSecond(milliSecond);
		return formatSecondTime(secCount);
	}

	public static String formatRoundTimeFourDigit(int milliSecond) {
		int secCount = formatRoundSecond(milliSecond);
		return formatSecondTimeFourDigit(secCount);
	}

	public static String formatFloorTime(int milliSecond) {
		// Truncates instead of rounding, so 61999 ms gives 61 s and "1:01". Every call writes a
		// log line.
		int secCount = (int) Math.floor((double) milliSecond / 1000.0);
		Log.i(KidsUtils.makeLogTag(TimeUtil.class),"--formatFloorTime毫秒--" + milliSecond + "--秒--" + secCount);
		return formatSecondTime(secCount);
	}

	public static int mill2Second(int milliSecond) {
		return Math.round((float)milliSecond / 1000.0f);
	}

	public static int mill2FloorSecond(int milliSecond) {
		// Floors toward negative infinity, so -500 gives -1, unlike a plain int cast.
		return (int) Math.floor((double) milliSecond / 1000.0);
	}

	public static String formatSecondTime(int secondCount) {
		// Zero or negative counts print as "0:00".
		if (secondCount < 0 || secondCount == 0) {
			return "0:00";
		}

		String timeString = "0:00";
		if (secondCount < 60) {
			if (secondCount < 10) {
				// Padding is done in the literal: 7 gives "0:07" and 45 gives "0:45".
				timeString = String.format("0:0%d", secondCount);
			} else {
				timeString = String.format("0:%d", secondCount);
			}
		} else {
			// Minutes are not rolled into hours, so 3725 s prints "62:05".
			int minuteCount = secondCount / 60;
			secondCount = secondCount % 60;
			if (secondCount < 10) {
				timeString = String.format("%d:0%d", minuteCount, secondCount);
			} else {
				timeString = String.format("%d:%d", minuteCount, secondCount);
			}
		}

		return timeString;
	}

	public static String formatSecondTimeFourDigit(int secondCount) {
		// Same rules as formatSecondTime, but minutes pad to two digits: 125 gives "02:05", and
		// 3725 still gives "62:05".
		if (secondCount < 0 || secondCount == 0) {
			return "00:00";
		}

		String timeString = "00:00";
		if (secondCount < 60) {
			if (secondCount < 10) {
				timeString = String.format("00:0%d", secondCount);
			} else {
				timeString = String.format("00:%d", secondCount);
			}
		} else {
			int minuteCount = secondCount / 60;
			secondCount = secondCount % 60;
			if (secondCount < 10) {
				timeString = String.format("%02d:0%d", minuteCount, secondCount);
			} else {
				timeString = String.format("%02d:%d", minuteCount, secondCount);
			}
		}

		return timeString;
	}

	public static int convertTimeCode(String timeCode) {
		int milliSecond = 0;
		try {
			// "m:ss" input is read as minutes and seconds, so "2:05" gives 125000. Only the first
			// two fields count, so "1:02:03" gives 62000.
			if (timeCode.contains(":")) {
				String[] timeCodeItems = timeCode.split(":");
				int minuteCount = Integer.parseInt(timeCodeItems[0]);
				int secondCount = Integer.parseInt(timeCodeItems[1]);

				milliSecond = (minuteCount * 60 * 1000) + (secondCount * 1000);
			} else {
				// Without a colon the text is taken as milliseconds and truncated, so "1500.7"
				// gives 1500. Null, non-numeric or missing fields end in the catch and give 0.
				milliSecond = (int) Float.valueOf(timeCode).floatValue();
			}
		}catch (Exception e) {
			// unparsable time code counts as 0
		}

		return milliSecond;
	}

	public static String getTimeCode(int milliSecond) {
		// Inverse of convertTimeCode: 125000 gives "02:05". Sub-second parts are dropped and
		// minutes are not capped.
		int minuteCount = milliSecond / 60000;
		int secondCount = (milliSecond / 1000) % 60;

		return String.format("%02d:%02d", minuteCount, secondCount);
	}

	public static String getDateOfWeek(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date curDate = format.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(curDate);

			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and indexes the array directly,
			// so slot 0 is only a placeholder. The date is parsed in the device zone.
			int day = calendar.get(Calendar.DAY_OF_WEEK);

			String[] weekArray = new String[] {
					"",
					SkinResourcesUtils.getString(AppResources.string.description_z_ri),
					SkinResourcesUtils.getString(AppResources.string.description_z_yi),
					SkinResourcesUtils.getString(AppResources.string.description_z_er),
					SkinResourcesUtils.getString(AppResources.string.description_z_san),
					SkinResourcesUtils.getString(AppResources.string.description_z_si),
					SkinResourcesUtils.getString(AppResources.string.description_z_wu),
					SkinResourcesUtils.getString(AppResources.string.description_z_liu)
			};

			// A parse failure or null input yields "".
			return weekArray[day];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	public static int getDateOfWeekV2(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date curDate = format.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(curDate);

			// Returns the raw Calendar value, from 1 for Sunday to 7 for Saturday, or 0 when the
			// date cannot be parsed.
			int day = calendar.get(Calendar.DAY_OF_WEEK);

			String[] weekArray = new String[] {
					"",
					SkinResourcesUtils.getString(AppResources.string.description_ri),
					SkinResourcesUtils.getString(AppResources.string.description_yi_week),
					SkinResourcesUtils.getString(AppResources.string.description_er_week),
					SkinResourcesUtils.getString(AppResources.string.description_san_week),
					SkinResourcesUtils.getString(AppResources.string.description_si_week),
					SkinResourcesUtils.getString(AppResources.string.description_wu_week),
					SkinResourcesUtils.getString(AppResources.string.description_liu_week)
			};

			return day;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * 第几周的应该星期
	 */
	public static int getWeekdayValue(int i)
	{
		// Converts Calendar's Sunday-first numbering to Monday-first with Sunday as 7: 2 gives 1
		// and 1 gives 7. Any value outside 1 to 7 gives 0.
		switch (i) {	// 设置关联
			case 1: //周日
				return 7;
			case 2: // 周1
				return 1;
			case 3:
				return 2;
			case 4:
				return 3;
			case 5:
				return 4;
			case 6:
				return 5;
			case 7:
				return 6;
			default:
				return 0;
		}

	}


	public int getWeek(String sdate) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = sdf.parse(sdate);
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		// Same value as getDateOfWeekV2, but this is an instance method and a bad date throws
		// instead of giving 0.
		int weekDay = c.get(Calendar.DAY_OF_WEEK);

		return weekDay;
	}

	public static boolean isNowDay(String date) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Needs the full date-time form. A date-only string fails here and returns false. The
			// two days are compared in the device zone.
			String nowDay = sdf1.format(sdf2.parse(date));

			String now = sdf1.format(new Date());

			return nowDay.equals(now);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return false;
	}


	public static boolean isBefore(String sTime,String dTime){
		return isBefore(TIME_FORMAT,sTime,dTime);
	}

	public static boolean isBefore(String format,String sTime,String dTime){
		// A missing time on either side gives false.
		if (TextUtils.isEmpty(sTime) || TextUtils.isEmpty(dTime)) {
			return false;
		}
		try{

			SimpleDateFormat sdf1 = new SimpleDateFormat(format);
			// Both parses use the same shared zone, so this amounts to comparing the wall times.
			// Equal times give false.
			sdf1.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);

			Date date1=sdf1.parse(sTime);
			SimpleDateFormat sdf2 = new SimpleDateFormat(format);
			sdf2.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);

			Date date2=sdf2.parse(dTime);

			return date1.getTime()<date2.getTime();

		}catch (ParseException e){
			e.printStackTrace();
		}
		return false;
	}

	public static List<Map<String,String>>getIntervalTime(int interval,String sTime,String dTime){
		List<Map<String,String>>list=new ArrayList<>();

		// Each bound may be in date-only or full form. If either matches neither pattern, the list
		// comes back empty.
		SimpleDateFormat sdf1 = getSimpleDateFormat(sTime);
		SimpleDateFormat sdf2 = getSimpleDateFormat(dTime);
		if (sdf1 == null || sdf2 == null) return list;
		Date date1= null;
		try {
			// getSimpleDateFormat returns a format only after this same pattern parsed the string,
			// so these parses are expected to succeed.
			date1 = sdf1.parse(sTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2= null;
		try {
			date2 = sdf2.parse(dTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar start = Calendar.getInstance();
		start.setTime(date1);
		Calendar end = Calendar.getInstance();
		end.setTime(date2);

		// Counts whole 24-hour periods between the bounds. The loop steps by interval, so interval
		// must be at least 1.
		long distance = daysBetween(start, end);
		for(int i=0;i<=distance;i+=interval){
			Calendar startDay=(Calendar)start.clone();
			startDay.add(Calendar.DATE, i);

			Calendar endDay=(Calendar)start.clone();
			// Each chunk runs from day i to day i+interval-1 and is clamped to the end bound. A
			// 10-day distance with interval 7 gives days 0 to 6, then days 7 to 10.
			endDay.add(Calendar.DATE, i+interval-1);

			if(endDay.compareTo(end)>0){
				endDay=end;
			}
			String day1=sdf1.format(startDay.getTime());
			// The chunk bound is printed in the input's own pattern, then re-detected and
			// rewritten as yyyy-MM-dd for the map.
			day1=formatTimeByFormat(day1,"yyyy-MM-dd");

			String day2=sdf2.format(endDay.getTime());
			day2=formatTimeByFormat(day2,"yyyy-MM-dd");

			Map<String,String>map=new HashMap<>();
			map.put("startDay", day1);
			map.put("endDay", day2);

			list.add(map);

		}

		return list;
	}

	/**
	 * 如果当前年份和传过来的两个时间是在同一年，则返回同一年的格式，如果是不同年则返回yy/MM/dd HH:mm
	 */
	public static String getCurrentYearFormatDateTime(String sTime,String dTime){
		String day1;
		String day2;

		// Both times must fall in the current year to use the short form. If either cannot be
		// parsed, isCurrentYear treats the pair as current.
		if (isCurrentYear(sTime,dTime)){
			day1=formatTimeByFormat(sTime,TIME_FORMAT_YMD5);
			day2=formatTimeByFormat(dTime,TIME_FORMAT_YMD5);
		}else {
			day1=formatTimeByFormat(sTime,TIME_FORMAT_YY_MM_DD_HH_MM);
			day2=formatTimeByFormat(dTime,TIME_FORMAT_YY_MM_DD_HH_MM);
		}

		// Gives "MM/dd HH:mm - MM/dd HH:mm" for the current year, and the same with a yy/ prefix
		// otherwise.
		return TextJoiner.concat(day1,  " - ", day2);

	}

	public static String getCurrentYearFormatDate(String sTime,String dTime){
		String day1;
		String day2;

		if (isCurrentYear(sTime,dTime)){
			day1=formatTimeByFormat(sTime,TIME_MM_DD);
			day2=formatTimeByFormat(dTime,TIME_MM_DD);
		}else {
			day1=formatTimeByFormat(sTime,TIME_YY_MM_DD);
			day2=formatTimeByFormat(dTime,TIME_YY_MM_DD);
		}

		// Date-only variant with dots, joined by "-" without spaces.
		return TextJoiner.concat(day1, "-", day2);

	}


	private static long daysBetween(Calendar early, Calendar late) {
		long milliseconds1 = early.getTimeInMillis();
        long milliseconds2 = late.getTimeInMillis();
        long diff = milliseconds2 - milliseconds1;
        // Integer division truncates toward zero, so 47 hours counts as 1 day, and a late time
        // before the early one gives a negative count.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return diffDays;
	}


	public static long daysBetween(String sTime,String dTime){
		SimpleDateFormat sdf1 = getSimpleDateFormat(sTime);
		SimpleDateFormat sdf2 = getSimpleDateFormat(dTime);
		// If either string matches neither pattern, the result is 0 days.
		if (sdf1 == null || sdf2 == null) return 0;

		Date date1= null;
		try {
			date1 = sdf1.parse(sTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2= null;
		try {
			date2 = sdf2.parse(dTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar start = Calendar.getInstance();
		start.setTime(date1);
		Calendar end = Calendar.getInstance();
		end.setTime(date2);
		long days=daysBetween(start, end);
		return days;
	}

	/**
	 * 对时间进行格式化
	 */
	public static String formatTime(Date date) {
		SimpleDateFormat sdf = null;
		try {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Any exception raised while formatting gives "".
			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String formatTimeByFormat(String sTime,String formatTime){
		// The source pattern is detected from the string itself. If neither pattern fits, the
		// format is null, the resulting exception is caught, and sTime comes back unchanged. Both
		// sides use the device zone.
		SimpleDateFormat simpleDateFormat = getSimpleDateFormat(sTime);
		Date date1;
		try {
			date1 = simpleDateFormat.parse(sTime);
			long timeStamp=date1.getTime();
			SimpleDateFormat sdf2 = new SimpleDateFormat(formatTime);
			Date d = new Date(timeStamp);
			String sDateTime = sdf2.format(d);
			return sDateTime;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sTime;

	}

	public static String formatTimeYMD(String sTime){
		// Goes through the GMT+8 to device-zone path, so only full date-time input is converted.
		// Date-only input is returned as given.
		return formatTime(TIME_FORMAT_YMD,sTime);

	}

	public static String formatTimeYMDPoint(String sTime){
		// Same detection and fallback as formatTimeByFormat, fixed to the dotted yyyy.MM.dd
		// output.
		SimpleDateFormat simpleDateFormat = getSimpleDateFormat(sTime);
		Date date1;
		try {
			date1 = simpleDateFormat.parse(sTime);
			long timeStamp=date1.getTime();
			SimpleDateFormat sdf2 = new SimpleDateFormat(TIME_FORMAT_YMD4);
			Date d = new Date(timeStamp);
			String sDateTime = sdf2.format(d);
			return sDateTime;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sTime;
	}

	public static String formatTimeDay(String dateTime,String formatTime){
		if (TextUtils.isEmpty(dateTime))return "";

		// Order matters: parse accepts a match at the start of the text, so the longer date-time
		// patterns are tried before their date-only forms.
		String formatString[] = {
				"yyyy-MM-dd HH:mm:ss",
				"yyyy-MM-dd",
				"yyyy/MM/dd HH:mm:ss",
				"yyyy/MM/dd"
		};

		Date d = null;
		for (String f : formatString) {
			SimpleDateFormat format = new SimpleDateFormat(f);
			try {
				d = format.parse(dateTime);
				break;
			} catch (ParseException e) {
				// try the next format
			}
		}
		// When no pattern fits, the input is returned as given.
		if (d == null){
			return dateTime;
		}

		SimpleDateFormat format2 = new SimpleDateFormat(formatTime);
		return format2.format(d);
	}


	public static boolean isSameDay(long ts1,long ts2){
		try {
			Calendar calendar1=Calendar.getInstance(TimeZone.getDefault());
			Calendar calendar2=Calendar.getInstance(TimeZone.getDefault());

			calendar1.setTimeInMillis(ts1);
			calendar2.setTimeInMillis(ts2);
			// Same calendar day in the device zone, compared by year and day-of-year.
			return calendar1.get(Calendar.YEAR)==calendar2.get(Calendar.YEAR)&&calendar1.get(Calendar.DAY_OF_YEAR)==calendar2.get(Calendar.DAY_OF_YEAR);
		}catch (Exception e){
			e.printStackTrace();
		}

		return false;
	}

	public static String formatTimeV2(String sTime,String ymdFormat,String yyymmddFormat){
		SimpleDateFormat simpleDateFormat = getSimpleDateFormat(sTime);
		Date date1;
		try {
			date1 = simpleDateFormat.parse(sTime);
			long timeStamp=date1.getTime();
			SimpleDateFormat sdf2 ;
			// Times in the current year use ymdFormat, and all others use yyymmddFormat.
			// Unrecognised input falls back to sTime.
			if (isCurrentYear(timeStamp))
			{
				sdf2 = new SimpleDateFormat(ymdFormat);
			}
			else
			{
				sdf2 = new SimpleDateFormat(yyymmddFormat);
			}

			Date d = new Date(timeStamp);
			String sDateTime = sdf2.format(d);
			return sDateTime;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sTime;
	}

	public static String formatTime(String sTime){
		// A time in the current year gives "MM.dd", and other years give "yy.MM.dd".
		return formatTimeV2(sTime,TIME_MM_DD,TIME_YY_MM_DD);
	}

	public static boolean isCurrentYear(long millis)
	{
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		
		// Both years are read in the device's default zone.
		int currentYear=Calendar.getInstance().get(Calendar.YEAR);

		return calendar.get(Calendar.YEAR)==currentYear;
	}


	public static boolean isCurrentYear(String... times)
	{
		try {
			// Null or empty input counts as the current year. Every time must be in the current
			// year for the result to be false-free.
			if(times!=null&&times.length>0){
				boolean isCurentYear=true;
				for (String t:times){
					SimpleDateFormat simpleDateFormat = getSimpleDateFormat(t);
					Date date1 = simpleDateFormat.parse(t);
					long timeStamp=date1.getTime();
					if (!isCurrentYear(timeStamp)){
						isCurentYear=false;
					}
				}
				return isCurentYear;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return true;
	}

	private static SimpleDateFormat getSimpleDateFormat(String sTime){
		SimpleDateFormat simpleDateFormat = null;

		// The full pattern is tried first. The date-only parse also accepts a date-time string by
		// matching only its start, so checking it first would drop the time. Returns null when
		// neither pattern fits.
		if (isYMDHMSFormat(sTime)){
			simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
		}else if (isYMDFormat(sTime)){
			simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_YMD);
		}

		return simpleDateFormat;
	}

	private static boolean isYMDFormat(String dateTime) {

		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_YMD);
		try {
			Date d = format.parse(dateTime);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean isYMDHMSFormat(String dateTime) {

		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
		try {
			Date d = format.parse(dateTime);
			return true;
		} catch (Exception e) {
			// not in this format
		}
		return false;
	}

	/**
	 * 获取格式yyyyMMddHHmm的时间
	 */
	public static String getDate() {
	    // Minute precision with no separators, in the device zone.
	    Date date = new Date();
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
	    return sdf.format(date);
	}
	
	/**
	 * 格式化时间
	 */
	public static String getTimeFormat(int hour,int minute,int second){
		// %02d sets only a minimum width: (5, 7, 9) gives "05:07:09" and 100 hours prints as
		// "100". No range checks are made.
		return String.format("%02d:%02d:%02d",hour,minute, second);
	}

}
