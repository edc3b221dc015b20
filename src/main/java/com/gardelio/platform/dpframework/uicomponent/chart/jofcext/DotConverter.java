/*
 * Writes a line dot with the base converter, then, for dots that implement OnClickable, appends a
 * node named by getAlias that holds getOnClick.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.io.path.PathTrackingWriter;

/**
 * 序列化描点，可点击的描点额外写入点击事件
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class DotConverter extends jofc2.util.DotConverter {

	public void convert(LineChart.Dot d, PathTrackingWriter writer,
			MarshallingContext ctx) {
		super.convert(d, writer, ctx);
		if (d instanceof OnClickable) {
			writeNode(writer, ((OnClickable) d).getAlias(),
					((OnClickable) d).getOnClick(), true);
		}
	}

	public boolean canConvert(Class clazz) {
		// Claims every Dot subclass, not only DotExt.
		return LineChart.Dot.class.isAssignableFrom(clazz);
	}

}
