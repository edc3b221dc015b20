/*
 * Reflection helpers that connect business-object beans to the SBO COM API and to generated domain
 * classes. newB1Object and getB1Object first look for a document-type constant on SBOCOMConstants
 * named "BoObjectTypes_Document_" plus the class name. If there is none, they call a static
 * factory on SBOCOMUtil by name through invokeStaticMethod. The property helpers pass the name
 * through standarBeanProName before delegating to PropertyUtils, and they wrap every failure in
 * OutsideInterfaceException with a message code. User fields are reached as
 * bean.userFields.fields, and a synchronized map caches generated domain class names per
 * business-object name.
 */
package com.gardelio.platform.dpframework.outsideInterface;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.codeGenerator.util.PackageUtil;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.sap.smb.sbo.api.ICompany;
import com.sap.smb.sbo.api.IFields;
import com.sap.smb.sbo.api.SBOCOMConstants;
import com.sap.smb.sbo.api.SBOCOMException;
import com.sap.smb.sbo.api.SBOCOMUtil;
import com.sap.smb.sbo.api.UserFields;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OutsideInterfaceUtils {

	protected static Log log = LogFactory.getLog(OutsideInterfaceUtils.class);

	/**
	 * Builds a Documents object when a matching document-type constant exists, and otherwise calls
	 * SBOCOMUtil."new"+b1ClsName(iCompany). Errors are logged, not thrown, so null means that
	 * neither path produced an object.
	 */
	public static Object newB1Object(String b1ClsName, ICompany iCompany) {
		Object b1Obj = null;

		try {
			// getStaticFieldValue returns null for an unknown field, so class names that are not
			// documents fall through to the factory-method path.
			Integer v = (Integer) getStaticFieldValue(SBOCOMConstants.class,
					"BoObjectTypes_Document_" + b1ClsName);
			if (v != null)
				b1Obj = SBOCOMUtil.newDocuments(iCompany, v);
		} catch (SBOCOMException e) {
			log.error(e);
		}

		// Reached both when no constant exists and when newDocuments threw SBOCOMException.
		if (b1Obj == null)
			try {
				b1Obj = invokeStaticMethod(SBOCOMUtil.class, "new" + b1ClsName,
						iCompany);
			} catch (NoSuchMethodException e) {
				log.error(e);
			} catch (InvocationTargetException e) {
				log.error(e);
			}

		return b1Obj;
	}
    
	/**
	 * Uses the same order as newB1Object, but for loading by key: Documents by decoded key, then
	 * get<name>(iCompany, String), then get<name>(iCompany, Integer). Integer.decode reads "0x1F"
	 * as 31 and "010" as octal 8.
	 */
	public static Object getB1Object(String b1ClsName, ICompany iCompany, String id) {
		Object b1Obj = null;

		try {
			Integer v = (Integer) getStaticFieldValue(SBOCOMConstants.class,
					"BoObjectTypes_Document_" + b1ClsName);
			if (v != null)
				b1Obj = SBOCOMUtil.getDocuments(iCompany, v,Integer.decode(id));
		} catch (SBOCOMException e) {
			log.error(e);
		}

		if (b1Obj == null)
			try {
				
				// The String-id variant is tried first, and any exception is only logged so the
				// Integer variant still gets a chance.
				b1Obj = invokeStaticMethod(SBOCOMUtil.class, "get" + b1ClsName,
						iCompany,id);
			} catch (Exception e) {
				log.error(e);
			}
		if (b1Obj == null)
			try {
				b1Obj = invokeStaticMethod(SBOCOMUtil.class, "get" + b1ClsName,
						iCompany,Integer.decode(id));
			} catch (Exception e) {
				log.error(e);
			}

		return b1Obj;
	}	

	/**
	 * getField also finds inherited public fields. Every reflective failure returns null, so a
	 * missing field looks the same as a field whose value is null.
	 */
	public static Object getStaticFieldValue(Class<?> cls, String fieldName) {
		try {
			return cls.getField(fieldName).get(null);
		} catch (IllegalArgumentException e) {
		} catch (SecurityException e) {
		} catch (IllegalAccessException e) {
		} catch (NoSuchFieldException e) {
		}
		return null;
	}

	/**
	 * Parameter types come from the runtime classes of args, and
	 * MethodUtils.getMatchingAccessibleMethod also accepts compatible parameters, such as int for
	 * an Integer argument. Each element of args must be non-null because getClass() is called on
	 * it. Exceptions thrown by the target arrive wrapped in InvocationTargetException, while
	 * argument or access errors are logged at debug level and give null.
	 */
	public static Object invokeStaticMethod(final Class<?> clazz,
			final String methodName, final Object... args)
			throws NoSuchMethodException, InvocationTargetException {


		final String methodToInvoke;
		Class<?>[] parameterTypes;
		if (args != null) {
			parameterTypes = new Class<?>[args.length];
			for (int i = 0; i < args.length; i++) {
				parameterTypes[i] = args[i].getClass();
			}
		} else {
			// An explicit null args array gives an empty type list, so only a no-argument method
			// can match.
			parameterTypes = new Class[0];
		}
		methodToInvoke = methodName;

		final Method method = MethodUtils.getMatchingAccessibleMethod(clazz,
				methodToInvoke, parameterTypes);
		if (method == null) {
			throw new NoSuchMethodException("No such accessible method: "
					+ methodName + "() on object: " + clazz.getName());
		}
		try {

			return method.invoke(null, args);

		} catch (final IllegalArgumentException e) {
			log.debug(e);
		} catch (final IllegalAccessException e) {
			log.debug(e);
		}
		return null;
	}

	/**
	 * Both steps go through getProperty, so a bean without userFields, or user fields without
	 * fields, raises OutsideInterfaceException.
	 */
	private static IFields getB1IFields(Object bean) {
		UserFields userField = (UserFields) getProperty(bean, "userFields");
		IFields ifields = (IFields) getProperty(userField, "fields");
		return ifields;
	}
	
	/**
	 * The item's value is always written as value.toString(), or null. The property type looked up
	 * for "value" is only written to the debug log.
	 */
	public static void setUserFielsValue(Object bean, String fieldName,
			Object value, String dataConverter) {
		IFields ifields = getB1IFields(bean);
		Class vType = getPropertyType(ifields.item(fieldName), "value");  
		  
		log.debug("vType:"+vType+",value:"+value);
		

		ifields.item(fieldName).setValue(value == null ? null : value.toString());
	}
	
	
	/**
	 * The value parameter is ignored, and the raw value of the named item is returned.
	 */
	public static Object getUserFielsValue(Object bean, String fieldName,
			Object value) {
		IFields ifields = getB1IFields(bean);
		return ifields.item(fieldName).getValue();
	}


	/**
	 * Case-sensitive prefix test, so "U_Color" is true and "u_Color" is false. Null or blank names
	 * are rejected by AssertUtil before the test.
	 */
	public static boolean isUserField(String fieldName) {
		boolean result = false;
		AssertUtil.notNullBlank(fieldName, "fieldName");
		if (fieldName.indexOf("U_") == 0)
			result = true;

		return result;
	}

	/**
	 * "CardCode" is read as property "cardCode". Any failure, including a missing property,
	 * becomes OutsideInterfaceException PDO0004W with the bean and the normalised name.
	 */
	public static Object getProperty(Object bean, String name) {
		try {
			name = standarBeanProName(name);
			return PropertyUtils.getProperty(bean, name);
		} catch (Exception e1) {
			throw new OutsideInterfaceException(e1, "DP",
					"PDO0004W", bean, name);
		}
	}

	public static void setProperty(Object bean, String name, Object value) {
		try {
			name = standarBeanProName(name);
			PropertyUtils.setProperty(bean, name, value);
		} catch (Exception e) {
			throw new OutsideInterfaceException(e, "DP",
					"PDO0006W", bean, name, value);
		}
	}

	public static Class<?> getPropertyType(Object bean, String name) {
		try {
			
			name = standarBeanProName(name);

			return PropertyUtils.getPropertyType(bean, name);
		} catch (Exception e) {
			throw new OutsideInterfaceException(e, "DP",
					"PDO0005W", bean, name);
		}
	}
	

	/**
	 * Lowercases only the first character, and only when it is not already lowercase and the
	 * second character is lowercase or absent. "DocEntry" becomes "docEntry" and "X" becomes "x",
	 * while "URL" and "U_Name" stay unchanged because their second character is not lowercase. An
	 * empty name throws from charAt(0).
	 */
	public static String standarBeanProName(String proName) {
		if (!(Character.isLowerCase(proName.charAt(0)))
				&& ((proName.length() < 2 || Character.isLowerCase(proName
						.charAt(1)))))
			proName = Character.toLowerCase(proName.charAt(0))
					+ proName.substring(1);
		return proName;
	}
	
	/**
	 * Keyed by business-object name. The map synchronizes each get and put, but the
	 * check-then-register in getBoClassName is not one atomic step.
	 */
	private static Map<String, String> boClassNameMap = Collections.synchronizedMap(new HashMap<String, String>());
	
	/**
	 * Builds <package>.domain.<boName>. For example, package "com.x.sales" and bo name "Order"
	 * give "com.x.sales.domain.Order". registerBoClassName can pre-seed a different name, which
	 * then wins.
	 */
	public static String getBoClassName(BusinessObject businessObject){
		String boClassName = boClassNameMap.get(businessObject.getBoName());
		if(boClassName == null){
	        StringBuffer sb = new StringBuffer();
			sb.append(PackageUtil.getPackageName(businessObject));
	        sb.append(".");
	        sb.append("domain");
	        sb.append(".");
	        sb.append(businessObject.getBoName());
	        boClassName = sb.toString();
	        registerBoClassName(businessObject.getBoName(), boClassName);
		}
        return boClassName;
	}
	
	public static void registerBoClassName(String boName, String boClassName){
		boClassNameMap.put(boName, boClassName);
	}
	
	/**
	 * Calls the public no-argument constructor. Any failure, including an unknown class, is
	 * rethrown as PDO0018W with the bo name, or "null" when businessObject is null.
	 */
	public static Object newBusinessObjectInstance(BusinessObject businessObject){
		try{
			Class boCls = getBusinessObjectType(businessObject);
            Object boInst = ConstructorUtils.invokeConstructor(boCls, null);
            return boInst;
		}catch(Exception e){
			throw new OutsideInterfaceException(e,"DP", "PDO0018W", businessObject == null ? "null" : businessObject.getBoName());
		}
	}
	
	public static Class<?> getBusinessObjectType(BusinessObject businessObject){
		try{
			return Class.forName(getBoClassName(businessObject));
		}catch (ClassNotFoundException e) {
			throw new OutsideInterfaceException(e);
		}
	}
}
