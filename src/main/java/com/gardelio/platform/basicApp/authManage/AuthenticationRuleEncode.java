/*
 * Turns a data-permission code into an SQL condition for one column, and tests whether a given
 * value falls within such a code. The code is a comma-separated list of single values, lo-hi
 * ranges, ${...} variables and the wildcard *. Variables are resolved by reflection on the
 * UserContext that UserContextHolder gives for the current thread, which HttpSessionContextFilter
 * binds. So a code that holds a variable can only be turned into SQL on a request thread that has
 * passed that filter. Both public methods split the code on commas and use the same range pattern.
 */
package com.gardelio.platform.basicApp.authManage;

import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 功能说明：数据权限基础逻辑区分码处理类。
 *          区分码类型有：范围、单一值
 *          范围：利用符号-来指定前后的数，来定义数值范围。如：1~3等价于表达式 1-3。
 *          单一值：指定逗号分隔的数值，如：1，3 等价于表达式 1,3
 * 
 */
public class AuthenticationRuleEncode {
	
	/**
	 * 根据数据权限对象的字段以及区分码，获取sql查询的条件
	 * 如：字段名：city，区分码：1-3,5,7
	 * 则 sql查询条件为:  ( (city between '1' and '3') or city in ('5','7'))
	 * @param objField 数据权限对象字段
	 * @param ruleCode 数据权限对象区分码
	 * @return 返回sql查询条件
	 */
	public static String getSqlCondition(String objField, String ruleCode){
		// Pieces are handled from left to right; for example, the field city with the code
		// "1-3,5,7" yields " ( (city between '1' and '3') or  city in ('5','7'))".
		String[] compartArr = ruleCode.split(",");
		String[] compartArrTemp = new String[2];
		
		String strSysVariable="";
		String strSysSql="";
		
		String sql = "";
	    String inValue = "";
	    

	    //数值范围
	    Pattern rangePattern = Pattern.compile("^(\\-?[\\.\\w]+)-(\\-?[\\.\\w]+)$");
	    
	    // Both separators start empty, so the first range or value gets no leading separator;
	    // after it they become " or " and ",".
	    String sqlTag = "";
	    String valueTag = "";
	    
	    if(compartArr.length>0){
	    	for(int index=0;index<compartArr.length;index++){
	    		//判断是否为空字符
	    		if(StringUtils.isBlank(compartArr[index])){
	    			continue;
	    		}
	    		
	    		System.out.println("A:"+compartArr[index].lastIndexOf("${"));
	    		
	    		//判断是否出现为系统变量,若出现系统变量，则getSysVariableValue获取该系统的变量值
	    		if(compartArr[index].lastIndexOf("${")>=0){
	    			// For a variable piece with a dash after its first character, only the text
	    			// before that dash is resolved, so the variable is matched by equality rather
	    			// than as a range.
	    			if(compartArr[index].lastIndexOf("-")>=1){
	    				Matcher matcher = rangePattern.matcher(compartArr[index]);
		    			matcher.find();
						compartArrTemp[0]= compartArr[index].substring(0, compartArr[index].indexOf("-", 1));
						strSysVariable = compartArrTemp[0];
	    			}else{
	    				strSysVariable = compartArr[index].toString();
	    			}
	    			Object sysVariableNewValue=getSysVariableValue(strSysVariable);
	    			strSysSql=strSysSql +(strSysSql.length()>0 ? " or " : "")+objField+" = '"+ sysVariableNewValue.toString()+"'";
	    		}
	    		else{
	    			//如果表达式只为: *，则不需要增添SQL查询条件
	    			if("*".equals(compartArr[index].trim())){
	    				// A * anywhere in the list drops everything gathered so far, and the
	    				// caller gets an empty string with no condition.
	    				return "";
	    			}
	    			
	    			Matcher matcher = rangePattern.matcher(compartArr[index]);
	    			//不是范围（如含多个“-”）时作为单个值
	    			if(compartArr[index].lastIndexOf("-")>=1 && matcher.find()){
						compartArrTemp[0]= matcher.group(1);
						compartArrTemp[1]= matcher.group(2);
						
						sql = sql+ sqlTag+ objField + " between '"+ compartArrTemp[0] +"' and '"+ compartArrTemp[1]+"'";
						//该条件之间为：or
						sqlTag = " or ";
	    			}else{
	    				inValue = inValue + valueTag +"'"+compartArr[index]+"'";
	    				valueTag = ",";
	    			}
	    		}
	    	}
	    }
	    
	    // Ranges are grouped in their own parentheses before the in list is joined with or; the
	    // variable equalities come last.
	    int sqlLength = sql.length();
	    if(sqlLength>0){
	    	sql = " ("+sql +")";
	    }
		
	    if(inValue.length()>0){
	    	inValue = " " + objField + " " + "in ("+inValue + ")";
	    	if(sqlLength>0){
	    		inValue = " or "+inValue;
	    	}
	    	sql = sql + inValue;
	    }
	    
		if(!(StringUtils.isNullBlank(strSysSql))){
	    	if(strSysSql.length()>0){
	    		sql=sql+ (sql.length()>0 ? " or " : "") + strSysSql;
	    	}
	    }
		
		// The whole result is wrapped again and starts with a space, so it can be appended as one
		// grouped term; a code with no usable pieces yields an empty string.
		if(sql.length()>0){
			sql = " ("+sql+")";
		}
		
		System.out.println("数据权限SQL查询条件："+sql);
		
		return sql;
	}
	
	/**
	 * 根据指定系统变量名称获取该系统变量对应的动态值
	 * @param strSysVariable
	 * @return
	 */
	private static Object getSysVariableValue(String strSysVariable) {
		// Strips the ${ and } markers, then reads the name as one or two getter names joined by a
		// dot: "${a.b}" calls getA() on the user context and getB() on its result.
		strSysVariable=strSysVariable.replace("${", "");
		strSysVariable=strSysVariable.replace("}", "").trim();
		Object sysVariableValue=null;
		
		String propertyName="";
		String userContextPropertyName="";
		String[] sysVarArry=strSysVariable.split("\\.");
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		if(sysVarArry!=null){
			userContextPropertyName=sysVarArry[0].trim();
			try {
				// One part returns the getter result as a string; two parts return the nested
				// getter result unchanged.
				if(sysVarArry.length==1){
					String methodName="get"+StringUtils.capitalize(userContextPropertyName);
					Method m=userContext.getClass().getMethod(methodName);
					Object value=m.invoke(userContext);
					sysVariableValue = value.toString();
				}else if(sysVarArry.length==2){
					String methodName="get"+StringUtils.capitalize(userContextPropertyName);
					Method m=userContext.getClass().getMethod(methodName);
					Object value=m.invoke(userContext);
					propertyName=sysVarArry[1].trim();
					Method m1=value.getClass().getMethod("get"+StringUtils.capitalize(propertyName));
					Object value1=m1.invoke(value);
					sysVariableValue = value1;
				}
				
				
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e);
			} catch (NoSuchMethodException e) {
				throw new IllegalStateException(e);
			}
		}
		System.out.println("系统变量名称："+strSysVariable+",值:"+sysVariableValue.toString());
		return 	sysVariableValue;
	}

	/**
	 * 判断指定值(value)是否在指定的区分码(ruleCode)之中
	 * @param value 值
	 * @param ruleCode 区分码
	 * @return
	 */
	public static boolean isValueIn(String value, String ruleCode){
		// A blank value or a blank code always gives false.
		if(StringUtils.isBlank(ruleCode)||StringUtils.isBlank(value)){
			return false;
		}
		
		String[] compartArr = ruleCode.split(",");
		String[] compartArrTemp = new String[2];
		
		//数值范围
	    Pattern rangePattern = Pattern.compile("^(\\-?[\\.\\w]+)-(\\-?[\\.\\w]+)$");
	    if(compartArr.length>0){
	    	for(int index=0;index<compartArr.length;index++){
	    		//判断是否为空字符
	    		if(StringUtils.isBlank(compartArr[index])){
	    			continue;
	    		}
	    		
	    		//如果区分码表达式只为: *，则直接返回true
				if("*".equals(compartArr[index].trim())){
					return true;
				}
				
	    		// Ranges compare as strings, ignoring case, not as numbers: "2" lies in "1-3", and
	    		// so does "10", because "10" sorts between "1" and "3".
	    		if(compartArr[index].lastIndexOf("-")>=1){
    				Matcher matcher = rangePattern.matcher(compartArr[index]);
	    			matcher.find();
					compartArrTemp[0]= matcher.group(1);
					compartArrTemp[1]= matcher.group(2);
					
					if(value.compareToIgnoreCase(compartArrTemp[0])>=0&&value.compareToIgnoreCase(compartArrTemp[1])<=0){
						return true;
					}
    			}else{
    				// Single values match by equality, ignoring case; ${...} variables are not
    				// resolved here, so they match only their literal text.
    				if(value.equalsIgnoreCase(compartArr[index])){
    					return true;
    				}
    			}
	    	}
	    	return false;
	    }else{
	    	return false;
	    }
	}
}
