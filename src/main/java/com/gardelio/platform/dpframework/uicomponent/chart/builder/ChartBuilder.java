/*
 * Base class for chart builders. Subclasses turn a BuildContext of settings and a ChartData of
 * query rows into a Chart. They can start from newChart, which sets a title only when the
 * context's title has non-blank text.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builder;

import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ChartData;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.Chart;

import jofc2.model.Text;

/**
 * 按构造设置和查询数据构造一张 Open Flash Chart 2 图表
 */
public abstract class ChartBuilder {

	public abstract Chart build(BuildContext buildContext, ChartData data);

	/**
	 * @return 带标题的空图表
	 */
	protected Chart newChart(BuildContext buildContext) {
		Chart chart = new Chart();
		// A title of only spaces is skipped, so the chart gets no title object at all rather than
		// an empty one.
		if (buildContext.getTitle() != null && buildContext.getTitle().trim().length() > 0) {
			chart.setTitle(new Text(buildContext.getTitle()));
		}
		return chart;
	}
}
