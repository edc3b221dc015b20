/*
 * Answers the search-help client with JSON and plain-text responses. createShlpGrid builds a
 * SearchHelpGridTagHandler from either a search-help name or a business-object property. It
 * collects that handler's columns, record, global and query-field strings, adds preloaded data,
 * linked parameters and field permissions, and writes all of it as one JSON object. queryShlpGrid
 * turns the request parameters into a where expression and returns grid data from the service. The
 * two preload handlers return display data for a value, keyed by business-object property or by
 * search-help name. Output errors are logged, while SQLExceptions reach the caller.
 */
package com.gardelio.platform.dpframework.uicomponent.searchHelp.web;

import com.gardelio.platform.basicApp.authManage.domain.OperationType;
import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridQueryCondition;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.QueryConditionService;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.service.SearchHelpService;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 搜索帮助查询控制器
 */
public class SearchHelpQueryController extends BaseMultiActionController {

	/**
	 * Set by injection or through the setter below; every handler here delegates its data access
	 * to it.
	 */
	@Autowired
	protected SearchHelpService searchHelpService;

	public void setSearchHelpService(SearchHelpService searchHelpService) {
		this.searchHelpService = searchHelpService;
	}
	
	/**
	 * 加载搜索帮助的组件信息，包括grid信息，搜索条件信息等
	 */
	public void createShlpGrid(HttpServletRequest request,HttpServletResponse response) throws SQLException{
		String boName = request.getParameter("boName"); // 业务对象名称
		String propertyName = request.getParameter("boProperty"); // 业务对象属性名称
		String shlpName = request.getParameter("shlpName"); // 搜索帮助名称
		String value = request.getParameter("value"); // 需要预加载的value
		String valueField = request.getParameter("valueField"); // 需要预加载的field值
		String nodeId = request.getParameter("nodeId"); // 节点id
		// Defaults sent when a value is not computed: empty shlpData and linkBoUrl, and an empty
		// JSON array for seachHelpMapPara.
		String shlpData = ""; // shlp值,grid数据
		String seachHelpMapPara = "[]";//从多级联动搜索帮助中获取的其他字段的关联参数
		String linkBoUrl = "";//属性关联的bo路径
		SearchHelpGridTagHandler searchHelpGridTagHandler = null;
		// Stays a freshly constructed OperationType in search-help-name mode, where no permission
		// check runs.
		OperationType operationType = new OperationType();
		// Name mode is chosen when either boName or boProperty is blank, so a request carrying
		// only one of them is treated as a plain search-help request.
		if(StringUtils.isNullBlank(boName) || StringUtils.isNullBlank(propertyName)){
			//关联的shlp的形式
			searchHelpGridTagHandler = new SearchHelpGridTagHandler(shlpName);
			// Preloading by name needs both the value and the field it belongs to; otherwise
			// shlpData stays empty.
			if(!StringUtils.isNullBlank(value) && !StringUtils.isNullBlank(valueField)){
				//预加载取关联shlp字段的取值数据
				shlpData = searchHelpService.getShlpDataByShlpName(shlpName,valueField, value);
			}
		} else {
			//关联的bo形式
			BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
			Property property = BusinessObjectService.getBusinessObjectProperty(businessObject, propertyName);
			// Example: boName and boProperty given, shlpName absent, so the search help configured
			// on that property drives the linked parameters below.
			if(StringUtils.isNullBlank(shlpName)){
				//shlpName为空时，取property的搜索帮助
				shlpName = property.getSearchHelp();
			}
			searchHelpGridTagHandler = new SearchHelpGridTagHandler(boName, propertyName);
			// Uses the possibly substituted shlpName, so the fallback above must run first.
			seachHelpMapPara = searchHelpService.getSeachHelpMapPara(businessObject.getProperties(), shlpName);
			linkBoUrl = searchHelpService.getLinkBoUrl(property);
			
			// Only the value is needed here, because the property is passed to the service in
			// place of a search-help name and field.
			if(!StringUtils.isNullBlank(value)){
				//预加载取shlp取值数据
				shlpData = searchHelpService.getShlpDataByBoName(property, value);
			}
			//此处nodeId为空，是新建的时候,需调用此方法，传入nodeId可获取节点权限
            if (!StringUtils.isNullBlank(nodeId)) {
                operationType = AuthenticationService.isWfAttributePermission(
                		businessObject,propertyName, nodeId);
            } else {
                operationType = AuthenticationService.isAttributePermission(
                		businessObject,propertyName);
            }

		}
		//获取列头信息
		String columns = searchHelpGridTagHandler.getColumns(); 
		//获取数据项信息
		String record = searchHelpGridTagHandler.getRecord(); 
		//获取变量信息
		String global = searchHelpGridTagHandler.getGlobal(); 
		//获取条件信息
		String queryField = searchHelpGridTagHandler.getQueryField();
		
		// TreeMap orders the JSON keys alphabetically; success is true whenever this point is
		// reached, since SQL failures throw before it.
		Map map = new TreeMap();
		map.put("columns", columns);
		map.put("record", record);
		map.put("global", global);
		map.put("linkBoUrl", linkBoUrl);
		map.put("seachHelpMapPara", seachHelpMapPara);
		map.put("queryField", queryField);
		map.put("shlpData", shlpData);
		map.put("operationType", operationType);
		map.put("success", true);
		// The operationType object is serialized by JSONObject alongside the string entries.
		JSONObject jsonList = JSONObject.fromMap(map);
		PrintWriter out;
		try {
			// The content type is set before getWriter so the UTF-8 charset applies to the writer.
			response.setContentType("text/html;charset=UTF-8");
			out = response.getWriter();
			out.print(jsonList);
			System.out.println(jsonList.toString());
		} catch (IOException e) {
			// The IOException is logged and not rethrown, so the method returns normally.
			logger.error("输出json失败,"+e.getMessage(),e);
		}
	}
	
	
	/**
	 * 加载搜索帮助的grid 数据
	 */
	public void queryShlpGrid(HttpServletRequest request, HttpServletResponse response, GridQueryCondition gridQueryCondition) throws SQLException{		
		//得到查询条件表达式
		String whereSql = QueryConditionService.getQueryExpression(request.getParameterMap());
		// The expression is built from the whole request parameter map and stored on the condition
		// object passed in.
		gridQueryCondition.setWhereSql(whereSql);
		String defaultCondition = request.getParameter("defaultCondition");
		// Passed through as sent; it is null when the parameter is absent.
		gridQueryCondition.setDefaultCondition(defaultCondition);
		GridData gridJsonData = searchHelpService.getGridData(gridQueryCondition);
		// fromObject serializes the GridData by its bean properties.
		JSONObject jsonList = JSONObject.fromObject(gridJsonData);
		PrintWriter out;
		try {
			response.setContentType("text/html;charset=UTF-8");
			out = response.getWriter();
			out.print(jsonList);
			System.out.println(jsonList.toString());
		} catch (IOException e) {
			logger.error("输出json失败,"+e.getMessage(),e);
		}
	}
	
	
	/**
	 * 加载搜索帮助的预加值
	 */
	public void queryShlpDataByBoName(HttpServletRequest request, HttpServletResponse response, GridQueryCondition gridQueryCondition) throws SQLException{		
		String boName = request.getParameter("boName"); // 业务对象名称
		String propertyName = request.getParameter("boProperty"); // 业务对象属性名称
		String value = request.getParameter("value"); // 需要预加载的value
		// Resolves the property straight from the two names, without first loading the business
		// object as createShlpGrid does.
		Property property = BusinessObjectService.getBusinessObjectProperty(boName, propertyName);
		String shlpData = searchHelpService.getShlpDataByBoName(property, value);
		PrintWriter out;
		try {
			response.setContentType("text/html;charset=UTF-8");
			out = response.getWriter();
			// The service's string is written as is, not wrapped in a JSON object.
			out.print(shlpData);
			System.out.println(shlpData);
		} catch (IOException e) {
			logger.error("输出json失败,"+e.getMessage(),e);
		}
	}
	
	/**
	 * 加载搜索帮助的预加值
	 */
	public void queryShlpDataByShlpName(HttpServletRequest request, HttpServletResponse response, GridQueryCondition gridQueryCondition) throws SQLException{		
		String shlpName = request.getParameter("shlpName"); // 搜索帮助名称
		String valueField = request.getParameter("valueField"); // 需要预加载的field值
		String value = request.getParameter("value"); // 需要预加载的value
		// The same lookup createShlpGrid uses when preloading in name mode.
		String shlpData = searchHelpService.getShlpDataByShlpName(shlpName, valueField, value);
		PrintWriter out;
		try {
			response.setContentType("text/html;charset=UTF-8");
			out = response.getWriter();
			out.print(shlpData);
			System.out.println(shlpData);
		} catch (IOException e) {
			logger.error("输出json失败,"+e.getMessage(),e);
		}
	}
}
