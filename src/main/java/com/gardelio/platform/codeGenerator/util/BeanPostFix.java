package com.gardelio.platform.codeGenerator.util;

/**
 * 命名相关的常量类
 * 
 */
public class BeanPostFix {

	/**
	 * 文件后缀--controller
	 * 
	 */
	public static final String POSTFIX_CONTROLLER = "Controller";

	/**
	 * 文件后缀--service
	 * 
	 */
	public static final String POSTFIX_SERVICE = "Service";
	
	/**
	 * 文件后缀--advanceService
	 * 
	 */
	public static final String POSTFIX_ADVANCESERVICE = "AdvanceService";

	/**
	 * 文件后缀--HibernateDao
	 * 
	 */
	public static final String POSTFIX_HIBERNATEDAO = "HibernateDao";
	
	/**
	 * 文件后缀--jdbcDao
	 * 
	 */
	public static final String POSTFIX_JDBCDAO = "JdbcDao";
	
	
}
