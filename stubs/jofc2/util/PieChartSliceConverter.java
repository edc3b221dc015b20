/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.util;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.io.path.PathTrackingWriter;

import jofc2.model.elements.PieChart;

/**
 * 扇区: {"value": n, "label": ...}
 */
public class PieChartSliceConverter extends ConverterBase<PieChart.Slice> {

	@Override
	public void convert(PieChart.Slice s, PathTrackingWriter writer, MarshallingContext ctx) {
		writeNode(writer, "value", s.getValue(), true);
		writeNode(writer, "label", s.getLabel(), true);
	}

	@SuppressWarnings("rawtypes")
	public boolean canConvert(Class type) {
		return PieChart.Slice.class.isAssignableFrom(type);
	}
}
