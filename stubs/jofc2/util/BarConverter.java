/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.util;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.io.path.PathTrackingWriter;

import jofc2.model.elements.BarChart;
import jofc2.model.elements.FilledBarChart;

/**
 * 柱: {"top": n, "bottom": n, "colour": ..., "outline-colour": ...}
 */
public class BarConverter extends ConverterBase<BarChart.Bar> {

	@Override
	public void convert(BarChart.Bar b, PathTrackingWriter writer, MarshallingContext ctx) {
		writeNode(writer, "top", b.getTop(), true);
		writeNode(writer, "bottom", b.getBottom(), true);
		writeNode(writer, "colour", b.getColour(), true);
		if (b instanceof FilledBarChart.Bar) {
			writeNode(writer, "outline-colour", ((FilledBarChart.Bar) b).getOutlineColour(), true);
		}
	}

	@SuppressWarnings("rawtypes")
	public boolean canConvert(Class type) {
		return BarChart.Bar.class.isAssignableFrom(type);
	}
}
