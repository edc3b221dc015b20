package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import java.util.List;

/**
 * 列表过滤器，用来过滤执行数据迁移的表
 *
 */
public interface ListFilter {
	/**
	 * 获取的表的列表
	 */
	public List getList();
}
