/*
 * Converts between Date objects and date strings in three pattern families chosen by an int type.
 * Every incoming string is first normalised by toStoreStr to the digit-only stored form, and its
 * length (8, 12 or 14) then picks a strict parse pattern. Comparisons with the current time are
 * string comparisons of digit strings cut to the same length. A new SimpleDateFormat is created on
 * every call, so no formatter instance is shared between threads.
 */
package com.gardelio.platform.dpframework.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类。
 * 
 * 日期在数据库中以字符串保存（存储格式），页面上以显示格式展示。格式类型：
 * <ul>
 * <li>1 存储格式：yyyyMMdd、yyyyMMddHHmmss</li>
 * <li>2 显示格式：yyyy-MM-dd、yyyy-MM-dd HH:mm:ss</li>
 * <li>4 中文格式：yyyy年MM月dd日、yyyy年MM月dd日 HH:mm:ss</li>
 * </ul>
 */
public class DateUtils {

	/**
	 * 存储格式
	 */
	public static final int STORE_FORMAT = 1;

	/**
	 * 显示格式
	 */
	public static final int DISPLAY_FORMAT = 2;

	/**
	 * 中文格式
	 */
	public static final int CHINESE_FORMAT = 4;

	/**
	 * 按格式类型取得日期的格式
	 */
	private static String getDatePattern(int type) {
		// Any type other than 1 or 4, including 2 and unknown values, falls back to the display
		// pattern; getTimePattern follows the same rule.
		switch (type) {
		case STORE_FORMAT:
			return "yyyyMMdd";
		case CHINESE_FORMAT:
			return "yyyy年MM月dd日";
		default:
			return "yyyy-MM-dd";
		}
	}

	/**
	 * 按格式类型取得日期时间的格式
	 */
	private static String getTimePattern(int type) {
		switch (type) {
		case STORE_FORMAT:
			return "yyyyMMddHHmmss";
		case CHINESE_FORMAT:
			return "yyyy年MM月dd日 HH:mm:ss";
		default:
			return "yyyy-MM-dd HH:mm:ss";
		}
	}

	/**
	 * 按格式输出日期时间
	 * 
	 * @param time 毫秒数
	 * @param pattern 格式，如 yyyyMMddHHmmss
	 */
	public static String getDateFormat(long time, String pattern) {
		// Formats in the JVM's default time zone and locale.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/**
	 * 当前日期
	 * 
	 * @param type 格式类型
	 */
	public static String getCurrDate(int type) {
		return getDateStr(new Date(), type);
	}

	/**
	 * 当前日期
	 * 
	 * @param type 格式类型
	 */
	public static String getCurrDateStr(int type) {
		return getDateStr(new Date(), type);
	}

	/**
	 * 当前日期时间
	 * 
	 * @param type 格式类型
	 */
	public static String getCurrTime(int type) {
		return getTimeStr(new Date(), type);
	}

	/**
	 * 当前日期时间
	 * 
	 * @param type 格式类型
	 */
	public static String getCurrTimeStr(int type) {
		return getTimeStr(new Date(), type);
	}

	/**
	 * 日期的字符串形式
	 * 
	 * @param date 日期，为null时返回空串
	 * @param type 格式类型
	 */
	public static String getDateStr(Date date, int type) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(getDatePattern(type)).format(date);
	}

	/**
	 * 日期时间的字符串形式
	 * 
	 * @param date 日期，为null时返回空串
	 * @param type 格式类型
	 */
	public static String getTimeStr(Date date, int type) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(getTimePattern(type)).format(date);
	}

	/**
	 * 把日期（时间）字符串转换为存储格式：yyyyMMdd 或 yyyyMMddHHmmss。
	 * 已是存储格式的原样返回；空值原样返回；不能识别的格式去掉其中的非数字字符。
	 * 
	 * @param dateStr 日期字符串，如 2009-01-02、2009-1-2 10:11:12
	 */
	public static String toStoreStr(String dateStr) {
		if (StringUtils.isBlank(dateStr)) {
			return dateStr;
		}
		String str = dateStr.trim();
		// A digit-only string is returned untouched whatever its length, for example "2009". Only
		// checkValidDate and toDate judge the length.
		if (str.matches("[0-9]+")) {
			return str;
		}
		// Date-time patterns are tried before date-only ones. Under strict full-length parsing,
		// "2009-1-2 10:11:12" matches the first pattern, because single-digit month and day parse
		// too, and becomes 20090102101112.
		String[] timePatterns = { "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
				"yyyy年MM月dd日 HH:mm:ss" };
		for (String pattern : timePatterns) {
			Date date = parse(str, pattern);
			if (date != null) {
				return getTimeStr(date, STORE_FORMAT);
			}
		}
		String[] datePatterns = { "yyyy-MM-dd", "yyyy/MM/dd", "yyyy年MM月dd日" };
		for (String pattern : datePatterns) {
			Date date = parse(str, pattern);
			if (date != null) {
				return getDateStr(date, STORE_FORMAT);
			}
		}
		// Unrecognised text keeps only its digits. For example, "2009.01.02" becomes 20090102,
		// which may still fail checkValidDate.
		return str.replaceAll("[^0-9]", "");
	}

	/**
	 * 把日期（时间）字符串转换为指定格式。
	 * 8位存储格式（yyyyMMdd）按日期转换，12位（yyyyMMddHHmm）、14位（yyyyMMddHHmmss）按日期时间转换；
	 * 空值和不能识别的值原样返回。
	 * 
	 * @param dateStr 日期字符串（存储格式或显示格式）
	 * @param type 格式类型
	 */
	public static String toDisplayStr(String dateStr, int type) {
		if (StringUtils.isBlank(dateStr)) {
			return dateStr;
		}
		Date date = toDate(dateStr);
		if (date == null) {
			return dateStr;
		}
		// The length of the normalised form picks date or date-time output. A 12-digit value such
		// as 200901021011 is shown with seconds, as 2009-01-02 10:11:00 for type 2.
		if (toStoreStr(dateStr).length() == 8) {
			return getDateStr(date, type);
		}
		return getTimeStr(date, type);
	}

	/**
	 * 存储格式的日期（时间）是否是合法的日期
	 * 
	 * @param storeStr yyyyMMdd 或 yyyyMMddHHmmss
	 */
	public static boolean checkValidDate(String storeStr) {
		if (StringUtils.isBlank(storeStr)) {
			return false;
		}
		String str = storeStr.trim();
		// Only lengths 8, 12 and 14 are accepted, each parsed strictly, so 20090230 or 20091301
		// returns false.
		if (str.length() == 8) {
			return parse(str, "yyyyMMdd") != null;
		} else if (str.length() == 12) {
			return parse(str, "yyyyMMddHHmm") != null;
		} else if (str.length() == 14) {
			return parse(str, "yyyyMMddHHmmss") != null;
		}
		return false;
	}

	/**
	 * 当前时间是否早于指定的日期（时间）
	 * 
	 * @param dateStr 日期（时间），显示格式或存储格式；只有日期时按日期比较
	 */
	public static boolean isDateBefore(String dateStr) {
		String value = toStoreStr(dateStr);
		if (!checkValidDate(value)) {
			return false;
		}
		// The current time is cut to the same length, so the digit strings compare like dates. For
		// example, value 20090102 against a current 20090101 gives true.
		return getNowStr(value.length()).compareTo(value) < 0;
	}

	/**
	 * 当前时间是否在两个日期（时间）之间（含两端）
	 * 
	 * @param fromStr 开始日期（时间）
	 * @param toStr 结束日期（时间）
	 */
	public static boolean isDateBetween(String fromStr, String toStr) {
		String from = toStoreStr(fromStr);
		String to = toStoreStr(toStr);
		if (!checkValidDate(from) || !checkValidDate(to)) {
			return false;
		}
		// Each end is compared at its own precision, and both ends count as inside. A from of
		// 20090101 with a to of 20090101235959 covers the whole day.
		return getNowStr(from.length()).compareTo(from) >= 0 && getNowStr(to.length()).compareTo(to) <= 0;
	}

	/**
	 * 计算两个日期时间之间的时长，如“1天2小时3分4秒”
	 * 
	 * @param startStr 开始时间（显示格式或存储格式）
	 * @param endStr 结束时间（显示格式或存储格式）
	 * @return 时长，任一时间为空或不能识别时返回空串
	 */
	public static String getDateDiff(String startStr, String endStr) {
		Date start = toDate(startStr);
		Date end = toDate(endStr);
		if (start == null || end == null) {
			return "";
		}
		// abs makes the argument order irrelevant. For example, 93784 seconds split into 1 day, 2
		// hours, 3 minutes and 4 seconds.
		long seconds = Math.abs(end.getTime() - start.getTime()) / 1000;
		long days = seconds / 86400;
		long hours = seconds % 86400 / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append(days).append("天");
		}
		// Only leading zero units are dropped: 3600 seconds give 1小时0分0秒, while 4 seconds give 4秒.
		if (days > 0 || hours > 0) {
			sb.append(hours).append("小时");
		}
		if (days > 0 || hours > 0 || minutes > 0) {
			sb.append(minutes).append("分");
		}
		sb.append(secs).append("秒");
		return sb.toString();
	}

	/**
	 * 当前时间的存储格式，取前length位（8：日期，12：到分钟，14：到秒）
	 */
	private static String getNowStr(int length) {
		// Callers pass 8, 12 or 14. Math.min keeps the substring within the 14-character stored
		// time.
		return getCurrTime(STORE_FORMAT).substring(0, Math.min(length, 14));
	}

	/**
	 * 把日期（时间）字符串转换为日期，不能识别时返回null
	 */
	private static Date toDate(String dateStr) {
		if (StringUtils.isBlank(dateStr)) {
			return null;
		}
		// Normalising first lets display strings such as 2009-01-02 reach the same length-based
		// parsing as stored ones.
		String str = toStoreStr(dateStr);
		if (str.length() == 8) {
			return parse(str, "yyyyMMdd");
		} else if (str.length() == 12) {
			return parse(str, "yyyyMMddHHmm");
		} else if (str.length() == 14) {
			return parse(str, "yyyyMMddHHmmss");
		}
		return null;
	}

	/**
	 * 严格按格式解析，不匹配时返回null
	 */
	private static Date parse(String str, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient parsing rejects field overflow such as a 30 February instead of rolling it
		// into March.
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(str, position);
		// parse may stop before the end of the string. Requiring the whole string to be consumed
		// rejects trailing text, for example 2009-01-02x against yyyy-MM-dd.
		if (date == null || position.getIndex() != str.length()) {
			return null;
		}
		return date;
	}

}
