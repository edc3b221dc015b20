/*
 * Maps YDIMENSION, one dimension of a FlashChart. A row holds a property id and name, a
 * description, a display type, and the method and object names used for drilling. Each row belongs
 * to one chart through YCHARTID. This class owns that link, so the chart's dimensions collection
 * reflects what is set here.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Title: Dimension
 * Description: Dimension
 */
@Entity
@Table(name="YDIMENSION")
public class Dimension extends BaseObject {
	/**
	 * Explicit serialization id, so serialized instances are matched by this fixed value rather
	 * than a computed one.
	 */
	private static final long serialVersionUID = -4486857170872933229L;
	
	/**
	 * Generated as a uuid.hex string on insert; leave it null for new rows.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name="DIMENSIONID")
	private String dimensionId;
	
	/**
	 * Setting this is what writes YCHARTID; adding a dimension only to FlashChart.getDimensions()
	 * does not link it in the database.
	 */
	@ManyToOne
	@JoinColumn(name="YCHARTID")
	private FlashChart flashChart;
	
	@Column(name="DIMENSIONPROID")
	private String dimensionProId;
	
	@Column(name="DESCRIPTION")
	private String description;
	
	@Column(name="DIMENSIONPRONAME")
	private String dimensionProName;
	
	@Column(name="DISPLAYTYPE")
	private String displayType;
	
	/**
	 * Stored as free text beside drillObjectName; nothing in this class checks the two against
	 * each other or against the chart's own drilldown fields.
	 */
	@Column(name="DRILLMETHODNAME")
	private String drillMethodName;
	
	@Column(name="DRILLOBJECTNAME")
	private String drillObjectName;

	public String getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(String dimensionId) {
		this.dimensionId = dimensionId;
	}

	public FlashChart getFlashChart() {
		return flashChart;
	}

	public void setFlashChart(FlashChart flashChart) {
		this.flashChart = flashChart;
	}

	public String getDimensionProId() {
		return dimensionProId;
	}

	public void setDimensionProId(String dimensionProId) {
		this.dimensionProId = dimensionProId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDimensionProName() {
		return dimensionProName;
	}

	public void setDimensionProName(String dimensionProName) {
		this.dimensionProName = dimensionProName;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getDrillMethodName() {
		return drillMethodName;
	}

	public void setDrillMethodName(String drillMethodName) {
		this.drillMethodName = drillMethodName;
	}

	public String getDrillObjectName() {
		return drillObjectName;
	}

	public void setDrillObjectName(String drillObjectName) {
		this.drillObjectName = drillObjectName;
	}
	
	
}
