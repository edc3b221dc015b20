/*
 * Serves a grid's page-data request. It turns the whole request parameter map into a SQL where
 * expression and stores it on the bound GridQueryCondition. It then asks GridService for the page,
 * passing the editable and needAuthentication parameters, and writes the returned GridData as one
 * JSON object.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.web;

import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.grid.GridService;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridQueryCondition;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.QueryConditionService;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 表格数据处理器：业务对象表格与自定义表格(handlerClass)的分页数据查询
 */
public class GridQueryController extends BaseMultiActionController {

	@Autowired
	protected GridService gridService;

	/**
	 * 查询表格当前页数据，输出 {"data":[...],"totalSize":n}
	 */
	public void queryGrid(HttpServletRequest request, HttpServletResponse response, GridQueryCondition gridQueryCondition) {
		//得到查询条件表达式
		String whereSql = QueryConditionService.getQueryExpression(request.getParameterMap());
		// The expression is stored before the service call so that getGridData receives it
		// together with the paging fields of the condition.
		gridQueryCondition.setWhereSql(whereSql);
		// Both flags are passed on as raw request strings and are null when the client omits them.
		GridData gridData = gridService.getGridData(gridQueryCondition, request.getParameter("editable"),
				request.getParameter("needAuthentication"));
		try {
			response.setContentType("text/html;charset=UTF-8");
			PrintWriter out = response.getWriter();
			out.print(JSONObject.fromObject(gridData));
		} catch (IOException e) {
			logger.error("输出json失败," + e.getMessage(), e);
		}
	}
}
