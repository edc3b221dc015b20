/*
 * Turns a comma-separated string into the table list.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 简单列表过滤器，由逗号分隔的表名字符串生成列表
 *
 */
public class SimpleListFilter implements ListFilter{
	private List list;
	
	public SimpleListFilter(){
	}
	
	/**
	 * Items are not trimmed, and split drops trailing empty items: "a, b," gives "a" and " b". The
	 * no-arg constructor leaves the list null.
	 */
	public SimpleListFilter(String listStr){
		if ((listStr == null) || (listStr.length() == 0)){
			list = new ArrayList();
		}else{
			list = Arrays.asList(listStr.split(","));
		}
	}
	
	public List getList() {
		return list;
	}

}
