/*
 * Carries one date field's tag settings to CalendarCodeBuilder, which turns them into Ext config
 * entries; CalendarTagHandler checks the placement fields first.
 */
package com.gardelio.platform.dpframework.uicomponent.calendar.domain;

public class Calendar
{
	/**
	 * Emitted quoted as format:'...' only when not blank.
	 */
	private String format;
	private String fieldName;
	/**
	 * The explicit min/max values and texts are emitted only when both today flags are false.
	 */
	private String minValue;
	private String minText;
	private String maxValue;
	private String maxText;
	/**
	 * When true, today's date becomes minValue, and this takes priority over lessThanToday.
	 */
	private boolean moreThanToday = false;
	private boolean lessThanToday = false;
	private boolean showTime = false;
	/**
	 * Written unquoted, so it must already be a valid JS value such as 120.
	 */
	private String width;
	private String defaultValue;
	/**
	 * The all-argument constructor overwrites these defaults; the builder may then override
	 * readOnly and disable from the user's permission.
	 */
	private boolean readOnly = true;
	/**
	 * Emitted only when true, and then as the quoted string 'true'.
	 */
	private boolean disable = false;
	/**
	 * Preferred over divId when both are set; getExtCode requires at least one of the two.
	 */
	private String applyTo;
	private String divId;
	/**
	 * Appended verbatim, so it must carry its own trailing comma.
	 */
	private String extendField;
	
	/**
	 * Parameters are positional and several neighbours share a type, so swapping two of them
	 * compiles without complaint.
	 */
	public Calendar(String format, String fieldName, String minValue,
			String minText, String maxValue, String maxText,
			boolean moreThanToday, boolean lessThanToday, boolean showTime,
			String width, String defaultValue, boolean readOnly,
			boolean disable,String applyTo,String divId,String extendField)
	{
		super();
		this.format = format;
		this.fieldName = fieldName;
		this.minValue = minValue;
		this.minText = minText;
		this.maxValue = maxValue;
		this.maxText = maxText;
		this.moreThanToday = moreThanToday;
		this.lessThanToday = lessThanToday;
		this.showTime = showTime;
		this.width = width;
		this.defaultValue = defaultValue;
		this.readOnly = readOnly;
		this.disable = disable;
		this.applyTo = applyTo;
		this.divId = divId;
		this.extendField = extendField;
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	public boolean isDisable()
	{
		return disable;
	}

	public void setDisable(boolean disable)
	{
		this.disable = disable;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public String getMinValue()
	{
		return minValue;
	}

	public void setMinValue(String minValue)
	{
		this.minValue = minValue;
	}

	public String getMinText()
	{
		return minText;
	}

	public void setMinText(String minText)
	{
		this.minText = minText;
	}

	public String getMaxValue()
	{
		return maxValue;
	}

	public void setMaxValue(String maxValue)
	{
		this.maxValue = maxValue;
	}

	public String getMaxText()
	{
		return maxText;
	}

	public void setMaxText(String maxText)
	{
		this.maxText = maxText;
	}

	public boolean isMoreThanToday()
	{
		return moreThanToday;
	}

	public void setMoreThanToday(boolean moreThanToday)
	{
		this.moreThanToday = moreThanToday;
	}

	public boolean isLessThanToday()
	{
		return lessThanToday;
	}

	public void setLessThanToday(boolean lessThanToday)
	{
		this.lessThanToday = lessThanToday;
	}

	public boolean isShowTime()
	{
		return showTime;
	}

	public void setShowTime(boolean showTime)
	{
		this.showTime = showTime;
	}

	public String getWidth()
	{
		return width;
	}

	public void setWidth(String width)
	{
		this.width = width;
	}

	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setApplyTo(String applyTo)
	{
		this.applyTo = applyTo;
	}

	public String getApplyTo()
	{
		return applyTo;
	}

	public void setDivId(String divId)
	{
		this.divId = divId;
	}

	public String getDivId()
	{
		return divId;
	}

	public void setExtendField(String extendField)
	{
		this.extendField = extendField;
	}

	public String getExtendField()
	{
		return extendField;
	}
}
