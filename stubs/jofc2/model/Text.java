/*
 * Stand-in for jofc2 (Open Flash Chart 2 Java API), not served by any registry: only the members this project calls.
 * It is the chart model: plain fields named like the OFC2 JSON keys (@Alias where the key differs), rendered to
 * JSON by the project's own com.gardelio.platform.dpframework.uicomponent.chart.jofcext.OFC.
 */
package jofc2.model;

/**
 * 标题、图例等文字: {"text": ..., "style": ...}
 */
public class Text {

	private String text;

	private String style;

	public Text(String text) {
		this.text = text;
	}

	/**
	 * @param style CSS样式，如 "{color: #736AFF; font-size: 12px;}"
	 */
	public Text setStyle(String style) {
		this.style = style;
		return this;
	}
}
