/*
 * Web endpoints for charts built from business-object metadata. queryChartData is the main path.
 * It reads the object name and an optional comma-separated key=value condition, and turns valid
 * pairs into a default SQL condition. It then asks ChartService for a build context and aggregated
 * data, passes both to ChartFactory, and writes the chart string as UTF-8. Other handlers choose
 * the chart or demo view and reload the factory's builders. The last one prepares the drill-down
 * detail view from the parameters declared for the chosen method.
 */
package com.gardelio.platform.dpframework.uicomponent.chart;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.MethodParameter;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.util.BeanNameUtil;
import com.gardelio.platform.codeGenerator.util.PackageUtil;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ChartData;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridQueryCondition;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.QueryConditionService;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class ChartQueryController extends BaseMultiActionController {

	@Autowired
	protected ChartService chartService;

	public void setChartService(ChartService chartService) {
		this.chartService = chartService;
	}

	/**
	 * Order matters here. The default condition must be on gridQueryCondition before getChartData,
	 * which appends authorization SQL to it. The order column is filled from the context's X field
	 * before the query runs.
	 */
	public void queryChartData(HttpServletRequest request, HttpServletResponse response, GridQueryCondition gridQueryCondition) {
		String boName = request.getParameter("boName");
		AssertUtil.notNullBlank(boName, "业务对象名");
		String condition = StringUtils.urlEncode(request.getParameter("condition"));
		String whereSql = QueryConditionService.getQueryExpression(request.getParameterMap());

		if (!StringUtils.isNullBlank(condition)) {
			String defaultCondition = "";
			boolean isFirst = true;
			for (String item : condition.split(",")) {
				String[] keyValue = item.split("=");
				// A pair is kept only if its key looks like a column name, optionally dotted. For
				// 'A=b=c' only b is used. For example, 'TYPE=A,ORG=B' gives TYPE='A' and ORG='B'
				// joined by ' and '.
				if (keyValue != null && keyValue.length >= 2 && keyValue[0].trim().matches("[A-Za-z_][A-Za-z0-9_.]*")) {
					if (isFirst) {
						isFirst = false;
					} else {
						defaultCondition += " and ";
					}
					// quotes in the value are doubled so it stays a single SQL literal
					defaultCondition += keyValue[0] + "='" + keyValue[1].replace("'", "''") + "'";
				}
			}
			// Set even when no pair passed the check, in which case the condition is an empty
			// string.
			gridQueryCondition.setDefaultCondition(defaultCondition);
		}

		BusinessObject bo = BusinessObjectService.getBusinessObject(boName);
		AssertUtil._notNull(bo, "SYS0032W", boName);

		FlashChart fc = bo.getFlashChart();
		AssertUtil._notNull(fc, "SYS0033W", boName);

		// The raw condition and request where SQL go into the context so that drill-down links can
		// carry them on.
		BuildContext buildContext = chartService.createBuildContext(request, bo, condition, whereSql);

		// A blank order, or the text null in any case, falls back to the X field, so categories
		// come back in X order.
		if (StringUtils.isNullBlank(gridQueryCondition.getOrderSql()) || "null".equals(gridQueryCondition.getOrderSql().toLowerCase())) {
			gridQueryCondition.setOrderSql(buildContext.getXField());
		}
		ChartData chartData = chartService.getChartData(gridQueryCondition, request.getParameterMap());

		String stream = ChartFactory.createChart(buildContext, chartData);

		// The response is written, flushed and closed here. I/O failures are rethrown wrapped in
		// ChartException.
		try {
			response.setCharacterEncoding("UTF-8");
			PrintWriter out = response.getWriter();
			log.debug("图表数据构造完成：" + stream);
			out.print(stream);
			out.flush();
			out.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ChartException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ChartException(e);
		}
	}

	public ModelAndView _demo(HttpServletRequest request, HttpServletResponse response) {
		String boName = "TestChart";
		request.setAttribute("boName", boName);
		request.setAttribute("businessObject", BusinessObjectService.getBusinessObject(boName));
		return new ModelAndView("sample/chartDemoTemp");
	}

	public ModelAndView _queryChart(HttpServletRequest request, HttpServletResponse response) {
		String boName = request.getParameter("boName");

		BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
		AssertUtil._notNull(businessObject, "SYS0032W", boName);
		String path = PackageUtil.getWebPath(businessObject);
		request.setAttribute("vt", businessObject.getViewText());
		// The view name is the object's web path plus its JSP name with a Chart suffix.
		String viewPath = path + "/" + BeanNameUtil.getJspName(boName) + "Chart";
		return new ModelAndView(viewPath);
	}

	/**
	 * Rebuilds the factory's builder instances; nothing is written to the response.
	 */
	public void _reloadChartBuilders(HttpServletRequest request, HttpServletResponse response) {
		ChartFactory.reloadChartBuilders();
	}

	/**
	 * Finds the drill-down method on the target object, defaulting to _chartDetail. It builds an
	 * 'and'-joined equality condition from the method parameters the request supplied, each mapped
	 * to the column of its referenced property.
	 */
	public ModelAndView _chartDetail(HttpServletRequest request, HttpServletResponse response) {
		String boName = request.getParameter("chartDetailBoName");
		AssertUtil.notNullBlank(boName, "业务对象名");
		String methodName = request.getParameter("chartDetailMethodName");

		BusinessObject bo = BusinessObjectService.getBusinessObject(boName);
		AssertUtil._notNull(bo, "SYS0032W", boName);

		// The literal string null is also treated as a missing method name.
		if (StringUtils.isNullBlank(methodName) || "null".equals(methodName)) {
			methodName = "_chartDetail";
		}

		StringBuffer defaultCondition = new StringBuffer();
		boolean gotMethod = false;
		// Every method with a matching name is processed, so duplicate names append more terms.
		// gotMethod records that at least one matched.
		for (Method method : bo.getMethods()) {
			if (method.getMethodName().equals(methodName)) {
				boolean isFirst = true;
				for (MethodParameter mp : method.getMethodParameters()) {
					String paraValue = request.getParameter(mp.getParameterName());
					if (!StringUtils.isNullBlank(paraValue)) {
						if (isFirst) {
							isFirst = false;
						} else {
							defaultCondition.append(" and ");
						}
						try {
							// If decoding fails, the undecoded value is used.
							paraValue = URLDecoder.decode(paraValue, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// A parameter whose referenced property has column CODE and request value
						// 7 adds CODE = '7'.
						defaultCondition.append(bo.getProtertyColumnName(mp.getParameterRef())).append(" = '").append(paraValue).append("'");

					}
				}
				gotMethod = true;
			}
		}

		String whereSql = request.getParameter("whereSql");
		if (!StringUtils.isNullBlank(whereSql)) {
			try {
				// createBuildContext encodes where SQL twice. One layer is removed by request
				// parameter decoding and the other here.
				request.setAttribute("whereSql", URLDecoder.decode(whereSql, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// This check runs after the where SQL attribute is set, and fails with the method name as
		// parameter.
		if (!gotMethod) {
			throw new ChartException("DP", ChartException.MethodNofFoundWhenCreatingChartDetail, methodName);
        }

		request.setAttribute("boName", bo.getBoName());
		request.setAttribute("defaultCondition", defaultCondition.toString());

		return new ModelAndView("chart/chartDetail");
	}

}
