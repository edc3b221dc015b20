/*
 * Fills bean and business-object instances by reflection from three kinds of input: JDBC rows and
 * maps keyed by JPA column names, request parameter maps keyed by field names, and JSON
 * "subObject" payloads that list child objects to add, modify or delete. Each path walks the
 * declared fields and picks a conversion from the field type's simple name. It writes each value
 * through commons-beanutils setProperty, so the property's setter is used rather than the field
 * itself. The request paths get property labels from BusinessObjectService for error messages and
 * run CommonValidator on each built instance. The bind*SubBoData entry points all go through
 * bindSubBoData, then bindEntityJsonData, then getCommonFieldValue for plain fields.
 */
package com.gardelio.platform.dpframework.util;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.DataFormatException;
import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.validation.CommonValidator;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExBeanUtils {
	
	/**
	 * Shared static logger; only debug-level output is written through it here.
	 */
	private static Log log = LogFactory.getFactory().getLog("exBeanUtils");
	/**
	 * 根据JPA标注，从JDBC结果集中取数据，赋给相应属性
	 * 外部调用者需要保证beanInstance的属性已经实例化，并且jdbc的列名是大写的
	 * @param beanInstance
	 * @param rs
	 */
	public static void setBeanValueFromResultSet(Object beanInstance,ResultSet rs){
		 // Only fields declared on the bean's own class are read, so inherited @Column fields are
		 // not filled. Fields without @Column are skipped.
		 Field[] fields = beanInstance.getClass().getDeclaredFields();
	 	 for(int i=0;i<fields.length;i++){
	 		 Field field = fields[i];
	 		 Column columnAnnotation = field.getAnnotation(Column.class);
	 		 if(columnAnnotation!=null){
	 			 String columnName = columnAnnotation.name();
	 			 Object columnValue = null;
	 			 try {
	 				// The getter is chosen by the field's simple type name, and any other type
	 				// leaves columnValue null, which is still passed to setProperty. Per JDBC,
	 				// getBoolean, getDouble, getInt and getLong return false or 0 for SQL NULL. A
	 				// NULL Integer column therefore binds as 0, while String and BigDecimal
	 				// columns keep null.
	 				if(field.getType().getSimpleName().equals("String")){
		 				 columnValue = rs.getString(columnName);
		 			   }else if(field.getType().getSimpleName().equals("Boolean")){
		 				   columnValue = rs.getBoolean(columnName);
		 			   }else if(field.getType().getSimpleName().equals("Double")){
		 				   columnValue = rs.getDouble(columnName);
		 			   }else if(field.getType().getSimpleName().equals("Integer")){
		 				   columnValue = rs.getInt(columnName);
		 			   }else if(field.getType().getSimpleName().equals("Long")){
		 				   columnValue = rs.getLong(columnName);
		 			   }else if(field.getType().getSimpleName().equals("BigDecimal")){
		 				   columnValue = rs.getBigDecimal(columnName);
		 			   }
				} catch (SQLException e) {
				}
	 			 // If reading the column throws SQLException, for example for a column missing
	 			 // from the result set, columnValue stays null and the property is still set to
	 			 // null. Failures from setProperty are ignored, and the loop moves on to the next
	 			 // field.
	 			 try{
		 			     org.apache.commons.beanutils.BeanUtils.setProperty(beanInstance,field.getName(), columnValue);
		 		  }catch(Exception e){
		 	 	  }  
	 		 }
	 	 }
	}
	
	/**
	 * 根据JPA标注，从map中取数据，赋给相应属性
	 * 外部调用者需要保证beanInstance的属性已经实例化，并且map的keyName是大写的
	 * @param beanInstance
	 * @param map
	 */
	public static void setBeanValueFromMap(Object beanInstance,Map map){
		 // Same field walk as setBeanValueFromResultSet, but each value comes from map.get with
		 // the @Column name as an exact key. A missing key yields null, which is still written,
		 // and conversion of the map's value to the property type is left to beanutils.
		 Field[] fields = beanInstance.getClass().getDeclaredFields();
	 	 for(int i=0;i<fields.length;i++){
	 		 Field field = fields[i];
	 		 Column columnAnnotation = field.getAnnotation(Column.class);
	 		 if(columnAnnotation!=null){
	 			 String columnName = columnAnnotation.name();
	 			 Object columnValue = map.get(columnName);
	 			 try{
	 				  org.apache.commons.beanutils.BeanUtils.setProperty(beanInstance,field.getName(), columnValue);
	 			 }catch(Exception e){}  
	 		 }
	 	 }
	}
	
	/**
	 * 对bean中的非空字符串类型值进行URL编码
	 * @param bean
	 */
	public static void beanUrlValueEncode(Object bean){
		try {
			// describe returns every readable property as text, including the class property. The
			// type check below keeps only properties whose declared type is String, so class and
			// numeric properties are left alone.
			Map properitsMap = org.apache.commons.beanutils.BeanUtils.describe(bean);
			Set properitsSet = properitsMap.keySet();
			Iterator iterator = properitsSet.iterator();
			while(iterator.hasNext()){
				String properite = (String) iterator.next();
				Class propertyType = PropertyUtils.getPropertyType(bean, properite);
				if(propertyType.getName().equals("java.lang.String")){
					String properiteValue = (String) properitsMap.get(properite);
					// Null and empty values are skipped. Calling this method twice on the same
					// bean encodes the values a second time.
					if(properiteValue!=null && !"".equals(properiteValue)){
						properiteValue = StringUtils.urlEncode(properiteValue);
					    org.apache.commons.beanutils.BeanUtils.setProperty(bean,properite, properiteValue);
					}
				}
			}
		} catch (Exception e) {
			// Any reflection or encoding failure is rethrown unchecked, carrying only the original
			// message and not the cause.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	
	/**
	 * @category
	 *   绑定从页面传过来的数据到相应的BO类的BO类对象中。
	 * @param parametersMap
	 * @param clazz - BO类
	 * @return BO类实例对象
	 */
	public static Object bindBusinessObjectData(Map<String,String[]>parametersMap, Class clazz){
		// Defaults: required-field checks on, POST so strings stay unencoded, and full validation
		// on.
		return bindBusinessObjectData(parametersMap,clazz,true,"POST",true);
	}
	/**
	 * @category
	 *   绑定从页面传过来的数据到相应的BO类的BO类对象中。
	 * @param parametersMap
	 * @param clazz - BO类
	 * @param requestMethod - 请求方式，GET时对字符串值进行URL编码
	 * @return BO类实例对象
	 */
	public static Object bindBusinessObjectData(Map<String,String[]>parametersMap, Class clazz,String requestMethod){
		// Same as the two-argument form, except that a "GET" requestMethod makes each non-blank
		// String value URL-encoded.
		return bindBusinessObjectData(parametersMap,clazz,true,requestMethod,true);
	}
	/**
	 * @category
	 *   绑定从页面传过来的数据到相应的BO类的BO类对象中。
	 * @param parametersMap
	 * @param clazz - BO类
	 * @param needNullValidated - 是否进行非空校验。
	 * @return BO类实例对象
	 */
	public static Object bindBusinessObjectData(Map<String,String[]>parametersMap, Class clazz, boolean needNullValidated){
		// With needNullValidated false and validation on, the full overload returns null when none
		// of the class's own fields received a non-blank value.
		return bindBusinessObjectData(parametersMap,clazz,needNullValidated,"POST",true);
	}
	/**
	 * @category
	 *   绑定从页面传过来的数据到相应的BO类的BO类对象中。
	 * @param parametersMap
	 * @param clazz - BO类
	 * @param needNullValidated - 是否进行非空校验。
	 * @param requestMethod - 请求方式，GET时对字符串值进行URL编码
	 * @param isNeedValidated - 是否进行校验
	 * @return BO类实例对象
	 */
	public static Object bindBusinessObjectData(Map<String,String[]>parametersMap, Class clazz, boolean needNullValidated,String requestMethod, boolean isNeedValidated){
		// Binds one instance of clazz from request parameters, converting each value by field type
		// and recording required-field errors. After the loop it decides, from the two flags,
		// whether to throw, validate, or return null for an empty form.
		if (clazz == null) {
			throw new BusinessException("DP", "SYS0001E");
		}
		String className = clazz.getSimpleName();
		Field[] fields = clazz.getDeclaredFields();

		String errMsg = null;
		// 所有属性为空标识
		boolean isAllPropertyNull = true;
		// Names of the superclass's fields go here so that values for inherited fields do not
		// count as user input when deciding isAllPropertyNull. For a class that extends Object
		// directly the map stays empty, and every non-blank value counts.
		Map superClassFielsdmap = new HashMap();

		if (clazz.getSuperclass() != null) {
			Field[] superFields = clazz.getSuperclass().getDeclaredFields();

			// 放入到Map中
			for (int i = 0; i < superFields.length; i++) {
				Field fieldTemp = superFields[i];
				superClassFielsdmap.put(fieldTemp.getName(), fieldTemp.getName());
			}
			// Own fields come first, then the direct superclass's fields. Deeper ancestors are not
			// included.
			Field[] fieldss = new Field[fields.length + superFields.length];
			System.arraycopy(fields, 0, fieldss, 0, fields.length);
			System.arraycopy(superFields, 0, fieldss, fields.length, superFields.length);
			fields = fieldss;
		}

		Object boInstance = null;
		try {
			// newInstance needs an accessible no-argument constructor, and any failure becomes a
			// BusinessException before binding starts.
			boInstance = clazz.newInstance();
		} catch (Exception e) {
			throw new BusinessException("DP", "SYS0002E");
		}

		// The business-object metadata supplies a property's display text for error messages.
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(boInstance);
		
		String ddText = "";

		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			
			
			// A parameter named "<SimpleClassName>.<field>" wins over a bare "<field>"; for class
			// Order and field code, "Order.code" is tried before "code". Only the first value of a
			// multi-valued parameter is used.
			String[] values = parametersMap.get(className + "." + field.getName());
			if(field.getName().equalsIgnoreCase("pricelisttype")){
				log.debug("values:" + values);
			}
			if (values == null) {
				values = parametersMap.get(field.getName());
			}
			// Fields with no matching parameter keep what the constructor set and do not affect
			// isAllPropertyNull.
			if (values != null) {
				String fieldValue = values[0];
				Object fieldTypeValue = null;
				//判断字段是否为必输项
				ValidateRule rule = field.getAnnotation(ValidateRule.class);
				try {
					// Types are matched case-insensitively on the simple name, so primitive
					// boolean, double and long fields share the wrapper branches. An int field
					// does not match "Integer" and falls to the final branch.
					if (field.getType().getSimpleName().equalsIgnoreCase("String")) {
						// Blank strings are stored as null, and only non-blank values can clear
						// isAllPropertyNull. With GET, the stored value is the URL-encoded text.
						if (fieldValue == null || StringUtils.isNullBlank(fieldValue)) {
							fieldTypeValue = null;
						} else {
							if("GET".equals(requestMethod)){
								fieldTypeValue = StringUtils.urlEncode(fieldValue);
							}else{
								fieldTypeValue = fieldValue;
							}
							// 判断属性是否为空
							if (superClassFielsdmap == null || superClassFielsdmap.size() <= 0) {
								isAllPropertyNull = false;
							} else {
								// 判断子类属性是否为空
								if (superClassFielsdmap.get(field.getName()) == null) {
									isAllPropertyNull = false;
								} else {
									superClassFielsdmap.get(field.getName());
								}
							}
						}
					} else if (field.getType().getSimpleName().equalsIgnoreCase("Boolean")) {
						// Blank becomes false, and any text other than "true" (ignoring case) also
						// becomes false. For example, "yes" or "1" bind as false yet still count
						// as input.
						if (fieldValue == null || StringUtils.isNullBlank(fieldValue)) {
							fieldTypeValue = false;
						} else {
							if (fieldValue.equalsIgnoreCase("true"))
								fieldTypeValue = true;
							else
								fieldTypeValue = false;
							// 判断属性是否为空
							if (superClassFielsdmap == null || superClassFielsdmap.size() <= 0) {
								isAllPropertyNull = false;
							} else {
								// 判断子类属性是否为空
								if (superClassFielsdmap.get(field.getName()) == null) {
									isAllPropertyNull = false;
								} else {
									superClassFielsdmap.get(field.getName());
								}
							}
						}
					} else if (field.getType().getSimpleName().equalsIgnoreCase("Double")) {
						// A blank Double becomes 0.0; unlike the Integer, Long, BigDecimal and
						// BigInteger branches, no @ValidateRule required check runs here.
						if (fieldValue == null || StringUtils.isNullBlank(fieldValue)) {
							fieldTypeValue = 0.0d;
						} else {
							// Unparseable text such as "1,5" raises NumberFormatException, which
							// the catch below reports as a format error for this field.
							fieldTypeValue = Double.parseDouble(fieldValue);
							// 判断属性是否为空
							if (superClassFielsdmap == null || superClassFielsdmap.size() <= 0) {
								isAllPropertyNull = false;
							} else {
								// 判断子类属性是否为空
								if (superClassFielsdmap.get(field.getName()) == null) {
									isAllPropertyNull = false;
								} else {
									superClassFielsdmap.get(field.getName());
								}
							}
						}
					} else if (field.getType().getSimpleName().equalsIgnoreCase("Integer")) {
						// For a blank required field the message is recorded and the loop stops,
						// so this field and every later one stay unbound. The message is thrown
						// after the loop unless null checks are off and no own-field input
						// arrived, in which case null is returned. A blank optional number becomes
						// 0.
						if (fieldValue == null || StringUtils.isNullBlank(fieldValue)) {
							if (rule!=null&&rule.required()) {
								ddText = businessObject.getBoPropertyText(field.getName());
								errMsg = SysMsgHelper.getDPMessage("DFE0012E", field.getName(), ddText);
								break;
							}
							fieldTypeValue = new Integer("0");
						} else {
							fieldTypeValue = Integer.parseInt(fieldValue);
							// 判断属性是否为空
							if (superClassFielsdmap == null || superClassFielsdmap.size() <= 0) {
								isAllPropertyNull = false;
							} else {
								// 判断子类属性是否为空
								if (superClassFielsdmap.get(field.getName()) == null) {
									isAllPropertyNull = false;
								} else {
									superClassFielsdmap.get(field.getName());
								}
							}
						}
					} else if (field.getType().getSimpleName().equalsIgnoreCase("Long")) {
						if (fieldValue == null || StringUtils.isNullBlank(fieldValue)) {
							if (rule!=null&&rule.required()) {
								ddText = businessObject.getBoPropertyText(field.getName());
								errMsg = SysMsgHelper.getDPMessage("DFE0012E", field.getName(), ddText);
								break;
							}
							fieldTypeValue = new Long("0");
						} else {
							fieldTypeValue = Long.parseLong(fieldValue);
							// 判断属性是否为空
							if (superClassFielsdmap == null || superClassFielsdmap.size() <= 0) {
								isAllPropertyNull = false;
							} else {
								// 判断子类属性是否为空
								if (superClassFielsdmap.get(field.getName()) == null) {
									isAllPropertyNull = false;
								} else {
									superClassFielsdmap.get(field.getName());
								}
							}
						}
					} else if (field.getType().getSimpleName().equalsIgnoreCase("BigDecimal")) {
						if (fieldValue == null || StringUtils.isNullBlank(fieldValue)) {
							if (rule!=null&&rule.required()) {
								ddText = businessObject.getBoPropertyText(field.getName());
								errMsg = SysMsgHelper.getDPMessage("DFE0012E", field.getName(), ddText);
								break;
							}
							fieldTypeValue = new BigDecimal("0");
						} else {
							fieldTypeValue = new BigDecimal(fieldValue);
							// 判断属性是否为空
							if (superClassFielsdmap == null || superClassFielsdmap.size() <= 0) {
								isAllPropertyNull = false;
							} else {
								// 判断子类属性是否为空
								if (superClassFielsdmap.get(field.getName()) == null) {
									isAllPropertyNull = false;
								} else {
									superClassFielsdmap.get(field.getName());
								}
							}
						}
					} else if (field.getType().getSimpleName().equalsIgnoreCase("BigInteger")) {
						// Same required-or-zero rule as the Integer branch; "12.5" is not a valid
						// BigInteger and raises NumberFormatException.
						if (fieldValue == null || StringUtils.isNullBlank(fieldValue)) {
							if (rule!=null&&rule.required()) {
								ddText = businessObject.getBoPropertyText(field.getName());
								errMsg = SysMsgHelper.getDPMessage("DFE0012E", field.getName(), ddText);
								break;
							}
							fieldTypeValue = new BigInteger("0");
						} else {
							fieldTypeValue = new BigInteger(fieldValue);
							// 判断属性是否为空
							if (superClassFielsdmap == null || superClassFielsdmap.size() <= 0) {
								isAllPropertyNull = false;
							} else {
								// 判断子类属性是否为空
								if (superClassFielsdmap.get(field.getName()) == null) {
									isAllPropertyNull = false;
								} else {
									superClassFielsdmap.get(field.getName());
								}
							}
						}
					} else {
						// Any other field type, such as a date or a nested object, is set to null
						// when its parameter is present, replacing what the constructor assigned.
						fieldTypeValue = null;
					}

					org.apache.commons.beanutils.BeanUtils.setProperty(boInstance, field.getName(), fieldTypeValue);
				} catch (NumberFormatException ex) {
					// A parse failure reports the field name with its display text. Any other
					// failure, including one from setProperty, becomes a generic BusinessException
					// and binding stops.
					ddText = businessObject.getBoPropertyText(field.getName());
					throw new DataFormatException("DP", "DFE0001E", field.getName(), ddText);
				} catch (Exception e) {
					throw new BusinessException("DP", "SYS0003E");
				}
			}
		}
		
		// With validation and null checks on, a recorded required-field message is thrown, then
		// CommonValidator runs. With null checks off, an instance whose own fields got no value is
		// returned as null without validation. With validation off, only a recorded message is
		// thrown.
		if (isNeedValidated) {
			if (needNullValidated) {
				if (StringUtils.isNotBlank(errMsg)) {
					throw new DataFormatException(errMsg);
				}
				CommonValidator.validate(boInstance, businessObject);
			} else {
				if (!isAllPropertyNull) { // 判断所有属性是否都为空
					if (StringUtils.isNotBlank(errMsg)) {
						throw new DataFormatException(errMsg);
					}
					CommonValidator.validate(boInstance, businessObject);
				} else { // 所有属性都为空
					return null;
				}
			}
		}else{
			//不需要其他校验
			if(StringUtils.isNotBlank(errMsg)){
				throw new DataFormatException(errMsg);
			}
		}

		return boInstance;
	}

	/**
	 * @category
	 *   绑定从页面传过来的需要删除的BO类对象
	 * @param parametersMap
	 * @param boClass - BO类
	 * @return BO类实例对象的set
	 */
	public static Set bindDeleteBoData(Map<String,String[]>parametersMap, Class boClass){
		
		// Delete path with no parent instances or referenced classes, so every field is read from
		// the JSON values.
		return bindDeleteSubBoData(parametersMap,null,boClass, null);
	}

	
	/**
	 * @category
	 *   绑定从页面传过来的要更新的BO类对象
	 * @param parametersMap
	 * @param boClass - BO类
	 * @return BO类实例对象的set
	 */
	public static Set bindModifyBoData(Map<String,String[]>parametersMap, Class boClass){
		
		// Modify path with no parent instances or referenced classes; entries must carry operType
		// "modify".
		return bindModifySubBoData(parametersMap,null,boClass, null);		
	}
	/**
	 * @category
	 *   绑定从页面传过来的要操作的子BO类对象
	 * @param parametersMap
	 * @param boClass - 绑定的自BO类描述
	 * @param parentInstances - 被绑定的子bo已经存在的父bo实例。
	 * @param operType - 行为
	 * @param refBoClasses - 子bo对应的可引用外部bo列表。
	 * @return BO类实例对象的set
	 */
	private static Set bindSubBoData(Map<String,String[]>parametersMap, Class boClass, Object[] parentInstances,String operType, Class[] refBoClasses){
		// Builds one validated instance per JSON value whose entry matches boClass and operType.
		if(boClass==null){
			throw new BusinessException("DP","PDP0036E");
		}
		String calssName = boClass.getSimpleName();//javaClassName
		Set result = new HashSet();
		// All entries arrive under the single parameter "subObject", each expected to hold
		// objectName, operType and a values array. The method returns null when the parameter is
		// absent, but an empty set when nothing matches.
		String[] jsonStrs = parametersMap.get("subObject");
		if(jsonStrs == null)
			return null;
		for(int i=0;i<jsonStrs.length;i++){
			String jsonStr = jsonStrs[i];
			
			// Any JSONException from parsing or from reading objectName or operType is not caught
			// in this method.
			JSONObject jsonObject = JSONObject.fromString(jsonStr);

			String objectName = jsonObject.getString("objectName");
			String jsonOperType = jsonObject.getString("operType");

			// objectName may be either the simple or the fully qualified class name. operType must
			// match exactly, so "Modify" does not select "modify" entries.
			if(operType.equals(jsonOperType) && (calssName.equals(objectName) || boClass.getName().equals(objectName))){
				JSONArray boValues = jsonObject.getJSONArray("values");
				Iterator<JSONObject> boValueIter = boValues.iterator();
				while(boValueIter.hasNext()){
					Object boInstance = null;
					try {
						// A fresh instance is created for each array element, and empty elements
						// are skipped after creation, so "values":[{}] adds nothing.
						boInstance = boClass.newInstance();
					} catch (Exception e) {
						throw new BusinessException("DP","SYS0002E");
					}
					BusinessObject businessObject = BusinessObjectService.getBusinessObject(boInstance);
					JSONObject boValue = boValueIter.next();
					if(boValue.size()<1)
						continue;
					bindEntityJsonData(boValue,parentInstances,boInstance, businessObject, refBoClasses,calssName);
					// Each instance is validated before it joins the result, and a validation
					// failure aborts the whole call. Because the result is a HashSet, instances
					// that are equal by equals collapse into one.
					CommonValidator.validate(boInstance, businessObject);
					result.add(boInstance);
				}
			}
		}
		return result;
	}

	/**
	 * @category
	 *   更新相应实例对象的值
	 * @param boValue - 数据域
	 * @param parentInstances - 子bo对应的父bo实例。
	 * @param refBoClasses - 子bo对应的可引用外部bo列表。
	 */
	public static void bindEntityJsonData(JSONObject boValue,
			Object[] parentInstances, Object boInstance,
			BusinessObject businessObject, Class[] refBoClasses,String className) {
		// Null or empty data leaves the instance untouched.
		if (boValue == null || boValue.size() < 1)
			return;
		// Only fields declared on boInstance's own class are bound; unlike bindBusinessObjectData,
		// inherited fields are not.
		Field[] fields = boInstance.getClass().getDeclaredFields();
		for (int j = 0; j < fields.length; j++) {
			Field field = fields[j];
			Object fieldValue = null;
			boolean found = false;// 是否获取到父bo或者引用外部bo
			try {
				// Without parents or referenced classes, every field is a plain value read from
				// the JSON data.
				if ((parentInstances == null || parentInstances.length <= 0)
						&& (refBoClasses == null || refBoClasses.length <= 0)) {
					fieldValue = getCommonFieldValue(businessObject, field,
							boValue,className);
				} else {
					// 先从父类以及引用外部类中获取属性值
					if (parentInstances != null && parentInstances.length > 0) {
						// A field whose type's simple name equals a parent instance's class simple
						// name receives that parent object itself rather than JSON data. If
						// several parents match, the last one wins.
						for (int i = 0; i < parentInstances.length; i++) {
							if (field.getType().getSimpleName().equals(
									parentInstances[i].getClass()
											.getSimpleName())) {
								fieldValue = parentInstances[i];
								found = true;
							}
						}
					}
					if (refBoClasses != null && refBoClasses.length > 0) {
						for (int i = 0; i < refBoClasses.length; i++) {
							if (field.getType().getSimpleName().equals(
									refBoClasses[i].getSimpleName())) {

								// A field typed as a referenced class gets a new instance filled
								// from the same JSON object, with no parents or references and a
								// null className. The nested fields therefore read the same keys
								// as the outer object, and errors use the outer business object's
								// labels.
								Object refBoInstance = refBoClasses[i]
										.newInstance();
								bindEntityJsonData(boValue, null, refBoInstance,
										businessObject, null,null);

								fieldValue = refBoInstance;
								found = true;
							}
						}
					}
					// 父类以及引用外部bo取不到值的话，就从本bo中取
					if (!found) {
						// Fields matched by neither list fall back to plain values from the JSON
						// data.
						fieldValue = getCommonFieldValue(businessObject, field,
								boValue,className);
					}
				}
				org.apache.commons.beanutils.BeanUtils.setProperty(boInstance,
						field.getName(), fieldValue);
			} catch (NumberFormatException e) {
				// NumberFormatException and DataFormatException, including the required-field
				// error from getCommonFieldValue, propagate and stop binding. Any other failure,
				// such as a lookup that fails for both key names or a failed newInstance, is
				// printed and debug-logged; that field keeps its current value and the loop
				// continues.
				String ddText = businessObject.getBoPropertyText(field.getName());
				throw new DataFormatException("DP", "DFE0001E", field.getName(), ddText);
			} catch (Exception e) {
				if (e instanceof DataFormatException)
					throw (DataFormatException) e;
				String errMsg = SysMsgHelper.getDPMessage("PDP0037E",boInstance.getClass().getSimpleName(),field.getName());
				e.printStackTrace();
				log.debug(errMsg);
			}
		}
	}

	
	/**
	 * @category
	 * 按字段类型从JSON数据中取出属性值
	 * @param businessObject
	 * @param field
	 * @param boValue
	 * @param className
	 * @return
	 */
	private static Object getCommonFieldValue(BusinessObject businessObject,
			Field field, JSONObject boValue,String className) throws NumberFormatException{
		// Reads one field's value from the JSON object by type, trying two key names, and applies
		// zero defaults or the required rule.
		String errMsg = "";
		String ddText = "";
		Object fieldValue = null;
		String fieldName = field.getName();
		// The bare field name is tried first, then "<className>.<field>"; for class Order and
		// field price, "price" comes before "Order.price".
		String longFieldName =  className + "."+ fieldName;
		ValidateRule rule = field.getAnnotation(ValidateRule.class);
		// 所有属性为空标识
		boolean isAllPropertyNull = true;
		
		// Unlike bindBusinessObjectData, primitive type names are matched explicitly, and the
		// comparison is case-sensitive.
		if (field.getType().getSimpleName().equals("String")) {
			try {
				fieldValue = boValue.getString(fieldName);
			} catch (JSONException e) {
				// 忽略，由下面的处理
			}
			// Only a thrown JSONException leaves fieldValue null here, so a key found under the
			// bare name is never looked up under the long name.
			if (fieldValue == null)// fieldName可能不存在。
				fieldValue = boValue.getString(longFieldName);
			
			//判断属性是否为空
			if(fieldValue == null || StringUtils.isNullBlank((String)fieldValue)){
				fieldValue = null;
			}
		} else if (field.getType().getSimpleName().equals("Boolean")
				|| field.getType().getSimpleName().equals("boolean")) {
			try {
				fieldValue = boValue.getBoolean(fieldName);
			} catch (JSONException e) {
				// 忽略，由下面的处理
			}
			// Boolean values get no blank or required handling; the value comes straight from
			// getBoolean.
			if (fieldValue == null)// fieldName可能不存在。
				fieldValue = boValue.getBoolean(longFieldName);
		} 
		else if (field.getType().getSimpleName().equals("Double")
				|| field.getType().getSimpleName().equals("double")) {
			try {
				fieldValue = boValue.getDouble(fieldName);
			} catch (JSONException e) {
				// 忽略，由下面的处理
			}
			if (fieldValue == null)// fieldName可能不存在。也就是只取T.XXX的值的情况。
				fieldValue = boValue.getDouble(longFieldName);
			
			if(fieldValue == null || StringUtils.isNullBlank(fieldValue.toString())){
				if (rule!=null && rule.required()) {
					ddText = businessObject.getBoPropertyText(field.getName());
					errMsg = SysMsgHelper.getDPMessage("DFE0012E", field.getName(), ddText);
				}else{
					fieldValue = new Double("0");
				}
			}else{
				fieldValue = new Double(fieldValue.toString());
			}
		} 
		else if (field.getType().getSimpleName().equals("Integer")
				|| field.getType().getSimpleName().equals("int")) {
			try {
				fieldValue = boValue.getInt(fieldName);
			} catch (JSONException e) {
				// 忽略，由下面的处理
			}
			if (fieldValue == null)// fieldName可能不存在。也就是只取T.XXX的值的情况。
				fieldValue = boValue.getInt(longFieldName);
			
			if(fieldValue == null || StringUtils.isNullBlank(fieldValue.toString())){
				if (rule!=null && rule.required()) {
					ddText = businessObject.getBoPropertyText(field.getName());
					errMsg = SysMsgHelper.getDPMessage("DFE0012E", field.getName(), ddText);
				}else{
					fieldValue = new Integer("0");
				}
			}else{
				fieldValue = new Integer(fieldValue.toString());
			}
		} 
		else if (field.getType().getSimpleName().equals("Long")
				|| field.getType().getSimpleName().equals("long")) {
			try {
				fieldValue = boValue.getLong(fieldName);
			} catch (JSONException e) {
				// 忽略，由下面的处理
			}
			if (fieldValue == null)// fieldName可能不存在。也就是只取T.XXX的值的情况。
				fieldValue = boValue.getLong(longFieldName);
			
			if(fieldValue == null || StringUtils.isNullBlank(fieldValue.toString())){
				if (rule!=null && rule.required()) {
					ddText = businessObject.getBoPropertyText(field.getName());
					errMsg = SysMsgHelper.getDPMessage("DFE0012E", field.getName(), ddText);
				}else{
					fieldValue = new Long("0");
				}
			}else{
				fieldValue = new Long(fieldValue.toString());
			}
		}
		else if (field.getType().getSimpleName().equals("BigDecimal")){
			try {
				// BigDecimal is read as a string and parsed by new BigDecimal without passing
				// through double, so "0.10" keeps its scale of 2.
				fieldValue = boValue.getString(fieldName);
			} catch (JSONException e) {
				// 忽略，由下面的处理
			}
			if (fieldValue == null)// fieldName可能不存在。
				fieldValue = boValue.getString(longFieldName);
			
			// A blank required value records the message, and a blank optional one becomes 0. Text
			// such as "abc" raises NumberFormatException, which the caller reports as a format
			// error.
			if(fieldValue == null || StringUtils.isNullBlank((String)fieldValue)){
				if (rule!=null && rule.required()) {
					ddText = businessObject.getBoPropertyText(field.getName());
					errMsg = SysMsgHelper.getDPMessage("DFE0012E", field.getName(), ddText);
				}else{
					fieldValue = new BigDecimal("0");
				}
			}else{
				fieldValue = new BigDecimal(fieldValue.toString());	
			}
		}
		else if (field.getType().getSimpleName().equals("BigInteger")){
			try {
				fieldValue = boValue.getString(fieldName);
			} catch (JSONException e) {
				// 忽略，由下面的处理
			}
			if (fieldValue == null)// fieldName可能不存在。
				fieldValue = boValue.getString(longFieldName);
			
			if(fieldValue == null || StringUtils.isNullBlank((String)fieldValue)){
				if (rule!=null && rule.required()) {
					ddText = businessObject.getBoPropertyText(field.getName());
					errMsg = SysMsgHelper.getDPMessage("DFE0012E", field.getName(), ddText);
				}else{
					fieldValue = new BigInteger("0");
				}
			}else{
				fieldValue = new BigInteger(fieldValue.toString());	
			}
		}
		else {
			// Any other type receives the raw JSON string, and the caller's setProperty handles
			// conversion.
			try {
				fieldValue = boValue.getString(fieldName);
			} catch (JSONException e) {
				// 忽略，由下面的处理
			}
			if (fieldValue == null)// fieldName可能不存在。也就是只取T.XXX的值的情况。
				fieldValue = boValue.getString(longFieldName);
			
		}
		
		// The required-field message is raised only here, after the lookup, as a
		// DataFormatException that bindEntityJsonData rethrows.
		if (!StringUtils.isNullBlank(errMsg))
			throw new DataFormatException(errMsg);
		
		return fieldValue;
	}
	/**
	 * @category
	 * 绑定从页面传过来的需要删除的子BO类对象
	 * @param parametersMap
	 * @param parentInstances
	 * @param boClass
	 * @param refBoClasses
	 * @return
	 */
	public static Set bindDeleteSubBoData(Map<String,String[]>parametersMap, Object[] parentInstances, Class boClass, Class[] refBoClasses) {

		// Selects entries whose operType is "delete"; parentInstances and refBoClasses may be
		// null.
		return bindSubBoData(parametersMap,boClass, parentInstances,"delete",refBoClasses);	
	}

	
	/**
	 * 方法功能描述: 更新子信息的父信息可从：父null，父引用取值。
	 * @param parametersMap
	 * @param parentInstances - 父 可null
	 * @param boClass 子
	 * @param refBoClasses - 引用 可null
	 * @return Set
	 */
	public static Set bindModifySubBoData(Map<String,String[]>parametersMap, Object[] parentInstances, Class boClass, Class[] refBoClasses) {

		// Selects entries whose operType is "modify"; fields typed as a parent or referenced class
		// take the parent object or a nested instance instead of JSON data.
		return bindSubBoData(parametersMap,boClass,parentInstances,"modify",refBoClasses);	
	}

	/**
	 * @category
	 * 绑定从页面传过来的需要新增的子BO类对象
	 * @param parametersMap
	 * @param parentInstances
	 * @param boClass
	 * @param refBoClasses
	 * @return
	 */
	public static Set bindAddSubBoData(Map<String,String[]>parametersMap,
			Object[] parentInstances , Class boClass,Class[] refBoClasses) {
		
		// Selects entries whose operType is "add", with the same parent and reference handling as
		// the modify path.
		return bindSubBoData(parametersMap,boClass,parentInstances,"add",refBoClasses);
	}
}
