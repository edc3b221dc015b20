/*
 * Static helpers for building charts: a fixed palette of twelve colours served through an endless
 * iterator, conversion of colours to hex strings, and lenient parsing of query values into
 * numbers.
 */
package com.gardelio.platform.dpframework.uicomponent.chart;

import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Iterator;

/**
 * 图表构造用的工具：系列配色、颜色串、数值转换
 */
public class ChartUtils {

	/**
	 * 系列依次使用的颜色，用完后循环
	 */
	private static final Color[] COLORS = new Color[] {
		new Color(0x3366CC), new Color(0xDC3912), new Color(0xFF9900), new Color(0x109618),
		new Color(0x990099), new Color(0x0099C6), new Color(0xDD4477), new Color(0x66AA00),
		new Color(0xB82E2E), new Color(0x316395), new Color(0x994499), new Color(0x22AA99) };

	/**
	 * @return 从第一种颜色开始、无限循环的颜色序列
	 */
	public static Iterator<Color> getColorIterator() {
		return new Iterator<Color>() {
			private int index = 0;

			public boolean hasNext() {
				return true;
			}

			public Color next() {
				// The index wraps around, so the thirteenth call returns the first colour again.
				return COLORS[index++ % COLORS.length];
			}

			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}

	/**
	 * 同一张图中依次取下一种颜色
	 */
	public static Color getNextColor(BuildContext context) {
		// Each call advances the context's shared iterator, so the order in which elements are
		// created decides each series' colour.
		return context.getColorIterator().next();
	}

	/**
	 * @return "#rrggbb"，color为null时为null
	 */
	public static String colorToString(Color color) {
		if (color == null) {
			return null;
		}
		// Each channel becomes two lowercase hex digits, for example red 220, green 57 and blue 18
		// give '#dc3912'.
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}

	/**
	 * 把查询出的值转为数值
	 * @param o 数值，或数字的文字
	 * @return 数值；o为null、空白或不是数字时为null
	 */
	public static Number toNumber(Object o) {
		if (o == null) {
			return null;
		}
		if (o instanceof Number) {
			return (Number) o;
		}
		String s = o.toString().trim();
		if (s.length() == 0) {
			return null;
		}
		try {
			// Whole numbers parse as Long first, for example '42' gives 42L; decimals such as
			// '3.5' and integers too large for long fall through to BigDecimal, and text such as
			// 'abc' gives null.
			return Long.valueOf(s);
		} catch (NumberFormatException e) {
			// 不是整数
		}
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
