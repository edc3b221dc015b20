/*
 * Writes a jofc2 bar with the base converter, then, for bars that implement OnClickable, appends a
 * node named by getAlias that holds getOnClick.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.io.path.PathTrackingWriter;

/**
 * 序列化柱，可点击的柱额外写入点击事件
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class BarConverter extends jofc2.util.BarConverter {

	@Override
	public void convert(jofc2.model.elements.BarChart.Bar b, PathTrackingWriter writer,
			MarshallingContext ctx) {
		super.convert(b, writer, ctx);
		if (b instanceof OnClickable) {
			writeNode(writer, ((OnClickable) b).getAlias(),
					((OnClickable) b).getOnClick(), true);
		}
	}

	public boolean canConvert(Class clazz) {
		// Claims every Bar subclass, not only BarExt.
		return jofc2.model.elements.BarChart.Bar.class.isAssignableFrom(clazz);
	}

}
