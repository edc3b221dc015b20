/*
 * Extends Commons BeanUtils with static helpers in two groups. The first reads property values
 * through Commons bean introspection and turns any failure into a WorkflowException. The second
 * scans only the fields a class declares itself, since getDeclaredFields skips inherited ones,
 * comparing names without regard to case to find a field's real name, existence or generic type.
 * getOrganizationIdFieldName and getOrganizationIdValue combine the two: the first finds which of
 * the three WorkFlowConstants organization-id names a class uses, and the second reads that
 * property's value.
 */
package com.gardelio.platform.dpframework.util;

import com.gardelio.platform.workflow.WorkFlowConstants;
import com.gardelio.platform.workflow.engine.WorkflowException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 获取实体类中属性的属性值
 *
 */
public class BeanUtils extends org.apache.commons.beanutils.BeanUtils{
	protected Log log = LogFactory.getLog(getClass());

	public BeanUtils() {
	}
	
	public static String getPropertyValue(Object domainObject, String propertyName){
		String paraValue = null;
		try {
			// getProperty returns the value converted to a String; any failure, including a
			// missing getter, becomes WorkflowException code SYS0027W carrying the cause's
			// message.
			paraValue = getProperty(domainObject, propertyName); 
		} catch (Exception e) {
			throw new WorkflowException("DP","SYS0027W",e.getMessage());
		}
		return paraValue;
	}

    /**
     * 获取Object中的属性
     * @param bean 支持嵌套对象
     * @param name
     * @return
     */
    public static Object getNestedPropertyReturnObject(Object bean, String name){
        Object value = null;
        try
        {

            // Accepts dotted paths such as "a.b", following each getter in turn and returning the
            // raw object, not a String.
            value =  BeanUtilsBean.getInstance().getPropertyUtils().getNestedProperty(bean, name);
        }
        catch(IllegalAccessException e)
        {
            e.printStackTrace();
            // Each checked reflection failure is printed and rethrown with only its message, so
            // the original exception type is not passed on.
            throw new WorkflowException(e.getMessage());
        }
        catch(InvocationTargetException e)
        {
            e.printStackTrace();
            throw new WorkflowException(e.getMessage());
        }
        catch(NoSuchMethodException e)
        {
            e.printStackTrace();
            throw new WorkflowException(e.getMessage());
        }
         return value;
    }
	
	public static boolean isExistOrgId(Class classz){
		return isExistPropertyName(classz, WorkFlowConstants.OrganizationIdFieldName);
	}
	public static String getFieldName(Class classz,String propertyName){
		String result = null;
		Field[] fieldList = classz.getDeclaredFields(); 
		int i = fieldList.length;
		if(i > 0) {
			for(int n=0;n<i;n++){
				Field field = fieldList[n]; 
				String fieldName = fieldList[n].getName();
				// Returns the field's name as declared in the class, for example "deptId" for a
				// requested "DEPTID", or null when no declared field matches.
				if (fieldName.equalsIgnoreCase(propertyName)) {
					result = fieldName;
					break;
				}
			}
		}	
		return result;
	}
	public static String getFieldName(Class classz,Map<String,String> propertyNameMap){
		String result = null;
		Field[] fieldList = classz.getDeclaredFields(); 
		int i = fieldList.length;
		if(i > 0) {
			for(int n=0;n<i;n++){
				Field field = fieldList[n]; 
				String fieldName = fieldList[n].getName();
				// The map's values hold upper-cased constants, so upper-casing the field name
				// makes the match ignore case; the first declared field that matches wins.
				if (propertyNameMap.containsValue(fieldName.toUpperCase())) {
					result = fieldName;
					break;
				}
			}
		}	
		return result;
	}


	public static String getOrganizationIdFieldName(Object obj){
		Map<String,String> propertyNameMap = new HashMap<String,String>();
		propertyNameMap.put(WorkFlowConstants.OrganizationIdFieldName, WorkFlowConstants.OrganizationIdFieldName.toUpperCase());
		propertyNameMap.put(WorkFlowConstants.OrganizationIdFieldName1,WorkFlowConstants.OrganizationIdFieldName1.toUpperCase());
		propertyNameMap.put(WorkFlowConstants.OrganizationIdFieldName2, WorkFlowConstants.OrganizationIdFieldName2.toUpperCase());		
		// Only fields declared directly on the object's runtime class are examined, not fields
		// inherited from superclasses.
		return getFieldName(obj.getClass(), propertyNameMap);
	}
	
	public static String getOrganizationIdValue(Object obj,String organizationIdFieldName){
		return getPropertyValue(obj,organizationIdFieldName);
	}

	public static boolean isExistPropertyName(Class classz,String propertyName) {
		boolean result = false;
		Field[] fieldList = classz.getDeclaredFields(); 
		int i = fieldList.length;
		if(i > 0) {
			for(int n=0;n<i;n++){
				Field field = fieldList[n]; 
				String fieldName = fieldList[n].getName();
				// Gives the same answer as getFieldName(classz, propertyName) != null.
				if(fieldName.equalsIgnoreCase(propertyName)){
					result = true;
					break;
				}
			}
		}	
		return result;
	}
	
	/**
	 * 根据类getDeclaredFields(),获取属性类型
	 * @param classz
	 * @param propertyName
	 * @return
	 */
	public static String getProptyType(Class classz,String propertyName){
		String type = "";
		Field[] fieldList = classz.getDeclaredFields(); 
		int i = fieldList.length;
		if(i > 0) {
			for(int n=0;n<i;n++){
				Field field = fieldList[n]; 
				String fieldName = fieldList[n].getName();
				fieldName.substring(0, 1);
				int nLen = fieldName.length();
				fieldName.substring(1, nLen);
				// There is no break here, so the last matching field decides the type. The result
				// is getGenericType().toString(), for example "class java.lang.String" or
				// "java.util.List<java.lang.String>", or "" when no field matches.
				if(fieldName.equalsIgnoreCase(propertyName)){
					type = fieldList[n].getGenericType().toString();
				}
			}
		}	
		return type;
		
	}
	
	/**
	 * Prints the organization-id field resolved for three local classes whose fields are spelled
	 * differently.
	 */
	public static void main(String[] args){
		class Aaaa {
			String deptId;
		}
		Aaaa aa = new Aaaa();
		String fildName = BeanUtils.getOrganizationIdFieldName(aa);
		System.out.println("aa:"+fildName);
		
		class  Bbbb{
			String dept_Id;
		}
		Bbbb  bb = new Bbbb();
		 fildName = BeanUtils.getOrganizationIdFieldName(bb);
		System.out.println("bb:"+fildName);
		
		class  Cccc{
			String ORGANIZATIONID;
		}
		Cccc  cc = new Cccc();
		 fildName = BeanUtils.getOrganizationIdFieldName(cc);
		System.out.println("cc:"+fildName);
	}
	
}
