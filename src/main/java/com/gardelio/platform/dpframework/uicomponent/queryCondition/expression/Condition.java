/*
 * Holds one query criterion as plain strings: either a single fieldValue, or a minValue/maxValue
 * pair flagged by isRangeValue. It also carries the field name, data type and operator needed to
 * render it as SQL. isRangeValue starts as FALSE, and both the constructor and its setter replace
 * null with FALSE.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition.expression;

/**
 * 单个查询条件：字段、操作符、数据类型，以及单值（fieldValue）或区间（minValue～maxValue）
 * 由 CompareExpressionRule 转换为SQL表达式
 */
public class Condition {

	/** 查询字段名（SQL中的字段，如 T.JHRQ） */
	private String fieldName;

	/** 区间查询最大值 */
	private String maxValue;

	/** 区间查询最小值 */
	private String minValue;

	/** 数据类型，见 DataType */
	private String dataType;

	/** 单值查询的字段值 */
	private String fieldValue;

	/** 是否区间查询 */
	private Boolean isRangeValue = Boolean.FALSE;

	/** 操作符，见 CompareExpressionRule */
	private String option;

	public Condition() {
	}

	/**
	 * maxValue comes before minValue in the parameter list, so swapping the two arguments silently
	 * inverts a range. isRangeValue goes through the setter so that a null argument becomes FALSE.
	 */
	public Condition(String fieldName, String maxValue, String minValue, String dataType,
			String fieldValue, Boolean isRangeValue, String option) {
		this.fieldName = fieldName;
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.dataType = dataType;
		this.fieldValue = fieldValue;
		setIsRangeValue(isRangeValue);
		this.option = option;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public Boolean getIsRangeValue() {
		return isRangeValue;
	}

	/**
	 * Because null is stored as FALSE, getIsRangeValue never returns null and callers can unbox it
	 * directly.
	 */
	public void setIsRangeValue(Boolean isRangeValue) {
		this.isRangeValue = isRangeValue == null ? Boolean.FALSE : isRangeValue;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	@Override
	public String toString() {
		// Prints every field, including both range bounds, so a logged condition shows which form,
		// single value or range, was used.
		return "Condition[fieldName=" + fieldName + ", option=" + option + ", dataType=" + dataType
				+ ", fieldValue=" + fieldValue + ", isRangeValue=" + isRangeValue + ", minValue="
				+ minValue + ", maxValue=" + maxValue + "]";
	}
}
