/*
 * Writes a pie slice with the base converter, then, for slices that implement OnClickable, appends
 * a node named by getAlias that holds getOnClick.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.io.path.PathTrackingWriter;

import jofc2.model.elements.PieChart;

/**
 * 序列化扇型元素，可点击的元素额外写入点击事件
 */
public class PieChartSliceConverter extends jofc2.util.PieChartSliceConverter {

	@SuppressWarnings("unchecked")
	@Override
	public boolean canConvert(Class c) {
		// Claims every Slice subclass, not only PieChartSlice.
		return PieChart.Slice.class.isAssignableFrom(c);
	}

	@Override
	public void convert(PieChart.Slice o, PathTrackingWriter writer,
			MarshallingContext mc) {
		super.convert(o, writer, mc);
		if (o instanceof OnClickable) {
			writeNode(writer, ((OnClickable) o).getAlias(), ((OnClickable) o)
					.getOnClick(), true);
		}
	}

}
