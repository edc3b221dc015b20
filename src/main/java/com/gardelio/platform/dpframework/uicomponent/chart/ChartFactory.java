/*
 * Maps each chart type to the builder that renders it, and turns a build context plus chart data
 * into the chart string. The two funnel types skip the map and go to dedicated funnel builders
 * configured as streamline or section. Every other type is looked up in the EnumMap.
 * reloadChartBuilders fills that map; the static initializer runs it once, and it can be rerun to
 * replace the built-in entries. registerBuilder lets callers add or override a type's builder, but
 * a later reload replaces entries for the six built-in types.
 */
package com.gardelio.platform.dpframework.uicomponent.chart;

import com.gardelio.platform.dpframework.uicomponent.chart.builder.AxisableChartBuilder;
import com.gardelio.platform.dpframework.uicomponent.chart.builder.ChartBuilder;
import com.gardelio.platform.dpframework.uicomponent.chart.builder.FunnelChartBuilder;
import com.gardelio.platform.dpframework.uicomponent.chart.builder.PieChartBuilder;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ChartData;
import com.gardelio.platform.dpframework.util.AssertUtil;

import java.util.EnumMap;
import java.util.Map;

public class ChartFactory {
	private static Map<ChartType, ChartBuilder> builders = new EnumMap<ChartType, ChartBuilder>(ChartType.class);

	private static FunnelChartBuilder streamlineFunnelChartBuilder;

	private static FunnelChartBuilder sectionFunnelChartBuilder;

	static {
		reloadChartBuilders();
	}

	public static String createChart(BuildContext buildContext, ChartData data) {
		// Funnel types are checked first because they are never put in the map, and they render
		// through buildChart rather than build.
		if(buildContext.getChartType() == ChartType.SECTION_FUNNEL_CHART) {
			return	sectionFunnelChartBuilder.buildChart(buildContext, data);
		}
		if(buildContext.getChartType() == ChartType.STREAMLINE_FUNNEL_CHART) {
			return streamlineFunnelChartBuilder.buildChart(buildContext, data);
		}
		
		ChartBuilder builder = builders.get(buildContext.getChartType());
		// A type without a registered builder fails here with ChartBuilderNotFound and the type as
		// parameter. A null chart type also ends here, since EnumMap.get(null) returns null.
		AssertUtil._notNull(builder, ChartException.ChartBuilderNotFound, buildContext.getChartType());
		return builder.build(buildContext, data).toString();
	}

	/**
	 * Creates fresh builder instances and overwrites map entries in place rather than clearing the
	 * map, so builders registered for other types survive a reload.
	 */
	public static void reloadChartBuilders() {

		registerBuilder(ChartType.PIE_CHART, new PieChartBuilder());
		registerBuilder(ChartType.BAR_CHART, new AxisableChartBuilder());
		registerBuilder(ChartType.BAR_3D_CHART, new AxisableChartBuilder());
		registerBuilder(ChartType.BAR_GLASS_CHART, new AxisableChartBuilder());
		registerBuilder(ChartType.DOT_CHART, new AxisableChartBuilder());
		registerBuilder(ChartType.LINE_CHART, new AxisableChartBuilder());

		streamlineFunnelChartBuilder  = new FunnelChartBuilder(FunnelChartBuilder.Type.STREAMLINE);
		sectionFunnelChartBuilder = new FunnelChartBuilder(FunnelChartBuilder.Type.SECTION);
	}

	/**
	 * A null chartType makes EnumMap.put throw NullPointerException.
	 */
	public static void registerBuilder(ChartType chartType, ChartBuilder builder) {
		builders.put(chartType, builder);
	}
}
