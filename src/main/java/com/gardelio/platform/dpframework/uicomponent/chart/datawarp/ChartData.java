/*
 * Carries a chart's query rows as raw maps plus a total count. setData turns null into an empty
 * array, so callers can loop over getData without a null check.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.datawarp;

import java.util.Map;

/**
 * 图表数据：查询出的各行记录（列名 -> 值）
 */
@SuppressWarnings("rawtypes")
public class ChartData {

	private int totalSize;

	private Map[] data = new Map[0];

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public Map[] getData() {
		return data;
	}

	public void setData(Map[] data) {
		this.data = data == null ? new Map[0] : data;
	}
}
