/*
 * Validates a Calendar's placement settings before delegating to CalendarCodeBuilder. It also
 * supplies the per-field attribute-permission lookup that the builder calls.
 */
package com.gardelio.platform.dpframework.uicomponent.calendar.web;

import com.gardelio.platform.basicApp.authManage.domain.OperationType;
import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.uicomponent.Constants;
import com.gardelio.platform.dpframework.uicomponent.calendar.domain.Calendar;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 日期控件标签处理
 */
public class CalendarTagHandler
{
	/* jsp输入参数 */
	private Calendar calendar;
	private static Log log = LogFactory.getFactory().getLog("CalendarTagHandler");

	public CalendarTagHandler(Calendar calendar)
	{
		this.calendar = calendar;
	}

	/**
	 * get extjs code
	 */
	public String getExtCode()
	{
		// Rendering needs a target, either an element to apply to or a div to render into.
		if (StringUtils.isBlank(calendar.getApplyTo()) && StringUtils.isBlank(calendar.getDivId()))
		{
			throw new BusinessException("DP", Constants.CalendarTagErr);
		}
		// Rendering into a div requires fieldName; with applyTo set, a blank fieldName passes.
		if (StringUtils.isBlank(calendar.getFieldName()) && StringUtils.isNotBlank(calendar.getDivId()))
		{
			throw new BusinessException("DP", Constants.CalendarTagErr1);
		}
		return CalendarCodeBuilder.toExtCode(calendar);

	}

	/**
	 * 判断日期控件的权限
	 * 
	 * @param resourceName
	 *            日期控件字段名称
	 * @return
	 */
	public static OperationType isPermissions(String resourceName)
	{
		// The builder reads getOperationType from the result, and the debug log here already
		// dereferences it.
		OperationType operationType = AuthenticationService.isAttributePermission(resourceName);
		log.debug("日期控件权限：" + operationType.getOperationType());
		return operationType;
	}
}
