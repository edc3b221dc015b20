/*
 * Holds shared string constants for property types, sub-business-object relation types, a B1
 * config marker and read/write modes.
 */
package com.gardelio.platform.dpframework.outsideInterface;

public interface Constants {
	
	public static final String PRO_TYPE_NORMAL = "一般";
	public static final String PRO_TYPE_BO = "业务对象";
	public static final String PRO_TYPE_BO_TYPE = "业务对象类型";
	
	/**
	 * Relation types are stored as digit strings, from "1" for one-to-one to "4" for a special
	 * one-to-many case.
	 */
	public static final String SUBBORELTYPE_1_ON_1 = "1"; // 1:1
	public static final String SUBBORELTYPE_1_ON_N = "2"; // 1:N
	public static final String SUBBORELTYPE_1_ON_N_ON_1 = "3"; // 1:N:1
	public static final String SUBBORELTYPE_1_ON_N_SPE = "4"; //特殊情况_1:N
	
	public static final String B1_CONFIG_PRO_THIS = "this"; // B1_CONFIG_PRO 的值

	public static final String RW_TYPE_READ = "R";
	public static final String RW_TYPE_WRITE = "W";
	public static final String RW_TYPE_READ_AND_WRITE = "RW";
}
