/*
 * Writes FusionCharts funnel XML as a string instead of building an OFC2 Chart. buildChart first
 * checks that exactly one dimension is set. It then opens a chart element carrying caption, unit
 * and streamline attributes, and emits one set element per non-null record with label, value,
 * colour and an optional click link. Every attribute passes through appendAttribute, which drops
 * null values and escapes XML special characters inside single quotes.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builder;

import com.gardelio.platform.dpframework.uicomponent.chart.ChartException;
import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ChartData;

import java.util.List;
import java.util.Map;

/**
 * 漏斗图（Open Flash Chart 2 没有漏斗图，按 FusionCharts Funnel 的XML数据格式输出）
 * 每条记录一节：标签取横轴字段，值取唯一维度的字段；
 * STREAMLINE 为流线型（各节宽度随值变化，streamlinedData='1'），SECTION 为分段型（各节等高，streamlinedData='0'）
 */
@SuppressWarnings("rawtypes")
public class FunnelChartBuilder {

	public static enum Type {
		STREAMLINE, SECTION
	}

	private Type type;

	/**
	 * Defaults to JavaScript: links from FuncOnClickCreater; setOnClickCreater can replace it, or
	 * set it to null to turn links off.
	 */
	private OnClickCreater onClickCreater = new FuncOnClickCreater(FuncOnClickCreater.Type.FUSION_CHARTS);

	public FunnelChartBuilder(Type type) {
		this.type = type;
	}

	/**
	 * @return FusionCharts 的图表XML
	 */
	public String buildChart(BuildContext buildContext, ChartData data) {
		// A funnel has one value per section, so both zero dimensions and more than one dimension
		// fail before any XML is written.
		List<BuildContext.Dimension> dims = buildContext.getDimensions();
		if (dims == null || dims.size() == 0) {
			throw new ChartException("DP", ChartException.DimensionsNotSet);
		}
		if (dims.size() > 1) {
			throw new ChartException("DP", ChartException.OnlyOneDimensionExpect, "漏斗图");
		}
		BuildContext.Dimension dim = dims.get(0);
		String labelField = buildContext.getXField();
		String valueField = dim.getField();

		StringBuilder xml = new StringBuilder("<chart");
		// A null title or unit leaves its attribute out completely, because appendAttribute skips
		// null values.
		appendAttribute(xml, "caption", buildContext.getTitle());
		appendAttribute(xml, "numberSuffix", buildContext.getYUnit());
		appendAttribute(xml, "streamlinedData", type == Type.STREAMLINE ? "1" : "0");
		appendAttribute(xml, "showPercentValues", "0");
		xml.append(">");
		// getData is never null, since ChartData swaps null for an empty array. Null records are
		// skipped, so the funnel can have fewer sections than rows.
		for (Map record : data.getData()) {
			if (record == null) {
				continue;
			}
			Object label = record.get(labelField);
			// When ChartUtils.toNumber returns null for the field's value, the section is written
			// with value 0 instead of being dropped.
			Number value = ChartUtils.toNumber(record.get(valueField));
			xml.append("<set");
			appendAttribute(xml, "label", label == null ? "" : label.toString());
			appendAttribute(xml, "value", value == null ? "0" : value.toString());
			// FusionCharts 的颜色不带#
			appendAttribute(xml, "color", ChartUtils.colorToString(ChartUtils.getNextColor(buildContext)).substring(1));
			// If the creater returns null, appendAttribute omits the link, so that section is
			// simply not clickable.
			if (onClickCreater != null) {
				appendAttribute(xml, "link", onClickCreater.getOnClickMethod(dim, record));
			}
			xml.append("/>");
		}
		xml.append("</chart>");
		return xml.toString();
	}

	/**
	 * 加入属性，值为null时不加
	 */
	private static void appendAttribute(StringBuilder xml, String name, String value) {
		if (value == null) {
			return;
		}
		xml.append(' ').append(name).append("='");
		// Each character is checked, including both quote kinds, so a label Tom's <A> is written
		// as label='Tom&apos;s &lt;A&gt;'.
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&':
				xml.append("&amp;");
				break;
			case '<':
				xml.append("&lt;");
				break;
			case '>':
				xml.append("&gt;");
				break;
			case '\'':
				xml.append("&apos;");
				break;
			case '"':
				xml.append("&quot;");
				break;
			default:
				xml.append(c);
			}
		}
		xml.append('\'');
	}

	public Type getType() {
		return type;
	}

	public OnClickCreater getOnClickCreater() {
		return onClickCreater;
	}

	public void setOnClickCreater(OnClickCreater onClickCreater) {
		this.onClickCreater = onClickCreater;
	}
}
