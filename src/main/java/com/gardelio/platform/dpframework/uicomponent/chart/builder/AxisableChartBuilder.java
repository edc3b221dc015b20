/*
 * Builds bar, line, scatter and mixed axis charts from query rows. The rows are first reduced to
 * one record per x-field value. Each dimension then becomes one element, made by the builder
 * registered for its display type, and the axes are sized from the values collected. The builders
 * are registered in the constructor and can be replaced, and the click creator is shared by all
 * elements. The colour iterator in the build context advances once per element, so dimension order
 * sets the colours.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builder;

import com.gardelio.platform.dpframework.uicomponent.chart.ChartException;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.ElementType;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ChartData;
import com.gardelio.platform.dpframework.uicomponent.chart.jofcext.Chart;
import com.gardelio.platform.dpframework.util.AssertUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jofc2.model.Text;
import jofc2.model.axis.XAxis;
import jofc2.model.axis.YAxis;
import jofc2.model.elements.BarChart;
import jofc2.model.elements.Element;
import jofc2.model.elements.ScatterChart;

/**
 * 有横纵坐标轴的图表（柱状图、折线图、散点图及其混合）
 * 横轴为 xField 的各个取值（按查询顺序），每个维度构造一个元素，维度未指定显示方式时用图表类型的默认显示方式
 */
@SuppressWarnings("rawtypes")
public class AxisableChartBuilder extends ChartBuilder {

	/**
	 * 纵轴大约分成的格数
	 */
	protected int ySegNum = 10;

	/**
	 * Holds one builder per display type; registering another builder for the same type replaces
	 * the previous one.
	 */
	private Map<ElementType, AbstractElementBuilder<? extends Element>> elementBuilders = new EnumMap<ElementType, AbstractElementBuilder<? extends Element>>(
			ElementType.class);

	/**
	 * Defaults to function-call click handlers in the OFC2 form; setting null leaves every element
	 * without click handlers.
	 */
	private OnClickCreater onClickCreater = new FuncOnClickCreater(FuncOnClickCreater.Type.OFC2);

	public AxisableChartBuilder() {
		registerElementBuilder(ElementType.BAR, new BarElementBuilder(BarChart.Style.NORMAL));
		registerElementBuilder(ElementType.BAR_3D, new BarElementBuilder(BarChart.Style.THREED));
		registerElementBuilder(ElementType.BAR_GLASS, new BarElementBuilder(BarChart.Style.GLASS));
		registerElementBuilder(ElementType.LINE, new LineChartBuilder());
		registerElementBuilder(ElementType.DOT, new DotElementBuilder());
	}

	public void registerElementBuilder(ElementType elementType, AbstractElementBuilder<? extends Element> builder) {
		elementBuilders.put(elementType, builder);
	}

	@Override
	public Chart build(BuildContext buildContext, ChartData data) {
		List<BuildContext.Dimension> dims = buildContext.getDimensions();
		// At least one dimension is required, since each dimension produces one element.
		if (dims == null || dims.size() == 0) {
			throw new ChartException("DP", ChartException.DimensionsNotSet);
		}

		// 横轴各值及其记录
		String xField = buildContext.getXField();
		// LinkedHashMap keeps the order in which x values are first seen, which becomes the axis
		// label order.
		Map<String, Map> records = new LinkedHashMap<String, Map>();
		for (Map record : data.getData()) {
			if (record == null) {
				continue;
			}
			Object x = record.get(xField);
			// A null x value is labelled with the empty string, so all rows with a null x share
			// one position.
			String label = x == null ? "" : x.toString();
			// Only the first row for each label is kept, so rows with x values A, A, B give two
			// positions, A taken from the first row.
			if (!records.containsKey(label)) {
				records.put(label, record);
			}
		}

		Chart chart = newChart(buildContext);
		String unit = buildContext.getYUnit() == null ? "" : buildContext.getYUnit();
		// Starting at opposite infinities lets the first real value set both bounds; if no element
		// has values they stay infinite, and createYAxis then treats them as zero.
		double maxValue = Double.NEGATIVE_INFINITY;
		double minValue = Double.POSITIVE_INFINITY;
		boolean hasScatter = false;
		for (BuildContext.Dimension dim : dims) {
			ElementType elementType = dim.getElementType();
			// A dimension without its own display type uses the chart type's default; if neither
			// gives one, the assertion fails and names the dimension's description.
			if (elementType == null && buildContext.getChartType() != null) {
				elementType = buildContext.getChartType().getDefaultElementType();
			}
			AssertUtil._notNull(elementType, ChartException.ElementTypeNotFound, dim.getDescription());
			AbstractElementBuilder<? extends Element> builder = elementBuilders.get(elementType);
			// Fails when no builder is registered for the resolved display type.
			AssertUtil._notNull(builder, ChartException.ElementBuilderNotFound, elementType);

			Element element = builder.buildElement(buildContext, dim, records, onClickCreater);
			// The tooltip shows the value followed by the unit, for example '#val#kg'.
			element.setTooltip("#val#" + unit);
			// Elements with no values do not affect the axis bounds.
			if (!element.getValues().isEmpty()) {
				maxValue = Math.max(maxValue, element.getMaxValue());
				minValue = Math.min(minValue, element.getMinValue());
			}
			// Remembers whether any series is a scatter, because scatter points need an explicit x
			// range.
			hasScatter |= element instanceof ScatterChart;
			chart.addElements(element);
		}

		XAxis xAxis = new XAxis();
		// One label per position, in the same order as each element's values.
		xAxis.setLabels(new ArrayList<String>(records.keySet()));
		if (hasScatter) {
			// 散点按位置序号定横坐标
			xAxis.setMin(0);
			// A range of 0 to n covers the point x coordinates 0 to n-1 that DotElementBuilder
			// assigns.
			xAxis.setMax(records.size());
		}
		chart.setXAxis(xAxis);
		chart.setYAxis(createYAxis(minValue, maxValue));
		// A y legend is added only when the unit has text other than spaces.
		if (unit.trim().length() > 0) {
			chart.setYLegend(new Text(unit).setStyle("{color: #736AFF; font-size: 12px;}"));
		}
		return chart;
	}

	/**
	 * 纵轴：包含0和全部值，刻度取 1、2、5 乘以10的幂
	 */
	protected YAxis createYAxis(double minValue, double maxValue) {
		// Zero is always inside the range, so values from 30 to 80 give min 0 and max 80; infinite
		// bounds, meaning no values, become 0.
		double min = minValue == Double.POSITIVE_INFINITY ? 0 : Math.min(0, minValue);
		double max = maxValue == Double.NEGATIVE_INFINITY ? 0 : Math.max(0, maxValue);
		// Equal bounds, such as all zeros, would give a zero step and the log of zero, so the
		// range is widened to ySegNum units.
		if (max <= min) {
			max = min + ySegNum;
		}
		// Worked example: max 137 and min 0 give rough 13.7, magnitude 10, norm 1.37, which rounds
		// up to 2, so the step is 20; max 80 gives rough 8, magnitude 1, norm 8, so the step is
		// 10.
		double rough = (max - min) / ySegNum;
		double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
		double norm = rough / magnitude;
		double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;

		YAxis yAxis = new YAxis();
		// The bounds are rounded outward to whole steps, so with step 20 a min of -15 becomes -20
		// and a max of 137 becomes 140.
		yAxis.setMin(Math.floor(min / step) * step);
		yAxis.setMax(Math.ceil(max / step) * step);
		yAxis.setSteps(step);
		return yAxis;
	}

	public OnClickCreater getOnClickCreater() {
		return onClickCreater;
	}

	public void setOnClickCreater(OnClickCreater onClickCreater) {
		this.onClickCreater = onClickCreater;
	}

	/**
	 * 柱状图元素，可点击的柱
	 */
	static class BarElementBuilder extends AbstractElementBuilder<BarChart> {

		private BarChart.Style style;

		BarElementBuilder(BarChart.Style style) {
			this.style = style;
		}

		@Override
		void addValue(BarChart element, Number value, String onClick, BuildContext context) {
			// Uses the platform's BarExt so that each bar can carry its own click handler; bars
			// for positions without a record get none.
			com.gardelio.platform.dpframework.uicomponent.chart.jofcext.BarChart.BarExt bar = new com.gardelio.platform.dpframework.uicomponent.chart.jofcext.BarChart.BarExt(value);
			if (onClick != null) {
				bar.setOnClick(onClick);
			}
			element.addBars(bar);
		}

		@Override
		BarChart newElement(BuildContext context) {
			// Creates the platform's BarChart subclass with this builder's style and the next
			// colour from the context.
			BarChart bc = new com.gardelio.platform.dpframework.uicomponent.chart.jofcext.BarChart(this.style);
			bc.setColour(ChartUtils.colorToString(ChartUtils.getNextColor(context)));
			return bc;
		}
	}

	/**
	 * 散点图元素：第i个横轴值的点横坐标为i（散点不带点击事件）
	 */
	static class DotElementBuilder extends AbstractElementBuilder<ScatterChart> {

		@Override
		void addValue(ScatterChart element, Number value, String onClick, BuildContext context) {
			// The point's x is the element's current value count, so the i-th point sits at x = i,
			// matching the axis range set in build; onClick is ignored.
			element.addPoint(element.getValues().size(), value);
		}

		@Override
		ScatterChart newElement(BuildContext context) {
			ScatterChart sc = new ScatterChart();
			// Takes the next context colour, the same way bar elements do.
			sc.setColour(ChartUtils.colorToString(ChartUtils.getNextColor(context)));
			return sc;
		}
	}
}
