package com.gardelio.platform.dpframework.core;

/**
 * 平台框架常量定义
 */
public class Constants {

	/**
	 * 字典表缓存中默认分组的名称：
	 * 字典数据按分组存放在 Map&lt;分组名, Map&lt;编码, 字典行&gt;&gt; 中，没有分组的字典行都放在该分组下。
	 */
	public static final String DICT_TABLE_DEFAULT_GROUP_NAME = "_DEFAULT_GROUP_";

}
