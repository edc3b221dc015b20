/*
 * Builds one chart series element from grid rows. The series is named by one value per dimension.
 * For each x-axis label, createElement finds the first row matching every dimension value plus
 * that label, then reads the y field of that row as the point. It calls fillCondition once, then
 * queryOne per label, and subclasses supply the concrete element and how a value is appended.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.datawarp;

import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;

import java.util.Map;

import jofc2.model.elements.Element;

public abstract class ElementWarp<E extends Element> {

	private String[] values;

	private Dimension[] dims;

	/**
	 * 构造函数，由于系列和图例来源于表格的同一个组
	 * 当有多个DIMENSION时表示该系列有多个组成部分
	 * 譬如：
	 * 销售情况  A板块 集团组织
	 * 销售情况  B板块 集团组织
	 * 系列是 A板块 B板块，图例是 集团组织
	 * 当要生成GRID数据时，数据由GROUP值，图例，系列值，得出
	 * 
	 * @param values
	 * @param dims
	 */
	public ElementWarp(String[] values, Dimension[] dims) {
		// The values are copied, so later edits to the caller's array don't change the series;
		// dims is kept as given.
		this.values = new String[values.length];
		System.arraycopy(values, 0, this.values, 0, values.length);
		this.dims = dims;
	}
	
	/**
	 * @param xField
	 * @param yField
	 * @param xaxis
	 * @param data
	 * @return
	 */
	public E createElement(String xField, String yField,XAxisWarp xaxis, GridData data) {
		E element = newElement();
		element.setText(getText());
		// 填入数据其它被条件定了
		String[][] condition = new String[getDims().length + 1][];
		// The array has one slot per dimension plus a last slot that each loop pass overwrites
		// with the x condition; with two dims, slots 0 and 1 hold dimensions and slot 2 holds x.
		fillCondition(condition, 0);
		for (String xfv : xaxis.getXValues()) {
			// xField填入表达式 在最后一个
			condition[condition.length - 1] = new String[] { xField,
					xfv };
			Object o = queryOne(data,condition);
			@SuppressWarnings("unchecked")
			Number n = ChartUtils.toNumber(o ==null?null:((Map)o).get(yField));
			// A missing row or a non-numeric y value still adds 0, which keeps one value per
			// x-axis label in order.
			addValue(element, n == null ? 0 : n);
		}
		return element;
	}
	
	protected abstract void addValue(E line,Number value);
	
	protected abstract E newElement();
	
	/**
	 * 返回系列显示的文本
	 * @return
	 */
	public String getText() {
		String s = "";
		// With several dimensions, each part reads description:value, and the parts are joined by
		// single spaces.
		if (dims.length == 1) {
			return values[0];
		}else {
			for (int i = 0; i < dims.length; i++) {
				if (i != 0) {
					s += " ";
				}
				s += dims[i].getDescription() +":"+ values[i];
			}
			return s;
		}
	}
	
	/**
	 * 填入条件，填充声明过地方，没填的地方跳过
	 * @param condition
	 * @param pos
	 */
	public void fillCondition(String[][] condition,int pos) {
		// The loop stops at the end of condition, so dimensions that don't fit after pos are
		// skipped.
		for (int i = 0; i < dims.length && i + pos < condition.length; i++) {
			condition[i + pos] = new String[] { dims[i].getDimensionProName(),
					values[i] };
		}
	}
	
	/**
	 * 返回第一条满足全部条件的记录，没有则返回null
	 */
	public Object queryOne(GridData gd,
			String[]... condition) {
		for (Object o : gd.getData()) {
			@SuppressWarnings("unchecked")
			Map<String,Object> row = (Map<String,Object>)o;
			boolean valid = true;
			// 满足每一个条件
			for (String[] cd : condition) {
				// A row fails when its value for cd[0] is absent or not equal to the condition
				// string.
				if (!cd[1].equals(row.get(cd[0]))) {
					valid = false;
					break;
				}
			}
			if (valid) {
				return row;
			}
		}
		return null;
	}

	public String[] getValues() {
		return values;
	}

	public Dimension[] getDims() {
		return dims;
	}

}
