/*
 * Converts values to the type of a target property when data passes between platform objects and
 * outside interface objects. The type-based path returns matching values unchanged and otherwise
 * uses a shared beanutils registry set to throw on failure, with custom String and Date
 * converters. The named path looks up a converter by short name, full name or class name, caches
 * any new converter it creates, and then passes its result through the type-based path. Every
 * conversion failure surfaces as an OutsideInterfaceException carrying the value and the target
 * type name.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao;

import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.dao.converters.DateConverter;
import com.gardelio.platform.dpframework.outsideInterface.dao.converters.NumberConverter;
import com.gardelio.platform.dpframework.outsideInterface.dao.converters.StringConverter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 外部接口数据类型转换工具
 * <p>
 * 在平台业务对象与外部对象（A1 RFC表、B1对象、WebService对象）之间传值时，把值转换成目标属性的类型。
 * 默认按目标类型选择转换器：String 使用 {@link StringConverter}（日期按 DateUtils 格式输出），
 * java.util.Date 使用 {@link DateConverter}（支持 yyyyMMdd、yyyyMMddHHmmss、yyyy-MM-dd），
 * 其他类型使用 commons-beanutils 的标准转换器。
 * <p>
 * 属性映射（YPROPERTYMAP.DATACONVERTER）可以指定转换器名称：DateConverter、NumberConverter、StringConverter
 * （不区分大小写，也可省略"Converter"后缀，如 date），或实现 org.apache.commons.beanutils.Converter 的完整类名。
 * 指定转换器的结果若不是目标类型，再按目标类型做一次默认转换。
 */
public class DataConversionUtil {

	/** 按目标类型的默认转换器 */
	private static final ConvertUtilsBean convertUtils = new ConvertUtilsBean();

	/** 按名称的转换器（名称为小写） */
	private static final Map<String, Converter> namedConverters = new HashMap<String, Converter>();

	static {
		// 转换失败时抛出异常，而不是返回默认值
		convertUtils.register(true, false, 0);
		// Replaces the registry's String and Date converters, so the type-based path and the
		// second pass of the named path both use these formats.
		convertUtils.register(new StringConverter(), String.class);
		convertUtils.register(new DateConverter(), Date.class);

		// Each name is stored under two lowercase keys, for example 'dateconverter' and 'date'.
		registerConverter("DateConverter", new DateConverter());
		registerConverter("NumberConverter", new NumberConverter());
		registerConverter("StringConverter", new StringConverter());
	}

	private static void registerConverter(String name, Converter converter) {
		// Names must end in 'Converter' in some letter case: the short key is the lowercased name
		// minus its last nine characters, so 'NumberConverter' gives 'numberconverter' and
		// 'number'.
		String key = name.toLowerCase();
		namedConverters.put(key, converter);
		namedConverters.put(key.substring(0, key.length() - "converter".length()), converter);
	}

	/**
	 * 把值转换为指定类型
	 * 
	 * @param type 目标类型
	 * @param value 值
	 * @return 转换后的值；值为null时返回null（基本类型返回其默认值）
	 */
	public static Object convert(Class<?> type, Object value) {
		// A null or Object target accepts any value, so nothing is converted.
		if (type == null || Object.class.equals(type)) {
			return value;
		}
		// Primitive targets are compared against their wrapper, for example int against Integer,
		// because a boxed value is never an instance of int.class.
		Class<?> wrapperType = wrapperType(type);
		if (value == null) {
			// For a primitive target, null becomes that primitive's default so it can still be
			// unboxed into a primitive property; for other types null stays null.
			return type.isPrimitive() ? primitiveDefault(type) : null;
		}
		// Values already of the target type are returned as they are, without any converter.
		if (wrapperType.isInstance(value)) {
			return value;
		}
		Converter converter = convertUtils.lookup(type);
		// No registered converter for the type is reported as data that cannot be converted.
		if (converter == null) {
			throw new OutsideInterfaceException("DP", OutsideInterfaceException.DC_CanNotConverteData, value, type.getName());
		}
		return doConvert(converter, type, value);
	}

	/**
	 * 使用指定名称的转换器把值转换为指定类型
	 * 
	 * @param dataConverter 转换器名称，为空时按目标类型转换
	 * @param type 目标类型
	 * @param value 值
	 * @return 转换后的值
	 */
	public static Object convert(String dataConverter, Class<?> type, Object value) {
		// A blank converter name or a null value falls back to the type-based path, so null still
		// gives the primitive default.
		if (StringUtils.isBlank(dataConverter) || value == null) {
			return convert(type, value);
		}
		// The name is trimmed here, and getConverter lowercases it, so ' Date ' and 'DATE' find
		// the same converter.
		Converter converter = getConverter(dataConverter.trim());
		Object result = doConvert(converter, type, value);
		// The named converter's result goes through the type-based convert once more: it is
		// returned unchanged when it already has the target type and is converted again otherwise.
		return convert(type, result);
	}

	/**
	 * 按名称取得转换器；未登记的名称作为类名加载
	 */
	private static Converter getConverter(String name) {
		// The whole lookup runs under the map's lock because new converters can be added to this
		// HashMap at run time by concurrent callers.
		synchronized (namedConverters) {
			Converter converter = namedConverters.get(name.toLowerCase());
			if (converter == null) {
				try {
					// A name not registered is treated as a fully qualified class name; the class
					// must implement Converter and have an accessible no-argument constructor.
					Class<?> cls = Class.forName(name);
					if (!Converter.class.isAssignableFrom(cls)) {
						throw new OutsideInterfaceException("DP", OutsideInterfaceException.ConverterNotFound, name);
					}
					converter = (Converter) cls.newInstance();
				} catch (ClassNotFoundException e) {
					throw new OutsideInterfaceException(e, "DP", OutsideInterfaceException.ConverterNotFound, name);
				} catch (InstantiationException e) {
					throw new OutsideInterfaceException(e, "DP", OutsideInterfaceException.ConverterNotFound, name);
				} catch (IllegalAccessException e) {
					throw new OutsideInterfaceException(e, "DP", OutsideInterfaceException.ConverterNotFound, name);
				}
				// The new instance is cached under the lowercased name, so the class is loaded and
				// instantiated once, and later lookups of that name in any letter case reuse it.
				namedConverters.put(name.toLowerCase(), converter);
			}
			return converter;
		}
	}

	private static Object doConvert(Converter converter, Class<?> type, Object value) {
		try {
			return converter.convert(type, value);
		} catch (OutsideInterfaceException e) {
			throw e;
		} catch (ConversionException e) {
			throw new OutsideInterfaceException(e, "DP", OutsideInterfaceException.DC_CanNotConverteData, value, type == null ? "null" : type.getName());
		} catch (RuntimeException e) {
			throw new OutsideInterfaceException(e, "DP", OutsideInterfaceException.DC_CanNotConverteData, value, type == null ? "null" : type.getName());
		}
	}

	private static Object primitiveDefault(Class<?> type) {
		// boolean and char are handled directly; the other primitives are converted from the
		// string '0', giving a zero of the right type, such as 0L for long.
		if (Boolean.TYPE.equals(type)) {
			return Boolean.FALSE;
		}
		if (Character.TYPE.equals(type)) {
			return Character.valueOf('\0');
		}
		return convertUtils.convert("0", type);
	}

	private static Class<?> wrapperType(Class<?> type) {
		if (type.isPrimitive()) {
			// getPrimitiveWrapper maps a primitive class to its wrapper, for example int.class to
			// Integer.class.
			return MethodUtils.getPrimitiveWrapper(type);
		}
		return type;
	}
}
