/*
 * Base for builders that turn one series into a chart element. buildElement creates the element
 * once and then feeds it one value per x-axis position, in the map's order. Subclasses supply only
 * how the element is created and how each value is added.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builder;

import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;

import java.util.Map;

import jofc2.model.elements.Element;

/**
 * 坐标轴图表中一个维度（系列）的元素构造器
 * 按横轴的每个值依次取该维度的值，加入元素
 */
@SuppressWarnings("rawtypes")
public abstract class AbstractElementBuilder<E extends Element> {

	/**
	 * @param context 构造设置
	 * @param dim 维度
	 * @param records 横轴各值（按显示顺序）及其记录，没有记录的值为null
	 * @param onClickCreater 点击事件创建器，为null时不绑定点击事件
	 * @return 该维度的元素，没有记录或值不是数字的位置取0
	 */
	public E buildElement(BuildContext context, BuildContext.Dimension dim, Map<String, Map> records,
			OnClickCreater onClickCreater) {
		// newElement runs once per series, so subclasses that pick a colour there use one colour
		// per series.
		E element = newElement(context);
		element.setText(dim.getDescription());
		for (Map.Entry<String, Map> entry : records.entrySet()) {
			Map record = entry.getValue();
			// Missing records, missing fields and non-numeric values all become 0, so every series
			// has exactly one value per x position and stays aligned with the axis labels.
			Number value = record == null ? null : ChartUtils.toNumber(record.get(dim.getField()));
			String onClick = null;
			// Click handlers are created only for positions that have a real record.
			if (record != null && onClickCreater != null) {
				onClick = onClickCreater.getOnClickMethod(dim, record);
			}
			addValue(element, value == null ? Integer.valueOf(0) : value, onClick, context);
		}
		return element;
	}

	/**
	 * 向元素加入横轴下一个位置的值
	 * @param onClick 该值的点击事件，没有时为null
	 */
	abstract void addValue(E element, Number value, String onClick, BuildContext context);

	/**
	 * @return 新的空元素（已设好颜色等）
	 */
	abstract E newElement(BuildContext context);
}
