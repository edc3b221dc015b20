/*
 * Holds the x-axis labels, using an empty list when given null, and turns them into a jofc2 XAxis.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.datawarp;

import java.util.ArrayList;
import java.util.List;

import jofc2.model.axis.XAxis;

/**
 * X轴，对应查询出的X数据
 */
public class XAxisWarp {

	/**
	 * x轴的值
	 */
	private List<String> xValues;

	public XAxisWarp(List<String> xValues) {
		if(xValues==null){
			this.xValues = new ArrayList<String>();
		}else{
			// The list is kept, not copied.
			this.xValues=xValues;
		}
	}


	public XAxis createXAxis() {
		XAxis ax = new XAxis();
		ax.setLabels(xValues);
		return ax;
	}


	public int size() {
		return xValues.size();
	}
	
	public String getValue(int index){
		// Indexes out of range return null instead of throwing.
		return index < 0 || index >= xValues.size() ? null : xValues
				.get(index);
	}


	public List<String> getXValues() {
		return xValues;
	}

}
