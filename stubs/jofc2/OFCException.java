/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2;

/**
 * 图表渲染失败
 */
public class OFCException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public OFCException(String message) {
		super(message);
	}

	public OFCException(String message, Throwable cause) {
		super(message, cause);
	}
}
