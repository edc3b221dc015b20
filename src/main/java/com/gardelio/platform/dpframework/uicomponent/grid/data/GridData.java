/*
 * Holds one page of grid rows together with the total row count across all pages. setData swaps
 * null for an empty array, so the data array is never null.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.data;

/**
 * 表格的一页数据，按Ext JsonReader的格式输出为JSON：
 * {"data":[行, ...],"totalSize":总行数}
 * 每行是一个Map（属性名 -> 值）。
 */
public class GridData {

	/** 满足条件的总行数（不是本页行数） */
	private int totalSize;

	/** 本页数据行 */
	private Object[] data = new Object[0];

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public Object[] getData() {
		return data;
	}

	public void setData(Object[] data) {
		this.data = data == null ? new Object[0] : data;
	}
}
