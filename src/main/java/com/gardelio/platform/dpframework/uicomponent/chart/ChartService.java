/*
 * Prepares what a chart needs: the aggregated rows and the rendering context. getChartData merges
 * request filters, the default condition and data-authorization SQL into a GridQueryCondition, and
 * picks the MySQL or Oracle chart queryer bean by database type. That queryer rewrites columns,
 * grouping and table; the common grid strategy then runs the query against the object's grid, and
 * the rows are copied into a ChartData. createBuildContext reads the object's chart definition
 * into a BuildContext and attaches drill-down links to dimensions whose drill method exists.
 * Request parameters can then override title, chart type, Y unit and X field.
 */
package com.gardelio.platform.dpframework.uicomponent.chart;

import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Relationship;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.ChartData;
import com.gardelio.platform.dpframework.uicomponent.grid.GridService;
import com.gardelio.platform.dpframework.uicomponent.grid.data.CommonQueryStrategy;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryStrategy;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryer;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridQueryCondition;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.QueryConditionService;
import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChartService extends BaseService {

	@Autowired
	protected GridService gridService;

	public void setGridService(GridService gridService) {
		this.gridService = gridService;
	}

	@SuppressWarnings("unchecked")
	protected ChartData getChartData(GridQueryCondition queryCondition, Map parameters) {
		// A blank where SQL, or the literal text null, counts as empty. Otherwise it is kept in
		// front of the request filter expression.
		String userDefineWhereSql = !StringUtils.isNullBlank(queryCondition.getWhereSql()) && !"null".equals(queryCondition.getWhereSql()) ? queryCondition.getWhereSql() : "";

		String whereSql = userDefineWhereSql + QueryConditionService.getQueryExpression(parameters);
		queryCondition.setWhereSql(whereSql);

		String boName = queryCondition.getBoName();
		Grid grid = new Grid();
		DataQueryStrategy dataQueryStrategy = new CommonQueryStrategy();
		// chartMysqlDataQueryer is used for MySQL and chartOracleDataQueryer for every other
		// database type.
		DataQueryer dataQueryer = (DataQueryer) EasyApplicationContextUtils.getBeanByName(DBTypeUtils.MYSQL.equals(DBTypeUtils.getDbType()) ? "chartMysqlDataQueryer" : "chartOracleDataQueryer");
		grid = gridService.getBoGrid(boName);

		String authSql = AuthenticationService.getDataAuthSql(boName);
		String defaultCondition = StringUtils.isNullBlank(queryCondition.getDefaultCondition()) || "null".equals(queryCondition.getDefaultCondition()) ? "" : queryCondition.getDefaultCondition();
		// Joins with ' and ' only when both parts are non-empty. For example, REGION='N' and ORG=1
		// give "REGION='N' and ORG=1". With an empty default condition the auth SQL is used alone.
		String defaultSql = defaultCondition.length() > 0 && StringUtils.isNotBlank(authSql) ? defaultCondition + " and " + authSql : defaultCondition + authSql;
		queryCondition.setDefaultCondition(defaultSql);

		BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
		// The table name must be set before setQueryCondition, which copies it into the table SQL.
		queryCondition.setTableName(businessObject.getTableName());
		dataQueryer.setQueryCondition(businessObject, queryCondition);

		// The grid is marked read-only and exempt from authentication, while authorization is
		// applied through the default condition above.
		grid.setEditable(false);
		grid.setNeedAuthentication(false);
		dataQueryStrategy.setQueryer(dataQueryer);

		GridData gd = dataQueryStrategy.getCurrentPageData(queryCondition, grid);

		ChartData chartData = new ChartData();
		chartData.setTotalSize(gd.getTotalSize());

		Map[] data = new Map[gd.getTotalSize()];

		// Each row is cast to Map, and the array length equals the reported total size.
		for (int i = 0; i < gd.getTotalSize(); i++) {
			data[i] = (Map) gd.getData()[i];
		}

		chartData.setData(data);

		return chartData;
	}

	/**
	 * condition and whereSql are used only to extend drill-down URLs.
	 */
	public BuildContext createBuildContext(HttpServletRequest request, BusinessObject bo,String condition, String whereSql) {
		log.debug("createBuildContext:" + condition + " "+whereSql);
		BuildContext context = new BuildContext();
		FlashChart flashChart = bo.getFlashChart();

		// With no chart definition the context stays empty, with no type, so ChartFactory rejects
		// it.
		if (flashChart == null) {
			return context;
		}

		context.setTitle(flashChart.getChartTitle());
		// The definition stores a type id: '3' gives BAR_CHART, and an unknown id leaves the type
		// null.
		context.setChartType(ChartType.getByName(flashChart.getChartType()));
		context.setYUnit(flashChart.getYquotaUnit());
		// The X field is the column name of the X-dimension property, and is later reused as the
		// ORDER BY column.
		context.setXField(bo.getProtertyColumnName(flashChart.getXdimensionProName()));
		ArrayList<BuildContext.Dimension> dimensions = new ArrayList<BuildContext.Dimension>();
		if (flashChart.getDimensions() != null) {
			for (Dimension d : flashChart.getDimensions()) {
				BuildContext.Dimension dimension = new BuildContext.Dimension();
				dimension.setDescription(d.getDescription());
				dimension.setElementType(ElementType.getByID(d.getDisplayType()));
				dimension.setField(d.getDimensionProName());
				// Drill-down is set up only when both the drill method and drill object names are
				// present; otherwise the dimension has no click handling.
				if (StringUtils.isNullBlank(d.getDrillMethodName()) || StringUtils.isNullBlank(d.getDrillObjectName())) {
				} else {
					BusinessObject rbo = BusinessObjectService.getBusinessObject(d.getDrillObjectName());
					String onClick = null;
					String methodURL = null;

					// Only the first method with the drill name is used, because of the break.
					for (Method method : rbo.getMethods()) {
						if (d.getDrillMethodName().equals(method.getMethodName())) {
							onClick = bo.getBoName() + "_key_on_click";
							// A method URL u, target Orders and method _chartDetail give
							// u&chartDetailBoName=Orders&chartDetailMethodName=_chartDetail. The
							// controller's _chartDetail reads these back.
							methodURL = method.getUrl() + "&chartDetailBoName=" + d.getDrillObjectName() + "&chartDetailMethodName=" + d.getDrillMethodName();
							if (!StringUtils.isNullBlank(condition)) {
								// The comma-separated condition is carried as query parameters:
								// 'A=1,B=2' becomes '&A=1&B=2'.
								methodURL += "&" + condition.replaceAll(",", "&");
							}
              if (!StringUtils.isNullBlank(whereSql)) {
                try {
                  // Encoded twice so the where SQL survives one decode by request parameter
                  // parsing and a second, explicit decode in _chartDetail.
                  methodURL += "&whereSql=" + URLEncoder.encode(URLEncoder.encode(whereSql, "UTF-8"), "UTF-8");
                }
                catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
                  throw new ChartException(e);
                }
              }

							break;
						}
					}

					// Both values are set together, so this is false only when no drill method
					// matched.
					if (!StringUtils.isNullBlank(onClick) && !StringUtils.isNullBlank(methodURL)) {

						ArrayList<String> paras = new ArrayList<String>();
						ArrayList<String> paraFields = new ArrayList<String>();
						for (Relationship relationShip : bo.getRelationships()) {
							// Relationships whose method and related object match this drill link
							// supply the parameter pairs. The related property becomes a field and
							// the mapped property a parameter, kept index-aligned in the two
							// lists.
							if (d.getDrillMethodName().equals(relationShip.getRelationMethod()) && d.getDrillObjectName().equals(relationShip.getRelateBoName())) {
								paraFields.add(relationShip.getRelateProperty());
								paras.add(relationShip.getMapProperty());
							}
						}

						dimension.setOnClickURL(methodURL);
						dimension.setOnClickFunction(onClick);
						dimension.setOnClickParas(paras.toArray(new String[paras.size()]));
						dimension.setOnClickFields(paraFields.toArray(new String[paraFields.size()]));
					}
				}

				dimensions.add(dimension);
			}
		}


		context.setDimensions(dimensions);

		@SuppressWarnings("unchecked")
		Map<String,String[]> parameterMap = request.getParameterMap();
		// Request parameters override the definition; each falls back to the value already in the
		// context when missing or blank.
		context.setTitle(getParaValue(parameterMap, "title", context.getTitle()));
		// A missing or unrecognised charttype leaves the definition's type in place.
		ChartType type = ChartType.getByName(getParaValue(parameterMap, "charttype", null));
		if(type!=null){
			context.setChartType(type);
		}
		context.setYUnit(getParaValue(parameterMap, "yunit", context.getYUnit()));
		// For example, xfield=REGION replaces the X field, while 'REGION desc' fails the pattern
		// and the definition's field is kept.
		String xField = getParaValue(parameterMap, "xfield", context.getXField());
		// X轴字段也用作排序（ORDER BY），只接受字段名
		context.setXField(xField != null && xField.matches("[A-Za-z_][A-Za-z0-9_.]*") ? xField : context.getXField());

		return context;
	}

	/**
	 * Accepts a single String or a String array, taking its first element. The value then passes
	 * through StringUtils.urlEncode, and a blank result returns defValue.
	 */
	private String getParaValue(Map<String,String[]> parameterMap, String para, String defValue){
		String value = null;
		Object obj = parameterMap.get(para);
		if (obj != null) {
			if (obj instanceof String) {
				value = (String) obj;
			} else if (obj instanceof String[]) {
				if (((String[]) obj).length > 0) {
					value = ((String[]) obj)[0];
				}
			}
		}
		value=StringUtils.urlEncode(value);
		return (StringUtils.isNullBlank(value)) ? defValue : value;
	}
}
