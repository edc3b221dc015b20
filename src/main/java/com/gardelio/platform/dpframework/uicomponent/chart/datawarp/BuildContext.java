/*
 * Holds the settings for building one chart: title, chart type, y-axis unit, the x-axis grouping
 * field, and a list of dimensions. Each dimension names its value field, element type and
 * drill-down click settings. The context also hands out one lazily created colour iterator, so
 * every caller drawing colours for this chart shares a single sequence.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.datawarp;

import com.gardelio.platform.dpframework.uicomponent.chart.ChartType;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.ElementType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 构造一张图表所需的设置：标题、图表类型、纵轴单位、横轴字段和各个维度（系列）
 * 由业务对象的 FlashChart 设置和请求参数得出，见 ChartService.createBuildContext
 */
public class BuildContext {

	private String title;

	private ChartType chartType;

	private String yUnit;

	/**
	 * 横轴（分组）字段
	 */
	private String xField;

	/**
	 * Never null, because setDimensions swaps null for an empty list. The list is stored and
	 * returned as is, so a caller changing it changes the context.
	 */
	private List<Dimension> dimensions = new ArrayList<Dimension>();

	/**
	 * 本图的配色，各系列依次取色
	 */
	private Iterator<Color> colorIterator;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ChartType getChartType() {
		return chartType;
	}

	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
	}

	/**
	 * FunnelChartBuilder writes this value as the numberSuffix attribute; null leaves the
	 * attribute out.
	 */
	public String getYUnit() {
		return yUnit;
	}

	public void setYUnit(String yUnit) {
		this.yUnit = yUnit;
	}

	/**
	 * Record key used for category labels; for example, FunnelChartBuilder reads each section's
	 * label from this key.
	 */
	public String getXField() {
		return xField;
	}

	public void setXField(String xField) {
		this.xField = xField;
	}

	public List<Dimension> getDimensions() {
		return dimensions;
	}

	public void setDimensions(List<Dimension> dimensions) {
		this.dimensions = dimensions == null ? new ArrayList<Dimension>() : dimensions;
	}

	/**
	 * @return 本图的颜色序列，第一次取时从头开始
	 */
	public synchronized Iterator<Color> getColorIterator() {
		// The iterator is created on the first request and reused afterwards. synchronized stops
		// two threads that ask first from each creating one. Because the same iterator is returned
		// every time, colours continue across calls and start over only with a new BuildContext.
		if (colorIterator == null) {
			colorIterator = ChartUtils.getColorIterator();
		}
		return colorIterator;
	}

	/**
	 * 一个维度（系列）：取值字段、显示方式，以及钻取明细的点击设置
	 */
	public static class Dimension {

		private String description;

		private ElementType elementType;

		/**
		 * 取值字段
		 */
		private String field;

		/**
		 * 钻取明细的URL，参数另行拼接
		 */
		private String onClickURL;

		/**
		 * 页面上处理点击的JS函数名
		 */
		private String onClickFunction;

		/**
		 * 钻取URL的参数名，与onClickFields一一对应
		 */
		private String[] onClickParas;

		/**
		 * 钻取URL的参数值所取的字段
		 */
		private String[] onClickFields;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public ElementType getElementType() {
			return elementType;
		}

		public void setElementType(ElementType elementType) {
			this.elementType = elementType;
		}

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public String getOnClickURL() {
			return onClickURL;
		}

		public void setOnClickURL(String onClickURL) {
			this.onClickURL = onClickURL;
		}

		public String getOnClickFunction() {
			return onClickFunction;
		}

		public void setOnClickFunction(String onClickFunction) {
			this.onClickFunction = onClickFunction;
		}

		public String[] getOnClickParas() {
			return onClickParas;
		}

		/**
		 * onClickParas and onClickFields are paired by index. Both arrays are stored and returned
		 * without copying or any length check.
		 */
		public void setOnClickParas(String[] onClickParas) {
			this.onClickParas = onClickParas;
		}

		public String[] getOnClickFields() {
			return onClickFields;
		}

		public void setOnClickFields(String[] onClickFields) {
			this.onClickFields = onClickFields;
		}
	}
}
