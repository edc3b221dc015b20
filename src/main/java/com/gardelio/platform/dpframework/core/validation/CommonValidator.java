/*
 * Validates a bean field by field. BeanUtils.describe lists its properties, and each property
 * backed by a field declared on the object's own class with a ValidateRule annotation goes through
 * these checks in order: required, null skip, maximum then minimum length, maximum then minimum
 * numeric value, and finally a type-specific Validator from ValidatorFactory. The first failure
 * throws DataFormatException with a code and the field label. The two overloads differ only in
 * where that label comes from.
 */
package com.gardelio.platform.dpframework.core.validation;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.core.DataFormatException;
import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonValidator {
	private static final Log log = LogFactory.getLog(CommonValidator.class);
	
	public static String validate(Object obj){
		Map map = null;
		String errMsg = null;
		
		try {
			// describe maps each readable property name to its value as a String, which is why
			// values are cast to String below. Any reflection failure is rethrown as a
			// RuntimeException carrying its message.
			map = BeanUtils.describe(obj);
		} catch (Exception e) {
			throw new RuntimeException("数据校验异常："+e.getMessage());
		}
		
		Collection col = map.keySet();
		String fieldName = null;
		Field field = null;
		String fieldValue = null;
		for (Iterator iter = col.iterator(); iter.hasNext();) {
			fieldName = (String) iter.next();
			fieldValue = (String) map.get(fieldName);
			
			field = null;
			try {
				// getDeclaredField searches only obj's own class, so properties with no field
				// there, such as the class property or fields inherited from a superclass, are
				// skipped unchecked.
				field = obj.getClass().getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				continue;
			}
			
			ValidateRule vrule = field.getAnnotation(ValidateRule.class); 
			
			if (vrule != null) {
				// A required field that is null or blank fails here before any other check.
				if (StringUtils.isNullBlank(fieldValue)
						&& vrule.required()) {
					throw new DataFormatException("DP", "DFE0012E", fieldName,vrule.label());
				} else if (fieldValue == null && !vrule.required()) {
					continue;
				} else if (fieldValue != null && vrule.maxLength() < fieldValue.length()) {
					throw new DataFormatException("DP", "DFE0013E", fieldName,vrule.label(),vrule.maxLength());
				} else if (fieldValue != null && vrule.minLength() > fieldValue.length()) {
					throw new DataFormatException("DP", "DFE0014E", fieldName,vrule.label(),vrule.minLength());
				} else if (fieldValue != null && !vrule.maxValue().equals("max")) {
					float maxvalue = 0;
					float fvalue = 0;
					try {
						maxvalue = Float.parseFloat(vrule.maxValue());
					} catch (NumberFormatException ex) {
						throw new DataFormatException("DP", "DFE0015E", fieldName,vrule.label());
					}
					try {
						fvalue = Float.parseFloat(fieldValue);
					} catch (NumberFormatException ex) {
						throw new DataFormatException("DP", "DFE0016E", fieldName,vrule.label());
					}
					if (maxvalue < fvalue) {
						throw new DataFormatException("DP", "DFE0017E", fieldName,vrule.label(),vrule.maxValue());
					}
				}
				// This check sits outside the else-if chain, so it also runs after the maximum
				// check passes. The text "min" means no lower bound, and bound "5" with value "3"
				// gives DFE0019E.
				if (fieldValue != null && !vrule.minValue().equals("min")) {
					float minvalue = 0;
					float fvalue = 0;
					try {
						minvalue = Float.parseFloat(vrule.minValue());
					} catch (NumberFormatException ex) {
						throw new DataFormatException("DP", "DFE0018E", fieldName,vrule.label());
					}
					try {
						fvalue = Float.parseFloat(fieldValue);
					} catch (NumberFormatException ex) {
						throw new DataFormatException("DP", "DFE0016E", fieldName,vrule.label());
					}
					if (minvalue > fvalue) {
						throw new DataFormatException("DP", "DFE0019E", fieldName,vrule.label(),vrule.minValue());
					}
				}
				
				// dataType picks the type-specific check, which runs after all the rule checks
				// above have passed.
				Validator validator = ValidatorFactory.buildValidator(vrule.dataType());
				if(validator == null) {
					throw new DataFormatException("DP", "DFE0020E", fieldName);
				}
				
				// errMsg is overwritten for each annotated field, so the returned value comes from
				// whichever annotated field is checked last. Failures surface as exceptions, not
				// through this value.
				errMsg = validator.checkField(fieldName, fieldValue,vrule.label());
			}
		}
    
		return errMsg;
	}
	
	/**
	 * Runs the same checks, but error labels come from businessObject.getBoPropertyText(field
	 * name) rather than vrule.label(). It calls businessObject for every annotated field that
	 * reaches the type check, so businessObject must not be null.
	 */
	public static String validate(Object obj, BusinessObject businessObject){
		Map map = null;
		String errMsg = null;
		
		try {
			map = BeanUtils.describe(obj);
		} catch (Exception e) {
			throw new RuntimeException("数据校验异常："+e.getMessage());
		}
		
		Collection col = map.keySet();
		String fieldName = null;
		Field field = null;
		String fieldValue = null;
		for (Iterator iter = col.iterator(); iter.hasNext();) {
			fieldName = (String) iter.next();
			fieldValue = (String) map.get(fieldName);
			
			field = null;
			try {
				field = obj.getClass().getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				continue;
			}
			
			ValidateRule vrule = field.getAnnotation(ValidateRule.class); 
			
			if (vrule != null) {
				if (StringUtils.isNullBlank(fieldValue) && vrule.required()) {
					throw new DataFormatException("DP", "DFE0012E", fieldName,businessObject.getBoPropertyText(field.getName()));
				} else if (fieldValue == null && !vrule.required()) {
					continue;
				} else if (fieldValue != null && vrule.maxLength() < fieldValue.length()) {
					// Logs both lengths at debug level before the DFE0013E exception is thrown.
					log.debug("rule.maxLength():"+vrule.maxLength()+",fieldValue.length():"+fieldValue.length());
					throw new DataFormatException("DP", "DFE0013E", fieldName,businessObject.getBoPropertyText(field.getName()),vrule.maxLength());
				} else if (fieldValue != null && vrule.minLength() > fieldValue.length()) {
					throw new DataFormatException("DP", "DFE0014E", fieldName,businessObject.getBoPropertyText(field.getName()),vrule.minLength());
				} else if (fieldValue != null && !vrule.maxValue().equals("max")) {
					float maxvalue = 0;
					float fvalue = 0;
					try {
						maxvalue = Float.parseFloat(vrule.maxValue());
					} catch (NumberFormatException ex) {
						throw new DataFormatException("DP", "DFE0015E", fieldName,businessObject.getBoPropertyText(field.getName()));
					}
					try {
						fvalue = Float.parseFloat(fieldValue);
					} catch (NumberFormatException ex) {
						throw new DataFormatException("DP", "DFE0016E", fieldName,businessObject.getBoPropertyText(field.getName()));
					}
					if (maxvalue < fvalue) {
						throw new DataFormatException("DP", "DFE0017E", fieldName,businessObject.getBoPropertyText(field.getName()),vrule.maxValue());
					}
				}
				if (fieldValue != null && !vrule.minValue().equals("min")) {
					float minvalue = 0;
					float fvalue = 0;
					try {
						minvalue = Float.parseFloat(vrule.minValue());
					} catch (NumberFormatException ex) {
						throw new DataFormatException("DP", "DFE0018E", fieldName,businessObject.getBoPropertyText(field.getName()));
					}
					try {
						fvalue = Float.parseFloat(fieldValue);
					} catch (NumberFormatException ex) {
						throw new DataFormatException("DP", "DFE0016E", fieldName,businessObject.getBoPropertyText(field.getName()));
					}
					if (minvalue > fvalue) {
						throw new DataFormatException("DP", "DFE0019E", fieldName,businessObject.getBoPropertyText(field.getName()),vrule.minValue());
					}
				}
				
				Validator validator = ValidatorFactory.buildValidator(vrule.dataType());
				
				if(validator == null) {
					throw new DataFormatException("DP", "DFE0020E", fieldName);
				}
				
				errMsg = validator.checkField(fieldName, fieldValue,businessObject.getBoPropertyText(field.getName()));
			}
		}
    
		return errMsg;
	}
}
