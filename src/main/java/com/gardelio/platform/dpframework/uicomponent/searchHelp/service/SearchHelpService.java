/*
 * Builds search-help dialogs and their data from search-help metadata loaded through the injected
 * DAO. getShlpGrid turns each detail field into a Grid column, and each input field into a
 * ShlpFieldEditor. createShlpGrid assembles the JSON dialog configuration, either from a
 * business-object property (resolving the search-help name, field mapping, link URL and
 * permission) or from a bare search-help name. getShlpDataByShlpName fetches one row by key
 * through the Spring "jdbcTemplate" bean. getGridData fills a GridQueryCondition with the table
 * and columns, adds a client filter and hands paging to CommonQueryStrategy.
 */
package com.gardelio.platform.dpframework.uicomponent.searchHelp.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.OperationType;
import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.DataElementText;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.MethodParameter;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.grid.data.CommonQueryStrategy;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryStrategy;
import com.gardelio.platform.dpframework.uicomponent.grid.data.DataQueryerFactory;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridData;
import com.gardelio.platform.dpframework.uicomponent.grid.data.GridQueryCondition;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ShlpFieldEditor;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.SearchHelpQueryException;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.dao.SearchHelpJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.domain.SearchHelp;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.domain.SearchHelpDetail;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.domain.SearchHelpText;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.web.SearchHelpGridTagHandler;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Business objects are read through static BusinessObjectService calls, so the DAO is the only
 * instance state.
 */
@Service
public class SearchHelpService extends BaseService{

	/**
	 * 搜索帮助
	 */
	@Autowired
	private SearchHelpJdbcDao searchHelpJdbcDao;
	
	/**
	 * Lets callers replace the field-injected DAO directly.
	 */
	public void setSearchHelpJdbcDao(SearchHelpJdbcDao searchHelpJdbcDao) {
		this.searchHelpJdbcDao = searchHelpJdbcDao;
	}

	/**
	 * 根据搜索帮助名称获取搜索帮助
	 * @param shlpName 搜索帮助名称
	 * @return 搜索帮助UI对象{@link Grid}
	 */
	public Grid getShlpGrid(String shlpName) {
		// 搜索帮助对应的多个字段
		SearchHelp searchHelp = searchHelpJdbcDao.getSearchHelpForDetail(shlpName);
		// An unknown name fails with PDP0030E, carrying the name as its argument.
		if(searchHelp==null){
			throw new SearchHelpQueryException("DP","PDP0030E",shlpName);
		}
		
		// Column and editor order follow this set's iteration order.
		Set searchHelpDetails = searchHelp.getSearchHelpDetails();
		
		List<Column> columns = new ArrayList<Column>();
		List<ColumnEditor> columnEditors = new ArrayList<ColumnEditor>();
		
		Iterator<SearchHelpDetail> iter = searchHelpDetails.iterator();
		//获取多语言
		while(iter.hasNext()){
			SearchHelpDetail searchHelpDetail = iter.next();
			// The column title comes from the data element's single DataElementText, with no
			// language selection here.
			DataElementText dataElementText = searchHelpDetail.getDataElement().getDataElementText();
			
			// 1:生成Column
			Column column = new Column();
			column.setColumnName(searchHelpDetail.getFieldName());
			column.setName(searchHelpDetail.getFieldName());
			column.setTitle(dataElementText.getDdText());
					
			// Only an output flag of exactly "X" makes the column visible; any other value hides
			// it.
			if(StringUtils.equals("X", searchHelpDetail.getShlpOutput())){
				column.setVisibility(true);
			}else{
				column.setVisibility(false);
			}
			
			// Every detail gets a column, even one that gets no editor below.
			columns.add(column);
			
			// 过滤IMPORT
			if(!StringUtils.isNotBlank(searchHelpDetail.getShlpInput())){
				// A detail with a blank input flag keeps its column but gets no editor, so only
				// input fields become query editors.
				continue;
			}
			
			// 2:生成ColumnEditor
			ShlpFieldEditor shlpField = new ShlpFieldEditor();
			shlpField.setName(searchHelpDetail.getFieldName());
			shlpField.setType(searchHelpDetail.getDataType());
			
			// 验证输入字段是否有搜索帮助，若有，则生成搜索帮助字段
			if(searchHelpJdbcDao.IsSearchHelp(searchHelpDetail.getDataElement().getShlpName())){
				// A nested search-help name is set only when the DAO confirms that name; the shlp
				// field on the next line is copied unconditionally.
				shlpField.setShlpName(searchHelpDetail.getDataElement().getShlpName());
			}
			
			shlpField.setShlpField(searchHelpDetail.getDataElement().getShlpField());
			shlpField.setLabel(dataElementText.getDdText());
			shlpField.setRollChange(searchHelpDetail.getRollChange());
			shlpField.setPos(searchHelpDetail.getShlpSelpos());
			
			columnEditors.add(shlpField);
		}
		
		// 3:生成Grid
		Grid grid = new Grid();
		// Builds a single-quoted object literal, e.g. name "MAT" with selMethod "T_MAT" gives
		// {shlpName:'MAT',selMethod:'T_MAT',selmType:'…',dialogType:'…'}; a null part is appended
		// as "null" by StringBuilder.
		grid.setUserAttributeCode(new StringBuilder("{shlpName:'").append(shlpName).append("',selMethod:'").append(searchHelp.getSelMethod())
									.append("',selmType:'").append(searchHelp.getSelmType()).append("',dialogType:'").append(searchHelp.getDialogType())
									.append("'}").toString());
		grid.setColumns(columns);
		grid.setColumnEditors(columnEditors);
		return grid;
	}
	
	/**
	 * 获取搜索帮助的多语言维护
	 * @param searchHelp
	 * @return
	 */
	public String getSearchHelpText(SearchHelp searchHelp){
		Set searchHelpTexts = searchHelp.getSearchHelpTexts();
		// The loop stops at the first text whose language is "1"; if none has it, the last visited
		// entry is used, and an empty set yields this placeholder's text.
		SearchHelpText searchHelpText = new SearchHelpText(); 
		Iterator<SearchHelpText> iter = searchHelpTexts.iterator();
		while(iter.hasNext()){
			searchHelpText = iter.next();
			if(StringUtils.equals(searchHelpText.getDdLanguage(), "1")){
				break;
			}
		}
		return searchHelpText.getDdText();
	}

	/**
	 * 获取搜索帮助数据元素的多语言维护
	 * @param searchHelp
	 * @param fieldName
	 * @return 多语言字段名称
	 */
	public String getShlpDataElementText(SearchHelp searchHelp,String fieldName){
		Set searchHelpDetails = searchHelp.getSearchHelpDetails();
		DataElementText dataElementText = new DataElementText(); 
		Iterator<SearchHelpDetail> iter = searchHelpDetails.iterator();
		while(iter.hasNext()){
			SearchHelpDetail searchHelpDetail = iter.next();
			// Texts are fetched for every detail, but read only for the detail whose name matches.
			Set dataElementTexts = searchHelpDetail.getDataElement().getDataElementTexts();
			// Field names are compared case-sensitively here. The loop keeps going after a match,
			// so the last matching detail decides the result.
			if(searchHelpDetail.getFieldName().equals(fieldName)){
				Iterator<DataElementText> iter2 = dataElementTexts.iterator();
				while(iter2.hasNext()){
					dataElementText = iter2.next();
					if(StringUtils.equals(dataElementText.getDdLanguage(), "1")){
						break;
					}
				}
			}
		}
		return dataElementText.getDdText();
	}
	
	/**
	 * 根据属性的搜索帮助生成grid
	 * @param boName
	 * @param boProperty
	 * @return 搜索帮助UI对象
	 */
	public Grid getShlpGrid(String boName, String boProperty) {
		// The name is resolved from the property, and the one-argument overload then throws
		// PDP0030E if the DAO knows no such search help.
		String shlpName = this.getShlpName(boName, boProperty);
		
		return getShlpGrid(shlpName);
	}
	
	/**
	 * 根据业务对象和业务属性获取属性的搜索帮助名称
	 * @param boName 业务对象名称
	 * @param boProperty 业务属性名称
	 * @return 搜索帮助名称
	 */
	public String getShlpName(String boName, String boProperty){
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
   		 
		Set properties = businessObject.getProperties();
		Property property = new Property();
		
		Iterator iter = properties.iterator();
		while(iter.hasNext()){
			property = (Property)iter.next();
			// Property names are matched ignoring case.
			if(StringUtils.equalsIgnoreCase(property.getPropertyName(), boProperty))
				break;
		}
		
		return property.getSearchHelp();
	}
	
	/**
	 * 获取搜索帮助关联的业务对象的访问库
	 * @param property
	 * @return 业务对象访问库URL
	 */
	public String getLinkBoUrl(Property property){
		// The empty string is returned whenever the relation name or the relation method is blank.
		String linkBoUrl = "";
		String linkBoName = property.getRelationBoName();
		String linkBoMethod = property.getRelationBoMethod();
		
		if(StringUtils.isNotBlank(linkBoName) && StringUtils.isNotBlank(linkBoMethod)){
			BusinessObject linkBusinessObject = BusinessObjectService.getBusinessObject(linkBoName);
					
			Set methods = linkBusinessObject.getMethods();
			Method method = new Method();
			Iterator iter = methods.iterator();
			while(iter.hasNext()){
				method = (Method) iter.next();
				// Method names are matched case-sensitively.
				if(StringUtils.equals(method.getMethodName(), linkBoMethod)){
					break;
				}
			}
			Set methodParameters = method.getMethodParameters(); 
			if(methodParameters.size() > 0){
				// Takes the first element of a Set, so which parameter is used depends on that
				// set's iteration order.
				MethodParameter methodParameter = (MethodParameter) methodParameters.toArray()[0];
				// Appends the parameter name after "&", e.g. url "bo.do?m=list" with parameter
				// "matnr" gives "bo.do?m=list&matnr"; String.valueOf turns a null url into "null".
				linkBoUrl = new StringBuilder(String.valueOf(method.getUrl())).append("&").append(methodParameter.getParameterName()).toString();
			}else{//异常处理： 业务对象属性 业务对象： 访问库没有传入参数
				// A linked method with no parameters fails with PDP0031E, naming the property, the
				// business object and the method texts.
				throw new SearchHelpQueryException("DP","PDP0031E",BusinessObjectService.getPropertyText(property)
											,BusinessObjectService.getBusinessObjectText(linkBusinessObject)
											,BusinessObjectService.getMethodText(method));
			}
		}
		return linkBoUrl;
	}
	
	/**
	 * 获取业务对象属性与搜索帮助元数据字段的映射关系
	 * @param properties
	 * @param shlpName
	 * @return 业务属要素急搜索帮助元数据的关系映射字符串
	 */
	public String getSeachHelpMapPara(Set properties,String shlpName){
		Property property2 = new Property();
		// Each property whose search help equals shlpName adds {property:'P',id:'source
		// column',text:'text column'} followed by a comma.
		String seachHelpMapPara = "[";
		Iterator iter = properties.iterator();
		while(iter.hasNext()){
			property2 = (Property)iter.next();
			if(StringUtils.equals(property2.getSearchHelp(), shlpName)){
				seachHelpMapPara = new StringBuilder(seachHelpMapPara).append("{property:'").append(property2.getPropertyName())
											.append("',id:'").append(property2.getShSourceColumn())
											.append("',text:'").append(property2.getShTextColumn()).append("'},").toString();
			}
		}
		
		// 去掉末尾的逗号
		if(seachHelpMapPara.endsWith(",")){
			// Trimming the trailing comma makes two matches "[{…},{…}]", while no match stays
			// "[]".
			seachHelpMapPara = seachHelpMapPara.substring(0, seachHelpMapPara.length()-1);
		}
		seachHelpMapPara = new StringBuilder(seachHelpMapPara).append("]").toString();
		return seachHelpMapPara;
	}
	
	/**
	 * 创建搜索帮助的UI对象
	 * @param boName
	 * @param propertyName
	 * @param shlpName
	 * @param value
	 * @param valueField
	 * @return json集合
	 */
	public JSONObject createShlpGrid(String boName, String propertyName, String shlpName, String value, String valueField, String nodeId){
		// These defaults go into the JSON whenever a branch below does not overwrite them, e.g.
		// the name-only branch always sends "[]" and an empty link URL.
		String shlpData = "";
		String seachHelpMapPara = "[]";
		String linkBoUrl = "";
		OperationType operationType = new OperationType();
		
		SearchHelpGridTagHandler searchHelpGridTagHandler;
		//从业务对象构建搜索帮助
		if(!StringUtils.isNullBlank(boName) && !StringUtils.isNullBlank(propertyName)){
			// Needs both boName and propertyName; otherwise the name-only branch runs.
			BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
			Property property = BusinessObjectService.getBusinessObjectProperty(businessObject, propertyName);
			
			//如果没有传递搜索帮助的名称，则从业务对象的属性中获取
			if(StringUtils.isNullBlank(shlpName))
				shlpName = property.getSearchHelp();
			
			//生成搜索帮助控件
			searchHelpGridTagHandler = new SearchHelpGridTagHandler(boName,propertyName);
			//生成业务对象属性和搜索帮助输出字段的关系映射json串
			seachHelpMapPara = getSeachHelpMapPara(businessObject.getProperties(),shlpName);
			//获取访问库url
			linkBoUrl = getLinkBoUrl(property);
			//如果提供了搜索帮助的当前关键字值，则自动查询
			if(!StringUtils.isNullBlank(value))
				shlpData = getShlpDataByBoName(property,value);
			
			// Attribute permission is computed only when nodeId is blank; otherwise the default
			// OperationType is sent.
			if(StringUtils.isNullBlank(nodeId)){
				operationType = AuthenticationService.isAttributePermission(businessObject,propertyName);
			}
		}else{//不从业务对象构建搜索帮助
			// Auto-query here needs both a value and the key column name, since no property
			// supplies the column.
			searchHelpGridTagHandler = new SearchHelpGridTagHandler(shlpName);
			if(!StringUtils.isNullBlank(value)&&!StringUtils.isNullBlank(valueField))
				shlpData = getShlpDataByShlpName(shlpName,valueField,value);
		}
				
		// The tag handler supplies the column, record, global and query-field strings for the
		// dialog.
		String columns = searchHelpGridTagHandler.getColumns();
		String record = searchHelpGridTagHandler.getRecord();
		String global = searchHelpGridTagHandler.getGlobal();
		String queryField = searchHelpGridTagHandler.getQueryField();

		// TreeMap keeps the keys sorted, so the JSON keys come out in alphabetical order.
		Map map = new TreeMap();
		map.put("columns", columns);
		map.put("record", record);
		map.put("global", global);
		map.put("linkBoUrl", linkBoUrl);
		map.put("seachHelpMapPara", seachHelpMapPara);
		map.put("queryField", queryField);
		map.put("shlpData", shlpData);
		// 属性的操作权限
		map.put("operationType", operationType);
		// Always true here; failures surface as SearchHelpQueryException instead.
		map.put("success", true);
		JSONObject jsonList = JSONObject.fromMap(map);
		return jsonList;
	}
	
	/**
	 * 根据业务对象获取当前关键字值对应的数据行
	 * @param property 业务属性对象
	 * @param value 查找关键字的值
	 * @return json串
	 */
	public String getShlpDataByBoName(Property property,String value){
		// The property's source column is used as the key column for the lookup.
		return getShlpDataByShlpName(property.getSearchHelp(),property.getShSourceColumn(),value);
	}
	
	/**
	 * 根据搜索帮助名称获取当前关键字值对应的数据行
	 * @param shlpName 搜索帮助名称
	 * @param valueField 查找关键字的列名
	 * @param value 查找关键字的值
	 * @return 查询结果json串
	 */
	public String getShlpDataByShlpName(String shlpName,String valueField,String value){
		SearchHelp searchHelp = searchHelpJdbcDao.getSearchHelpForDetail(shlpName);
		if(searchHelp==null){
			throw new SearchHelpQueryException("DP","PDP0030E",shlpName);
		}
		
		Set<SearchHelpDetail> SearchHelpDetails = searchHelp.getSearchHelpDetails();
		// The upper-cased selMethod serves as the table name; when it is blank the call fails with
		// PDP0032E.
		String _tableName = StringUtils.upperCase(searchHelp.getSelMethod());
		
		if(StringUtils.isNullBlank(_tableName)){
			throw new SearchHelpQueryException("DP","PDP0032E",shlpName);
		}
		
		String _columnNames = "";
		//查找关键字的列只能是搜索帮助的字段
		boolean _isField = false;
		 
		Iterator<SearchHelpDetail> iter = SearchHelpDetails.iterator();
		while(iter.hasNext()){
			SearchHelpDetail searchHelpDetail = iter.next();
			// Becomes true if any field matches valueField ignoring case; the loop still runs to
			// the end to collect every column.
			_isField = _isField || StringUtils.equalsIgnoreCase(searchHelpDetail.getFieldName(), valueField);
			_columnNames = new StringBuilder(_columnNames)
							.append(StringUtils.upperCase(searchHelpDetail.getFieldName()))
							.append(",").toString();
		}
		
		if(_columnNames.length()>0){
			// Drops the trailing comma, e.g. fields matnr and maktx give "MATNR,MAKTX".
			_columnNames = _columnNames.substring(0, _columnNames.length()-1);
		}
		// A key column that is not one of the search-help fields returns null without querying.
		if(!_isField){
			return null;
		}
		
		//执行动态sql语句
		JdbcTemplate jdbcTemplate  = (JdbcTemplate) EasyApplicationContextUtils.getBeanByName("jdbcTemplate");
		List list = new ArrayList();
		try {
			// E.g. "select MATNR,MAKTX from T_MAT where MATNR=?", with the value bound as the
			// single parameter.
			String sql =new StringBuilder("select ")
						.append(_columnNames)
						.append(" from ")
						.append(_tableName)
						.append(" where ")
						.append(valueField.toUpperCase())
						.append("=?").toString();
			list = jdbcTemplate.queryForList(sql, new Object[]{value});
			if(list.size()>0){
				// Only the first row, a column-to-value map, is turned into a JSON object; any
				// further rows are dropped.
				JSONObject ja = JSONObject.fromObject(list.get(0));
				return ja.toString();
			}
		} catch (Exception e) {
			// Any query exception gives null, the same result as no matching row.
			return null;
		}
		return null;
	}
	
	/**
	 * 获取搜索帮助数据
	 * @param gridQueryCondition 查询的条件
	 * @return 查询结果数据
	 */
	public GridData getGridData(GridQueryCondition gridQueryCondition){
		String shlpName = gridQueryCondition.getShlpName();
		
		if(StringUtils.isNullBlank(shlpName)){
			// A blank name fails with SYS0008W, passing "shlpName," as the argument.
			throw new SearchHelpQueryException("DP","SYS0008W","shlpName,");
		}
		
		SearchHelp searchHelp = searchHelpJdbcDao.getSearchHelpForDetail(shlpName);
		if(searchHelp==null){
			throw new SearchHelpQueryException("DP","PDP0030E",shlpName);
		}
		
		Set<SearchHelpDetail> SearchHelpDetails = searchHelp.getSearchHelpDetails();
		String _tableName = StringUtils.upperCase(searchHelp.getSelMethod());
		
		if(StringUtils.isNullBlank(_tableName)){
			throw new SearchHelpQueryException("DP","PDP0032E",shlpName);
		}
		
		String _columnNames = "";
		Iterator<SearchHelpDetail> iter = SearchHelpDetails.iterator();
		
		while(iter.hasNext()){
			SearchHelpDetail searchHelpDetail = iter.next();
			_columnNames = new StringBuilder(_columnNames)
							.append(StringUtils.upperCase(searchHelpDetail.getFieldName()))
							.append(",").toString();
		}
		if(_columnNames.length() >0){
			_columnNames = _columnNames.substring(0, _columnNames.length()-1);
		}
		
		// The table and the table SQL are both set to the bare table name.
		gridQueryCondition.setTableName(_tableName);
		gridQueryCondition.setTableSql(_tableName);
		gridQueryCondition.setColumns(_columnNames);
		
		// 处理mandt字段的值
		if ("X".equals(searchHelp.getIsClient())) {
			// With isClient "X" rows are limited to the current user's client, e.g. an empty
			// default gives " MANDT='100'" and "A=1" gives "A=1 AND MANDT='100'".
			String sDefaultCondition = gridQueryCondition.getDefaultCondition();
			if (StringUtils.isNullBlank(sDefaultCondition)) {
				gridQueryCondition.setDefaultCondition(new StringBuilder(" MANDT='").append(UserContextHolder.getLocalUserContext().getUserContext().getClient()).append("'").toString());
			} else {
				gridQueryCondition.setDefaultCondition(new StringBuilder(sDefaultCondition)
			       .append(" AND MANDT='").append(UserContextHolder.getLocalUserContext().getUserContext().getClient()).append("'").toString());
			}
		}
		
		// Builds the column layout by loading the search help through the DAO a second time.
		Grid grid = getShlpGrid(shlpName);
		//搜索帮助只能用通用查询工具类
		DataQueryStrategy dataQueryStrategy = new CommonQueryStrategy();
		// The queryer has to be set before getCurrentPageData runs, because the strategy pages
		// through it.
		dataQueryStrategy.setQueryer(DataQueryerFactory.getDataQueryer());
		//执行查询
		GridData gridData = dataQueryStrategy.getCurrentPageData(gridQueryCondition,grid);
		
		return gridData;
	}
}
