/*
 * Renders through this package's OFC singleton: toString gives the rendered output, and
 * toDebugString gives a pretty-printed form.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.jofcext;

import jofc2.OFCException;

/**
 * 使用本包的OFC进行渲染的Chart
 */
public class Chart extends jofc2.model.Chart {

	public String toDebugString() {
		return OFC.getInstance().prettyPrint(this, 3);
	}

	public String toString() throws OFCException {
		return OFC.getInstance().render(this);
	}
}
