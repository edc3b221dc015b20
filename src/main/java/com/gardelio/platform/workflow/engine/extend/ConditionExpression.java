/*
 * Holds the delimiter strings used in variable expressions and pulls the variable name out from
 * between the braces.
 */
package com.gardelio.platform.workflow.engine.extend;

import com.gardelio.platform.dpframework.util.StringUtils;

/**
 * 条件描述表达式
 **/
public class ConditionExpression{
	
	//变量表达式前缀字符
	public static String PREFIX_EXPRESSION_CHAR = "{";
	
	//变量表达式后缀字符
	public static String SUFFIX_EXPRESSION_CHAR = "}";
	
	//上下文表达式字符
	public static String EXPRESSION = "$";
	
	//上下文前缀字符
	public static String PREFIX_CONTEXT_CHAR;
	
	//上下文后缀字符
	public static String SUFFIX_CONTEXT_CHAR;
	

	/**
	 * <p>方法名称: getContextExpression|描述: 验证上下文表达式合法性
	 * @param expression
	 */
	public void getContextExpression(String expression) {
		
	}
	
	/**
	 * <p>方法名称: getConditionExpression|描述: 验证条件表达式合法性
	 * @param expression
	 */
	public void getConditionExpression(String expression){
		
	}
	
	 /**
	  * Returns the text between the first "{" and the last "}", so "${amount}" gives "amount".
	  * Blank input gives "". With no "{", beginIndex+1 is 0 and the text is kept from the start,
	  * so "abc}" gives "abc". With no "}", substring throws StringIndexOutOfBoundsException.
	  */
	 public static String getVariableName(String expression) {
		  if(StringUtils.isNullBlank(expression)) return "";
		  int    beginIndex = expression.indexOf(PREFIX_EXPRESSION_CHAR);
		  int    endIndex = expression.lastIndexOf(SUFFIX_EXPRESSION_CHAR);
		  return expression.substring(beginIndex+1, endIndex);
	 }
}
