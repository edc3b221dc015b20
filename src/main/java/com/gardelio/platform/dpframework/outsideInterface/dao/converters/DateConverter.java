/*
 * Converts a value to a Date for Commons BeanUtils. Date inputs pass through unchanged, and any
 * other value is parsed as text against each strict format in list order, where the first format
 * that parses wins.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao.converters;

import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.util.AssertUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * 支持多种格式的时间转换器，默认预置了一些通用的，可以调整来扩展支持的格式
 *
 */
@SuppressWarnings("rawtypes")
public class DateConverter implements Converter {
	private ArrayList<SimpleDateFormat> dateFormats = new ArrayList<SimpleDateFormat>();
	
	public DateConverter() {
		this(new String[]{"yyyyMMdd", "yyyyMMddHHmmss", "yyyy-MM-dd"});
	}
	
	/**
	 * Every format is made non-lenient, so an out-of-range field such as a month of 13 fails
	 * instead of rolling over into the next year.
	 */
	public DateConverter(String[] formaters) {
		for (String format: formaters) {
			SimpleDateFormat df = new SimpleDateFormat(format);
			df.setLenient(false);
			dateFormats.add(df);
		}
	}

	public Object convert(Class type, Object value) {
		AssertUtil._notNull(value, "PDO0020W");
		if (value instanceof Date) {
			return value;
		}
		// A ParseException only moves on to the next format. If no format succeeds, an
		// OutsideInterfaceException carrying the value and the target type name is thrown.
		for (SimpleDateFormat df : dateFormats) {
			try {
				return getDate(value.toString(), df);
			} catch (ParseException e) {
			}
		}
		throw new OutsideInterfaceException("DP", "PDO0021W", value, type.getName());
	}
	
	private Date getDate(String datestr, SimpleDateFormat inDateFormat) throws ParseException {
		// A blank or whitespace-only string yields null from the first format tried, so convert
		// returns null for it.
		if (datestr == null || "".equals(datestr.trim())) {
			return null;
		}
		Date inDate = null;
		inDateFormat.setLenient(false);
		inDate = inDateFormat.parse(datestr);
		inDateFormat = null;
		return inDate;
	}

}
