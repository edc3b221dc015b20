/*
 * Orders x-axis values as doubles when ChartUtils.toNumber converts both; otherwise it compares
 * their toString text.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builderOld;

import com.gardelio.platform.dpframework.uicomponent.chart.ChartUtils;

import java.util.Comparator;

public class XComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		Number n0 = ChartUtils.toNumber(arg0);
		Number n1 = ChartUtils.toNumber(arg1);

		if (n0 != null && n1 != null) {
			return n0.doubleValue() < n1.doubleValue() ? -1 : (n0.doubleValue() == n1
					.doubleValue() ? 0 : 1);
		} else {
			// If either side fails conversion, both sides are compared as text, so "abc" against 5
			// compares "abc" with "5".
			String s0 = arg0.toString();
			String s1 = arg1.toString();
			return s0.compareTo(s1);
		}
	}

}
