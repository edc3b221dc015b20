/*
 * Chart-specific business exception that carries either a plain message or a message class,
 * message number and parameters, optionally wrapping a cause, and is marked redirectable through
 * CanRedirectedException. The PDUC constants are the message numbers the chart code passes as
 * messageNo.
 */
package com.gardelio.platform.dpframework.uicomponent.chart;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.CanRedirectedException;

public class ChartException extends BusinessException implements CanRedirectedException {
	private static final long serialVersionUID = -13696911935L;

	public ChartException(String msg) {
		super(msg);
	}

	public ChartException(String msgClass, String messageNo, Object... msgParas) {
		super(msgClass, messageNo, msgParas);
	}

	public ChartException(Throwable cause, String msgClass, String messageNo, Object... msgParas) {
		super(cause, msgClass, messageNo, msgParas);

	}

	public ChartException(Throwable cause) {
		super(cause);
	}

	/**
	 * MethodNofFoundWhenCreatingChartDetail is thrown by the detail view when no method matches.
	 * ChartBuilderNotFound is raised when no builder is registered for a chart type.
	 */
	public static final String MethodNofFoundWhenCreatingChartDetail = "PDUC001W";
	public static final String DimensionsNotSet = "PDUC002W";
	public static final String OnlyOneDimensionExpect = "PDUC003W";
	public static final String ElementTypeNotFound = "PDUC004W";
	public static final String ElementBuilderNotFound = "PDUC005W";
	public static final String ChartBuilderNotFound = "PDUC006W";
}
