/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.util;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.io.path.PathTrackingWriter;

import jofc2.model.elements.LineChart;

/**
 * 折线上的点: {"value": n, "colour": ..., "dot-size": n, "halo-size": n}
 */
public class DotConverter extends ConverterBase<LineChart.Dot> {

	@Override
	public void convert(LineChart.Dot d, PathTrackingWriter writer, MarshallingContext ctx) {
		writeNode(writer, "value", d.getValue(), true);
		writeNode(writer, "colour", d.getColour(), true);
		writeNode(writer, "dot-size", d.getDotSize(), true);
		writeNode(writer, "halo-size", d.getHaloSize(), true);
	}

	@SuppressWarnings("rawtypes")
	public boolean canConvert(Class type) {
		return LineChart.Dot.class.isAssignableFrom(type);
	}
}
