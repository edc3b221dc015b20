/*
 * Maps YFLASHCHART, a chart definition over one business object. It holds the chart type and
 * title, the y-axis quota property and unit, the x-axis dimension property, an optional drill-down
 * method, and a set of Dimension rows. The business object and the dimensions load with the chart,
 * and saving or deleting the chart cascades to its dimensions. Several settings are stored twice,
 * as an id column and a name column, and nothing here keeps each pair consistent.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Title: FlashChart
 * Description: FlashChart
 */

@Entity
@Table(name="YFLASHCHART")
public class FlashChart extends BaseObject {
	/**
	 * Explicit serialization id, so serialized copies are matched to this class by this fixed
	 * value rather than a computed one.
	 */
	private static final long serialVersionUID = 8645822381970533812L;

	/**
	 * Filled with a uuid.hex string on insert; Dimension rows then reference this value through
	 * YCHARTID.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "YCHARTID")
	private String chartId;
	
	@Column(name="CHARTTYPE")
	private String chartType;
	
	@Column(name="CHARTTITLE")
	private String chartTitle;
	
	@Column(name="YQUOTAPROPERTYID")
	private String yquotaPropertyId;
	
	@Column(name="YQUOTAUNIT")
	private String yquotaUnit;
	
	@Column(name="XDIMENSIONPROID")
	private String xdimensionProId;

	/**
	 * Holds a method id. Its display name is kept separately in drilldownMethodName
	 * (DRILLMETHODNAME), and the caller must set both.
	 */
	@Column(name="DRILLDOWNMETHOD")
	private String drilldownMethodId;
	
	/**
	 * Optional and ignore-on-missing: a null or dangling BOID loads as a null business object, and
	 * REFRESH is the only operation cascaded to it.
	 */
	@OneToOne(optional = true, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "BOID", nullable = true)
	@NotFound(action = NotFoundAction.IGNORE)
	private BusinessObject businessObject;
	
	/**
	 * Inverse side of Dimension.flashChart: YCHARTID is written only from each Dimension, so a new
	 * dimension needs setFlashChart(this) before the chart is saved. The set may be null on a
	 * chart built in memory.
	 */
	@OneToMany(mappedBy = "flashChart", cascade = CascadeType.ALL,fetch=FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	private Set<Dimension> dimensions;
	
	@Column(name="YQUOTAPRONAME")
	private String yquotaPropertyName;
	
	@Column(name="DRILLMETHODNAME")
	private String drilldownMethodName;
	
	@Column(name="XDIMENSIONPRNAME")
	private String xdimensionProName;

	public String getChartId() {
		return chartId;
	}

	public void setChartId(String chartId) {
		this.chartId = chartId;
	}

	public BusinessObject getBusinessObject() {
		return businessObject;
	}

	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}
	
	
	public String getChartType() {
		return chartType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public String getYquotaPropertyId() {
		return yquotaPropertyId;
	}

	public void setYquotaPropertyId(String yquotaPropertyId) {
		this.yquotaPropertyId = yquotaPropertyId;
	}

	public String getYquotaUnit() {
		return yquotaUnit;
	}

	public void setYquotaUnit(String yquotaUnit) {
		this.yquotaUnit = yquotaUnit;
	}

	public String getXdimensionProId() {
		return xdimensionProId;
	}

	public void setXdimensionProId(String xdimensionProId) {
		this.xdimensionProId = xdimensionProId;
	}

	public String getDrilldownMethodId() {
		return drilldownMethodId;
	}

	public void setDrilldownMethodId(String drilldownMethodId) {
		this.drilldownMethodId = drilldownMethodId;
	}

	public Set<Dimension> getDimensions() {
		return dimensions;
	}

	public void setDimensions(Set<Dimension> dimensions) {
		this.dimensions = dimensions;
	}

	public String getYquotaPropertyName() {
		return yquotaPropertyName;
	}

	public void setYquotaPropertyName(String yquotaPropertyName) {
		this.yquotaPropertyName = yquotaPropertyName;
	}

	public String getDrilldownMethodName() {
		return drilldownMethodName;
	}

	public void setDrilldownMethodName(String drilldownMethodName) {
		this.drilldownMethodName = drilldownMethodName;
	}

	public String getXdimensionProName() {
		return xdimensionProName;
	}

	public void setXdimensionProName(String xdimensionProName) {
		this.xdimensionProName = xdimensionProName;
	}

	
}
