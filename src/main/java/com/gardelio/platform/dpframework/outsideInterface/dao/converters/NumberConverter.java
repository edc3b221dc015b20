/*
 * Converts text to the requested wrapper number type. Null and existing Number instances are
 * returned unchanged, even when their class differs from the requested type.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao.converters;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

@SuppressWarnings("rawtypes")
public class NumberConverter implements Converter {

	public Object convert(Class type, Object value) {
		if (value == null) {
			return value;
		} else if (value instanceof Number) {
			return value;
		}

		try {
			if (type == Integer.class) {
				return new Integer(value.toString());
			}

			if (type == Float.class) {
				return new Float(value.toString());
			}

			if (type == Long.class) {
				return new Long(value.toString());
			}

			if (type == Short.class) {
				return new Short(value.toString());
			}

			if (type == Byte.class) {
				return new Byte(value.toString());
			}
			
			// Any other requested type, Double included, is parsed as a Double. A parse failure,
			// such as "1.5" requested as Integer, is rethrown as a ConversionException.
			return new Double(value.toString());
		} catch (Exception e) {
			throw new ConversionException(e);
		}
	}

}
