/*
 * Builds the body of an Ext JS date-field config, comma-separated key:value pairs without braces,
 * from a Calendar. Before building, it adjusts the editable, hidden and required flags from the
 * current user's attribute permission on the field. Example: fieldName "d", width "100", applyTo
 * "x" and permission type "1" give
 * id:'d',width:100,readOnly:false,name:'d',applyTo:'x',allowBlank:true,hidden:false.
 */
package com.gardelio.platform.dpframework.uicomponent.calendar.web;

import com.gardelio.platform.basicApp.authManage.domain.OperationType;
import com.gardelio.platform.dpframework.uicomponent.calendar.domain.Calendar;
import com.gardelio.platform.dpframework.util.DateUtils;

import org.apache.commons.lang.StringUtils;

public class CalendarCodeBuilder
{
	/**
	 * calendar对应的JS
	 * @param calendar
	 * @return
	 */
	public static String toExtCode(Calendar calendar)
	{
		boolean isReadOnly = calendar.isReadOnly();
		boolean isDisable = calendar.isDisable();
		String strFormat = calendar.getFormat();
		String strMinValue = calendar.getMinValue();
		String strMinText = calendar.getMinText();
		String strMaxValue = calendar.getMaxValue();
		String strMaxText = calendar.getMaxText();
		boolean isMoreThanToday = calendar.isMoreThanToday();
		boolean isLessThanToday = calendar.isLessThanToday();
		boolean isShowTime = calendar.isShowTime();
		String fieldName = calendar.getFieldName();
		String strWidth = calendar.getWidth();
		String strApplyTo = calendar.getApplyTo();
		String strDivId = calendar.getDivId();
		String strExtendField = calendar.getExtendField();

		//是否隐藏
		boolean unVisiable = false;
		//是否允许为空
		boolean allowBlank = true;

		String strDefaultValue = calendar.getDefaultValue();
		String strDateNow = "";

		/* 获取当前登陆用户日期控件权限 */
		if (!StringUtils.isBlank(fieldName))
		{
			// Permission is checked only for named fields; unnamed ones keep the tag's own flags.
			OperationType operationType = CalendarTagHandler.isPermissions(fieldName);
			String operType = operationType.getOperationType();

			// "-1" and "1" both make the field editable and "2" forces read-only. "0" only hides
			// it and "3" only makes it required, both leaving readOnly and disable as the tag set
			// them; any other value changes nothing.
			if ("-1".equals(operType))
			{
				isReadOnly = false;
				isDisable = false;
			} else if ("1".equals(operType))
			{
				isReadOnly = false;
				isDisable = false;
			} else if ("2".equals(operType))
			{
				isReadOnly = true;
				isDisable = false;
			} else if ("0".equals(operType))
			{
				unVisiable = true;
			} else if ("3".equals(operType))
			{
				allowBlank = false;
			}
		}

		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotBlank(fieldName))
		{
			sb.append("id:'" + fieldName + "',");
		}
		if (StringUtils.isNotBlank(strWidth))
		{
			// Unquoted, unlike the other string values.
			sb.append("width:" + strWidth + ",");
		}

		if (StringUtils.isNotBlank(strDefaultValue))
		{
			sb.append("value:'" + strDefaultValue + "',");
		}
		sb.append("readOnly:" + isReadOnly + ",");
		if (StringUtils.isNotBlank(strFormat))
		{
			sb.append("format:'" + strFormat + "',");
		}
		// Explicit bounds and their texts apply only when neither today flag is set; otherwise the
		// texts are dropped entirely.
		if (isMoreThanToday == false && isLessThanToday == false)
		{
			if (StringUtils.isNotBlank(strMinValue))
				sb.append("minValue:'" + strMinValue + "',");
			if (StringUtils.isNotBlank(strMaxValue))
				sb.append("maxValue:'" + strMaxValue + "',");
			if (StringUtils.isNotBlank(strMinText))
				sb.append("minText:'" + strMinText + "',");
			if (StringUtils.isNotBlank(strMaxText))
				sb.append("maxText:'" + strMaxText + "',");
		} else
		{
			// When both flags are true, this branch wins and no maxValue is written.
			if (isMoreThanToday)
			{
				// The date comes from DateUtils.DISPLAY_FORMAT, not from the calendar's own
				// format.
				strDateNow = DateUtils.getCurrDate(DateUtils.DISPLAY_FORMAT);
				sb.append("minValue:'" + strDateNow + "',");
			} else if (isLessThanToday)
			{
				strDateNow = DateUtils.getCurrDate(DateUtils.DISPLAY_FORMAT);
				sb.append("maxValue:'" + strDateNow + "',");
			}
		}
		if (isDisable)
		{
			sb.append("disabled:'" + isDisable + "',");
		}
		if (StringUtils.isNotBlank(strExtendField))
		{
			// Inserted raw between the other entries, so it needs its own trailing comma.
			sb.append(strExtendField);
		}

		if (StringUtils.isNotBlank(fieldName))
		{
			sb.append("name:'" + fieldName + "',");
		}

		// applyTo attaches to an existing element and wins over divId, which renders into a
		// container.
		if (StringUtils.isNotBlank(strApplyTo))
		{
			sb.append("applyTo:'" + strApplyTo + "',");

		} else if (StringUtils.isNotBlank(strDivId))
		{
			sb.append("renderTo:'" + strDivId + "',");
		}
		sb.append("allowBlank:" + allowBlank + ",");
		// The last entry has no trailing comma, so callers can wrap the result in braces directly.
		sb.append("hidden:" + unVisiable);

		return sb.toString();
	}
}
