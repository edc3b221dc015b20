/*
 * Loads business-object design metadata from configuration tables through the inherited
 * JdbcTemplate and assembles it into a linked object graph. getBusinessObject is the main path: it
 * maps one YBUSINESSOBJECT row, then runs one loader after another for tree config, texts,
 * properties, methods, grid and form layout, relationships, authorization and chart. Each loader
 * sets a back-reference to its parent on every child. Later loaders look up properties and methods
 * that are already attached to the business object. Other public methods load a runtime row from a
 * business object's own table, query parent/child links stored in YPROPERTIES, and on Oracle check
 * or relax column nullability.
 */
package com.gardelio.platform.bo.dao;

import com.gardelio.platform.bo.domain.BoAuthorizedField;
import com.gardelio.platform.bo.domain.BoTreeConfig;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.BusinessObjectText;
import com.gardelio.platform.bo.domain.ConfDataAUTHXobject;
import com.gardelio.platform.bo.domain.DataElement;
import com.gardelio.platform.bo.domain.DataElementText;
import com.gardelio.platform.bo.domain.Dimension;
import com.gardelio.platform.bo.domain.FlashChart;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.domain.FormToolbar;
import com.gardelio.platform.bo.domain.GridColumn;
import com.gardelio.platform.bo.domain.GridToolbar;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.MethodParameter;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.domain.Relationship;
import com.gardelio.platform.bo.domain.StandardMethod;
import com.gardelio.platform.bo.domain.StandardMethodText;
import com.gardelio.platform.codeGenerator.domain.BusinessObjectAttribute;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceUtils;
import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * Spring repository; getJdbcTemplate, log and sqlSyntax are inherited from BaseJdbcDao. The public
 * static isPrintSql flag is shared by every instance, and most loaders check it before logging
 * their SQL text at debug level.
 */
@Repository
public class BusinessObjectJdbcDao extends BaseJdbcDao{
	
	//true:打印sql语句
	//false:不打印sql语句
	public static boolean isPrintSql = false;
	
	/**
	 * 根据boid获得boname
	 * @param boId
	 * @return boname
	 */
	public String getBusinessObjectName(String boId){
		// Defaults to an empty string, so a boId with no row yields "" rather than null. When
		// several rows match, the query has no ORDER BY, so which row comes first depends on the
		// database.
		String boName = "";
		String sql = "select t.BONAME from YBUSINESSOBJECT t where t.BOID = ?";
		List list =getJdbcTemplate().queryForList(sql,new Object[]{boId});
		if(list !=null && list.size() >0){
			boName =(String)((Map)list.get(0)).get("BONAME");
		}else{
			boName ="";
		}
		return 	boName;
	}
	
	
	public String getBusinessObjectId(String boName){
		String boId = "";
		// A null name returns "" without touching the database; a blank but non-null name is still
		// queried and normally finds nothing.
		if(boName == null) {
			boId = "";
		}else {
			String sql = "select t.BOID  from YBUSINESSOBJECT t where t.BONAME = ?";
			List list =getJdbcTemplate().queryForList(sql,new Object[]{boName});
			if(list !=null && list.size() >0){
				// The first matching row wins; if no row matches, the result falls through to "".
				boId =(String)((Map)list.get(0)).get("BOID");
			}else{
				boId ="";
			}
		}
		return boId;
	}
	
	/**
	 * 获取所有业务对象基本信息<p>
	 * 根据YBUSINESSOBJECT
	 * @return 所有业务对象基本信息
	 */
	public Set<BusinessObject> getAllBusinessObject(){
		// LinkedHashSet keeps the BOID order from the query. Only the base columns are mapped
		// here; none of the child collections that getBusinessObject attaches are filled.
		Set<BusinessObject> businessObjects = new LinkedHashSet<BusinessObject>();
		String sql = "select * from YBUSINESSOBJECT order by BOID";
		if(isPrintSql)
			log.debug("取得所有业务对象信息："+sql);
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			BusinessObject businessObject = new BusinessObject();
			// ExBeanUtils copies each column value of the row map onto the matching bean property.
			ExBeanUtils.setBeanValueFromMap(businessObject, map);
			businessObjects.add(businessObject);
		}
		return businessObjects;
	}
	
	/**
	 * 根据boName获得业务对象
	 * @param boName 业务对象的名称
	 * @return 业务对象
	 */
	public BusinessObject getBusinessObjectByBoName(String boName){
		// An unknown name gives boId "", which getBusinessObject then queries like any other id.
		String boId = getBusinessObjectId(boName);
		return getBusinessObject(boId);
	}
	
	/**
	 * 根据boid获得业务对象<p>
	 * 根据YBUSINESSOBJECT<br>
	 * 		<strong>YPROPERTIES</strong><br>
	 * 		YMETHOD<br>
	 * 		YFORMCOLUMN<br>
	 * 		YFORMTOOLBAR<br>
	 * 		YGRIDCOLUMN<br>
	 * 		YGRIDTOOLBAR<br>
	 * 		YRELATIONSHIP<br>
	 * @param boId 对象的主键id
	 * @return 业务对象
	 */
	public BusinessObject getBusinessObject(String boId){
		
		String sql = "select * from YBUSINESSOBJECT a where a.BOID = ?";
		// The blank check only logs. The query still runs with the given value.
		if(StringUtils.isNullBlank(boId)){
			log.debug("出错了，boId不能为空！");
		}
		if(isPrintSql)
			log.debug("取得业务对象信息："+sql);
		// Spring's queryForObject requires exactly one row and throws a DataAccessException when
		// zero or several rows match, so a missing BOID ends here before any child loader runs.
		BusinessObject businessObject = (BusinessObject)getJdbcTemplate().queryForObject(sql, new Object[]{boId}, new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				BusinessObject businessObject=new BusinessObject();
				ExBeanUtils.setBeanValueFromResultSet(businessObject, rs);
				return businessObject;
			}
        });
		
		//根据YBUSINESSOBJECT的boId查询出树配置信息
		BoTreeConfig boTreeConfig = this.getBoTreeConfig(businessObject);
		// May be null: getBoTreeConfig returns null unless exactly one YBOTREECONFIG row exists or
		// the query succeeds.
		businessObject.setBoTreeConfig(boTreeConfig);
		//文本描述
		Set<BusinessObjectText> businessObjectTexts = this.getBusinessObjectTexts(businessObject);
		// May be null, because getBusinessObjectTexts replaces the set with null when the query
		// throws.
		businessObject.setBusinessObjectTexts(businessObjectTexts);
		//属性
		Set<Property> properties = this.getProperty(businessObject);
		// Properties are attached before the layout loaders run, because getGridColumn and
		// getFormColumn resolve each row's PROID through businessObject.getPropertyById.
		businessObject.setProperties(properties);
		//方法
		Set<Method> methods = this.getMethod(businessObject);
		// Methods are attached before the grid and form loaders for the same reason: their rows'
		// MEDID values are resolved through businessObject.getMethodById.
		businessObject.setMethods(methods);
		//grid列配置表
		Set<GridColumn> gridColumns = this.getGridColumn(businessObject);
		// From here on, each loader relies on the properties and methods set above. Reordering
		// these steps would run the id lookups before those sets are attached.
		businessObject.setGridColumns(gridColumns);
		//grid工具栏配置表
		Set<GridToolbar> gridToolbars = this.getGridToolbar(businessObject);
		businessObject.setGridToolbars(gridToolbars);
		//form列配置表
		Set<FormColumn> formColumns = this.getFormColumn(businessObject);
		businessObject.setFormColumns(formColumns);
		//form工具栏配置表
		Set<FormToolbar> formToolbars = this.getFormToolbar(businessObject);
		businessObject.setFormToolbars(formToolbars);
		//关联协作对象表
		Set<Relationship> relationships = this.getRelationship(businessObject);
		businessObject.setRelationships(relationships);
		//授权字段
		Set<BoAuthorizedField> boAuthorizedField = this.getBoAuthorizedField(businessObject);
		businessObject.setBoAuthorizedField(boAuthorizedField);
		//数据权限授权对象配置
		Set<ConfDataAUTHXobject> confDataAUTHXobjects = this.getConfDataAUTHXobject(businessObject);
		businessObject.setConfDataAUTHXobjects(confDataAUTHXobjects);
		//图表
		FlashChart flashChart = this.getFlashChart(businessObject);
		// Null when the object has no YFLASHCHART row.
		businessObject.setFlashChart(flashChart);
		// The returned graph is mutually linked: children point back to businessObject, and nested
		// elements point to their own parents.
		return businessObject;
	}

	/**
	 * 获得与业务对象有关树的配置信息<p>
	 * 根据YBUSINESSOBJECT的boId：YBOTREECONFIG的boId<br>
	 * @param businessObject 业务对象
	 * @return 业务对象树配置信息
	 */
	private BoTreeConfig getBoTreeConfig(BusinessObject businessObject){
		// Starts as an empty instance but is returned only when exactly one row is found. Zero
		// rows, several rows or a DataAccessException all produce null.
		BoTreeConfig boTreeConfig = new BoTreeConfig();
		//根据YBUSINESSOBJECT的boId查询出树配置信息
		String sql = "select * from YBOTREECONFIG where BOID = ?";
		if(isPrintSql)
			log.debug("取得业务对象树配置信息："+sql);
		try{
			List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
			if(rowList!=null&&rowList.size()==1){
				Map map = rowList.get(0);
				ExBeanUtils.setBeanValueFromMap(boTreeConfig, map);
				// The back-reference is set only after the row values are copied.
				boTreeConfig.setBusinessObject(businessObject);
			}else if(rowList!=null&&rowList.size()>1){
				boTreeConfig=null;
				log.error(" 表DD04T出现脏数据！BOID:"+businessObject.getBoId());
			}else{
				boTreeConfig=null;
			}
		}catch (DataAccessException ex) {
			log.error("查询表DD04T出错了，msg:"+ex.toString());
			boTreeConfig=null;
		}
		return boTreeConfig;
	}
	/**
	 * 获取业务对象的文本描述<p>
	 * @param businessObject 业务对象
	 * @return 业务对象的文本描述
	 */
	private Set<BusinessObjectText> getBusinessObjectTexts(BusinessObject businessObject){
		// Returns an empty set when no text rows exist. Any exception during the query or mapping
		// turns the result into null, not an empty set.
		Set<BusinessObjectText> businessObjectTexts = new LinkedHashSet<BusinessObjectText>();
		String sql = "select t.* from YBOTEXT t where t.BOID=?";
		if(isPrintSql)
			log.debug("取得业务对象文本描述："+sql);
		try{
			List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
			for (Map map : rowList) {
				BusinessObjectText businessObjectText = new BusinessObjectText();
				ExBeanUtils.setBeanValueFromMap(businessObjectText, map);
				businessObjectText.setBusinessObject(businessObject);
				businessObjectTexts.add(businessObjectText);
			}
		}catch (Exception ex) {
			log.error("查询表YBOTEXT出错了，msg:"+ex.toString());
			businessObjectTexts=null;
		}
		return businessObjectTexts;
	}
	
	
	/** 是否已经绑定了业务流程 */
	@Deprecated
	private String getHaveBindWorkFlow(String boName){
		// Answers "Y" when at least one WF_BOPROCESSDEF row is joined to a business object with
		// this name, otherwise "N". For example, a count of 3 gives "Y" and a count of 0 gives
		// "N".
		String result = "N";
		String sql = "select count(*) from WF_BOPROCESSDEF f, YBUSINESSOBJECT b  where  f.BOID = b.BOID AND  b.BONAME=?";
		int n=0;
		n =getJdbcTemplate().queryForInt(sql, new Object[]{boName});
		if(n > 0)
			result = "Y";
		return result;
	}
	
	/**
	 * 取得图形配置<p>
	 * 根据YFLASHCHART的boId：YBUSINESSOBJECT的boId<br>
	 * @param businessObject 业务对象
	 * @return 图表配置
	 */
	private FlashChart getFlashChart(BusinessObject businessObject){
		// Returns null when the object has no chart row, so callers must handle a missing chart.
		String sql ="select * from YFLASHCHART a where a.BOID = ?";
		if(isPrintSql)
			log.debug("取得图表配置信息："+sql);
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
		if(rowList.size()<1){
			return null;
		}
		FlashChart flashChart = new FlashChart();
		// All rows are mapped onto the same FlashChart, so with two rows the second row's column
		// values overwrite the first's.
		for (Map map : rowList) {
			ExBeanUtils.setBeanValueFromMap(flashChart, map);
		}
		// Dimensions are loaded by chartId, so this must come after the row values have been
		// copied into flashChart.
		flashChart.setDimensions(this.getDimension(flashChart));
		flashChart.setBusinessObject(businessObject);
		
		
		return flashChart;
		
	}
	
	/**
	 * 取得维度<p>
	 * 根据YDIMENSION的YCHARTID：FlashChart的chartId<br>
	 * @param flashChart 查询维度的条件
	 * @return 指定维度集合
	 */
	private Set<Dimension> getDimension(FlashChart flashChart){
		Set<Dimension> dimensions = new LinkedHashSet<Dimension>();
		String sql = "select t.* from YDIMENSION t where t.YCHARTID=?";
		if(isPrintSql)
			log.debug("取得维度配置信息："+sql);
		// Returns an empty set when the chart has no YDIMENSION rows; each dimension keeps a
		// reference back to the chart.
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{flashChart.getChartId()});
		for (Map map : rowList) {
			Dimension dimension = new Dimension();
			ExBeanUtils.setBeanValueFromMap(dimension, map);
			dimension.setFlashChart(flashChart);
			dimensions.add(dimension);
		}
		
		return dimensions;
	}
	
	/**
	 * 取得业务对象属性<p>
	 * 根据YPROPERTIES的BOID：YBUSINESSOBJECT的BOID<br>
	 * 		DataElement<br>
	 * 			DataElementText<br>
	 * @param businessObject 业务对象
	 * @return 属性集合
	 */
	private Set<Property> getProperty(BusinessObject businessObject){
		Set<Property> properties = new LinkedHashSet<Property>();
		// Ordered by COLUMNNO, and the LinkedHashSet keeps that order.
		String sql = "select t.* from YPROPERTIES t where t.BOID=? order by t.COLUMNNO";
		if(isPrintSql)
			log.debug("取得业务对象属性："+sql);
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
		for (Map map : rowList) {
			Property property = new Property();
			ExBeanUtils.setBeanValueFromMap(property, map);
			//获取YBUSINESSOBJECT<YPROPERTIES<DataElement
			DataElement dataElement = this.getDataElement(property);
			property.setBusinessObject(businessObject);
			property.setDataElement(dataElement);
			properties.add(property);
		}
		return properties;
	}
	/**
	 * 获取DataElement<p>
	 * 根据DataElement的rollName：Property的rollName <br>
	 * 		DataElement<br>
	 * 			DataElementText<br>
	 * @param property 属性
	 * @return 指定的数据元素
	 */
	public DataElement getDataElement(Property property){
		// Public entry that also serves getProperty. Returns null for a blank rollName, for zero
		// or several DD04L matches, and for any exception thrown while loading the element or its
		// texts.
		String rollName = property.getRollName();
		DataElement dataElement = new DataElement();
		
		if(StringUtils.isNullBlank(rollName)){
			dataElement=null;
		}else{
			String sql = "select * from DD04L where ROLLNAME = ?";
			if(isPrintSql)
				log.debug("取得取得数据元素信息："+sql);
			try{
				List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{rollName});
				if(rowList!=null&&rowList.size()==1){
					Map map = rowList.get(0);
					ExBeanUtils.setBeanValueFromMap(dataElement, map);
					
					// Loads every DD04T row for this rollName, whatever its language.
					Set<DataElementText> dataElementTexts = this.getDataElementTexts(dataElement);
					dataElement.setDataElementTexts(dataElementTexts);
					
					// Separately keeps the single DD04T row whose DDLANGUAGE equals the fixed
					// value in the SQL. This call throws on errors, and the catch below then turns
					// the whole data element into null.
					DataElementText dataElementText = this.getDataElementText(dataElement);
					dataElement.setDataElementText(dataElementText);
				}else if(rowList!=null&&rowList.size()>1){
					dataElement=null;
					log.error(" 表DD04T出现脏数据！ROLLNAME:"+rollName);
				}else{
					dataElement=null;
				}
			}catch (Exception ex) {
				log.error("查询表DD04L出错了，msg:"+ex.toString());
				dataElement=null;
			}
			
		}
		return dataElement;
	}

	/**
	 * 根据rollName查询数据元素描述表DD04T<p>
	 * 根据DataElement的rollName：DataElementText的rollName<br>
	 * @param dataElement 数据元素
	 * @return 指定的数据元素描述 DataElementText
	 */
	private DataElementText getDataElementText(DataElement dataElement){
		String rollName = dataElement.getRollName();
		DataElementText dataElementText = new DataElementText();
			
		// A blank rollName gives null without a query. There is no try/catch here, so database
		// errors propagate to the caller.
		if(StringUtils.isNullBlank(rollName)){
			dataElementText=null;
		}else{
			// rollName is bound as a parameter, while the language value is a literal inside the
			// SQL string.
			String sql = "select * from DD04T where ROLLNAME = ? and DDLANGUAGE='"+"1"+"'";
			if(isPrintSql)
				log.debug("取得取得数据元素文本："+sql);
			List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{rollName});
			// Exactly one match is required. Several rows in that language give null and are
			// logged, and no row also gives null.
			if(rowList!=null&&rowList.size()==1){
				Map map = rowList.get(0);
				ExBeanUtils.setBeanValueFromMap(dataElementText, map);
			}else if(rowList!=null&&rowList.size()>1){
				dataElementText=null;
				log.error(" 表DD04T出现脏数据！ROLLNAME:"+rollName);
			}else{
				dataElementText=null;
			}
		}
		return dataElementText;
	}
	
	/**
	 * 根据rollName查询数据元素描述表DD04T<p>
	 * 根据DataElement的rollName：DataElementText的rollName<br>
	 * @param dataElement 数据元素
	 * @return 指定的数据元素描述 Set<DataElementText>
	 */
	private Set<DataElementText> getDataElementTexts(DataElement dataElement){
		String rollName = dataElement.getRollName();
		Set<DataElementText> dataElementTexts;
			
		// A blank rollName gives null, while a rollName with no rows gives an empty set. Callers
		// see these two outcomes differently.
		if(StringUtils.isNullBlank(rollName)){
			dataElementTexts=null;
		}else{
			dataElementTexts = new LinkedHashSet<DataElementText>();
			String sql = "select * from DD04T where ROLLNAME = ?";
			if(isPrintSql)
				log.debug("取得取得数据元素文本列表："+sql);
			List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{rollName});
			for (Map map : rowList) {
				DataElementText dataElementText = new DataElementText();
				ExBeanUtils.setBeanValueFromMap(dataElementText, map);
				// Each text points back to its data element; getDataElementText does not set this
				// link on the single text it returns.
				dataElementText.setDataElement(dataElement);
				dataElementTexts.add(dataElementText);
			}
		}
		return dataElementTexts;
	}
	
	/**
	 * 取得业务对象方法<p>
	 * 根据YMETHOD的BOID：YBUSINESSOBJECT的BOID<br>
	 * @param businessObject 业务对象
	 * @return 业务对象方法集合
	 */
	private Set<Method> getMethod(BusinessObject businessObject){
		Set<Method> methods = new LinkedHashSet<Method>();
		String sql = "select t.* from YMETHOD t where t.BOID=?";
		if(isPrintSql)
			log.debug("取得业务对象方法："+sql);
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
		// For each YMETHOD row, its parameters are loaded by medId and its standard method by
		// methodName plus boTypeId, before the method is added.
		for (Map map : rowList) {
			Method method =new Method();
			ExBeanUtils.setBeanValueFromMap(method, map);
			Set<MethodParameter> methodParameters = this.getMethodParameter(method);
			method.setMethodParameters(methodParameters);
			StandardMethod standardMethod = this.getStandardMethod(method);
			method.setStandardMethod(standardMethod);
			method.setBusinessObject(businessObject);
			methods.add(method);
		}
		return methods;
	}
	
	/**
	 * 获取标准方法<p>
	 * 根据方法名和对象类型查询标准方法描述表YSTANDARDMETHOD<br>
	 * @param method 业务对象方法
	 * @return 标准方法YSTANDARDMETHOD
	 */
	private StandardMethod getStandardMethod(Method method){
		String methodName = method.getMethodName();
		String boTypeID = method.getBoTypeId();
		StandardMethod standardMethod = new StandardMethod();
		// Both methodName and boTypeId are needed. If either is blank, no query runs and null is
		// returned.
		if(StringUtils.isNullBlank(methodName)||StringUtils.isNullBlank(boTypeID)){
			standardMethod=null;
		}else{
			
			String sql = "select * from YSTANDARDMETHOD where SMETHODNAME = ? and BOTYPEID=?";
			if(isPrintSql)
				log.debug("取得取得数据元素文本："+sql);
			List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{methodName, boTypeID});
			// Exactly one YSTANDARDMETHOD row must match. Duplicates are logged and give null.
			if(rowList!=null&&rowList.size()==1){
				Map map = rowList.get(0);
				ExBeanUtils.setBeanValueFromMap(standardMethod, map);
				standardMethod.setMethod(method);
				//根据标准描述表YSTANDARDMETHOD的smId查询标准描述文本表YSMTEXT
				Set<StandardMethodText> standardMethodTexts = this.getStandardMethodTexts(standardMethod);
				standardMethod.setStandardMethodTexts(standardMethodTexts);
			}else if(rowList!=null&&rowList.size()>1){
				standardMethod=null;
				log.error(" 表YSTANDARDMETHOD出现脏数据！methodName:"+methodName+",boTypeID:"+boTypeID);
			}else{
				standardMethod=null;
			}
			
		}
		return standardMethod;
	}

	/**
	 * 获取标准方法文本描述<p>
	 * 根据标准方法的id查询标准方法描述文本表YSMTEXT<br>
	 * @param standardMethod 标准方法
	 * @return 标准方法文本描述集合
	 */
	private Set<StandardMethodText> getStandardMethodTexts(StandardMethod standardMethod){
		Set<StandardMethodText> standardMethodTexts = new LinkedHashSet<StandardMethodText>();
		String smId = standardMethod.getSmId();
		String sql = "select t.* from YSMTEXT t where t.SMID=?";
		if(isPrintSql)
			log.debug("取得标准方法文本描述："+sql);
		// An unset smId is passed through as the parameter. No text rows then match, and the
		// result is an empty set.
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{smId});
		for (Map map : rowList) {
			StandardMethodText standardMethodText = new StandardMethodText();
			ExBeanUtils.setBeanValueFromMap(standardMethodText, map);
			standardMethodText.setStandardMethod(standardMethod);
			standardMethodTexts.add(standardMethodText);
		}
		return standardMethodTexts;
	}
	
	/**
	 * 取得方法参数<p>
	 * 根据YMETHODPARAMETER的MEDID：Method的MEDID<br>
	 * @param method 业务对象方法
	 * @return 方法参数集合
	 */
	private Set<MethodParameter> getMethodParameter(Method method){
		Set<MethodParameter> methodParameters = new LinkedHashSet<MethodParameter>();
		String sql = "select t.* from YMETHODPARAMETER t where t.MEDID=?";
		if(isPrintSql)
			log.debug("取得业务对象方法参数："+sql);
		// Parameters are matched on the method's medId. An empty set means the method has no
		// parameters.
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{method.getMedId()});
		for (Map map : rowList) {
			MethodParameter methodParameter =new MethodParameter();
			ExBeanUtils.setBeanValueFromMap(methodParameter, map);
			methodParameter.setMethod(method);
			methodParameters.add(methodParameter);
		}
		return methodParameters;
	}
	
	/**
	 * 取得grid列配置<p>
	 * 根据YGRIDCOLUMN的BOID：YBUSINESSOBJECT的BOID<br>
	 * @param businessObject 业务对象
	 * @return GridColumn集合
	 */
	private Set<GridColumn> getGridColumn(BusinessObject businessObject){
		Set<GridColumn> gridColumns = new LinkedHashSet<GridColumn>();
		//关键是proId、medId的填充
		StringBuffer sb = new StringBuffer();
		// Ordered by COLUMNNO. Unlike the other loaders, this query is not logged when isPrintSql
		// is on.
		sb.append("select * from YGRIDCOLUMN where BOID=? order by COLUMNNO");
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sb.toString(), new Object[]{businessObject.getBoId()});
		for (Map map : rowList) {
			GridColumn gridColumn=new GridColumn();
			ExBeanUtils.setBeanValueFromMap(gridColumn, map);
			Property property=new Property();
			Method method =new Method();
			
			// The ids are read from the raw row map, not from the mapped gridColumn, and are cast
			// to String.
			String propertyId = (String)map.get("PROID");
			String methodId=(String)map.get("MEDID");
			
			// The property and method are resolved through the business object's own collections,
			// so they must have been attached by getBusinessObject beforehand.
			property = businessObject.getPropertyById(propertyId);//反向维护关系
			method = businessObject.getMethodById(methodId);//反向维护关系
			
			gridColumn.setProperty(property);
			gridColumn.setMethod(method);
			
			gridColumn.setBusinessObject(businessObject);
			gridColumns.add(gridColumn);
		}
		
		return gridColumns;
	}
	
	/**
	 * 取得grid工具栏<p>
	 * 根据YGRIDTOOLBAR的BOID：YBUSINESSOBJECT的BOID<br>
	 * @param businessObject 业务对象
	 * @return 工具栏对象集合
	 */
	private Set<GridToolbar> getGridToolbar(BusinessObject businessObject){
		Set<GridToolbar> gridToolbars = new LinkedHashSet<GridToolbar>();
		// Toolbar entries keep the ORDERNO order of the query.
		String sql = "select t.* from YGRIDTOOLBAR t where t.BOID=? order by t.ORDERNO";
		if(isPrintSql)
			log.debug("取得grid工具栏："+sql);
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
		for (Map map : rowList) {
			GridToolbar gridToolbar = new GridToolbar();
			ExBeanUtils.setBeanValueFromMap(gridToolbar, map);
			Method method =new Method();
			String methodId=(String)map.get("MEDID");
			// The linked method is resolved from the business object's already attached methods
			// using the row's MEDID.
			method = businessObject.getMethodById(methodId);//反向维护关系
			gridToolbar.setMethod(method);
			gridToolbar.setBusinessObject(businessObject);
			gridToolbars.add(gridToolbar);
		}
		
		return gridToolbars;
	}
	
	
	/**
	 * 取得form列配置<p>
	 * 根据YFORMCOLUMN的BOID：YBUSINESSOBJECT的BOID<br>
	 * @param businessObject 业务对象
	 * @return FormColumn集合
	 */
	private Set<FormColumn> getFormColumn(BusinessObject businessObject){
		Set<FormColumn> formColumns = new LinkedHashSet<FormColumn>();
		// Sorted by ROWNO, then COLUMNNO, then VISIBILITY. The LinkedHashSet keeps that layout
		// order.
		String sql = "select t.* from YFORMCOLUMN t where t.BOID=? order by t.ROWNO,t.COLUMNNO,t.VISIBILITY";
		if(isPrintSql)
			log.debug("取得form列配置："+sql);
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
		for (Map map : rowList) {
			FormColumn formColumn=new FormColumn();
			ExBeanUtils.setBeanValueFromMap(formColumn, map);
			// The PROID lookup depends on properties already being attached to businessObject.
			formColumn.setProperty(businessObject.getPropertyById((String)map.get("PROID")));//反向维护关系
			formColumn.setBusinessObject(businessObject);
			formColumns.add(formColumn);
		}
		
		return formColumns;
	}

	/**
	 * 取得FormToolbar<p>
	 * 根据YFORMTOOLBAR的BOID：YBUSINESSOBJECT的BOID<br>
	 * @param businessObject 业务对象
	 * @return FormToolbar 集合
	 */
	private Set<FormToolbar> getFormToolbar(BusinessObject businessObject){
		Set<FormToolbar> formToolbars = new LinkedHashSet<FormToolbar>();
		// There is no ORDER BY here, so toolbar order is whatever the database returns.
		String sql = "select t.* from YFORMTOOLBAR t where t.BOID=?";
		if(isPrintSql)
			log.debug("取得form工具栏："+sql);
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
		for (Map map : rowList) {
			FormToolbar formToolbar =new FormToolbar();
			ExBeanUtils.setBeanValueFromMap(formToolbar, map);
			Method method =new Method();
			String methodId=(String)map.get("MEDID");
			// MEDID is resolved against the business object's already attached methods.
			method = businessObject.getMethodById(methodId);//反向维护关系
			formToolbar.setMethod(method);
			formToolbar.setBusinessObject(businessObject);
			formToolbars.add(formToolbar);
		}
		
		return formToolbars;
	}
	
	/**
	 * 取得业务对象关联信息<p>
	 * 根据YRELATIONSHIP的BOID：YBUSINESSOBJECT的BOID<br>
	 * @param businessObject 业务对象
	 * @return Relationship集合
	 */
	private Set<Relationship> getRelationship(BusinessObject businessObject){
		Set<Relationship> relationships = new LinkedHashSet<Relationship>();
		String sql = "select t.* from YRELATIONSHIP t where t.BOID=?";
		if(isPrintSql)
			log.debug("取得业务对象关联协作对象："+sql);
		
		// Relationship rows are copied as they are, with only the parent link added.
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
		for (Map map : rowList) {
			Relationship relationship =new Relationship();
			ExBeanUtils.setBeanValueFromMap(relationship, map);
			relationship.setBusinessObject(businessObject);
			relationships.add(relationship);
		}
		
		return relationships;
	}
	
	
	/**
	 * 取得授权字段<p>
	 * 根据YBOAUTHFIELDS的BOID：YBUSINESSOBJECT的BOID<br>
	 * @param businessObject 业务对象
	 * @return BoAuthorizedField集合
	 */
	private Set<BoAuthorizedField> getBoAuthorizedField(BusinessObject businessObject){
		Set<BoAuthorizedField> boAuthorizedFields = new LinkedHashSet<BoAuthorizedField>();
		String sql = "select t.* from YBOAUTHFIELDS t where t.BOID=?";
		if(isPrintSql)
			log.debug("取得业务对象授权属性："+sql);
		
		// Each authorized-field row is mapped and linked back to the business object.
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
		for (Map map : rowList) {
			BoAuthorizedField boAuthorizedField =new BoAuthorizedField();
			ExBeanUtils.setBeanValueFromMap(boAuthorizedField, map);
			boAuthorizedField.setBusinessObject(businessObject);
			boAuthorizedFields.add(boAuthorizedField);
		}
		
		return boAuthorizedFields;
	}
	
	/**
	 * 取得数据权限授权对象<p>
	 * 根据YCONFAUTHXOBJECT的BOID：YBUSINESSOBJECT的BOID<br>
	 * @param businessObject 业务对象
	 * @return ConfDataAUTHXobject 集合
	 */
	private Set<ConfDataAUTHXobject> getConfDataAUTHXobject(BusinessObject businessObject){
		Set<ConfDataAUTHXobject> confDataAUTHXobjects = new LinkedHashSet<ConfDataAUTHXobject>();
		String sql = "select t.* from YCONFAUTHXOBJECT t where t.BOID=?";
		if(isPrintSql)
			log.debug("取得数据权限对象："+sql);
		
		// Each data-authorization row is mapped and linked back to the business object.
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{businessObject.getBoId()});
		for (Map map : rowList) {
			ConfDataAUTHXobject confDataAUTHXobject = new ConfDataAUTHXobject();
			ExBeanUtils.setBeanValueFromMap(confDataAUTHXobject, map);
			confDataAUTHXobject.setBusinessObject(businessObject);
			confDataAUTHXobjects.add(confDataAUTHXobject);
		}
		
		return confDataAUTHXobjects;
	}
	
	/**
	 * 根据ID从业务对象的表中取得一个对象
	 * 
	 * @param businessObject 设计时的业务对象
	 * @param businessId 业务ID
	 * @return 业务实例对象
	 */
	public Object getBoInstance(BusinessObject businessObject, String businessId) {
		
		// Returns null when no row has this key and throws when several do. Only exactly one row
		// yields an instance.
		Object boInst = null;
		String tableName = businessObject.getTableName();
		// getPrimaryKeyProperty must return a property; its column name is upper-cased to build
		// the WHERE clause.
		String primaryKey = StringUtils.upperCase(businessObject.getPrimaryKeyProperty().getColumnName());
		StringBuffer sql = new StringBuffer();
		// The table and key column names are concatenated into the SQL text, and only businessId
		// is bound as a parameter. So businessObject must carry valid identifiers.
		sql.append("select * from ").append(StringUtils.upperCase(tableName));
		sql.append(" where ").append(primaryKey).append(" = ?");
		
		List<Map> list  = (List) this.getJdbcTemplate().queryForList(sql.toString(), new Object[]{businessId});
		if (list.size() > 1)
			throw new BusinessException("DP", "SYS0006E", tableName);
		if (list.size() == 1) {
			// The instance type comes from the business object's definition through
			// OutsideInterfaceUtils; its properties are then filled from the single row map.
			boInst = OutsideInterfaceUtils.newBusinessObjectInstance(businessObject);
	    	ExBeanUtils.setBeanValueFromMap(boInst,list.get(0));
		}
		return boInst;
	}
	
	/**
	 * 取得业务对象所有的父对象关联关系<p>
	 * 根据YPROPERTIES的SUBBONAME：业务对象的名称<br>
	 * @param boName 业务对象的名称
	 * @return BusinessObjectAttribute 集合
	 */
	public List<BusinessObjectAttribute> getParentBoAttributes(String boName){
		List<BusinessObjectAttribute> parentBoAttributes = new ArrayList<BusinessObjectAttribute>();
		StringBuffer sb = new StringBuffer();
		// Alias a is a property row anywhere whose SUBBONAME names this object, b is the business
		// object that owns it (the parent), and c is each key column of that parent.
		sb.append("select b.BONAME,a.SUBBORELTYPE,c.COLNAME,c.TABNAME as PARENTBOTABLENAME from YPROPERTIES a ");
		sb.append("left outer join YBUSINESSOBJECT b on a.BOID=b.BOID ");
		sb.append("left outer join YPROPERTIES c on b.BOID=c.BOID ");
		//父对象主键字段，排除MANDT
		sb.append("where a.SUBBONAME=?  and c.KEYFLAG='X' and c.COLNAME"+this.sqlSyntax.getNotEqual()+"'MANDT'");
		log.debug("取得业务对象所有的父对象关联关系:"+sb.toString());
		// There is one result row per parent key column. A parent with two non-MANDT key columns
		// gives two attributes for that parent.
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sb.toString(), new Object[]{boName});
		for (Map map : rowList) {
			BusinessObjectAttribute businessObjectAttribute=new BusinessObjectAttribute();
			// toString is called on each of the four selected values, so every one must be
			// non-null in the returned rows.
			businessObjectAttribute.setParentBusinessObjectName(map.get("BONAME").toString());
			businessObjectAttribute.setSubBusinessObjectName(boName);
			businessObjectAttribute.setSubBoRelType(map.get("SUBBORELTYPE").toString());
			businessObjectAttribute.setParentBoPrimaryKeyColumnName(map.get("COLNAME").toString());
			businessObjectAttribute.setParentBoTableName(map.get("PARENTBOTABLENAME").toString());
			parentBoAttributes.add(businessObjectAttribute);
		}
		return parentBoAttributes;
	}
	
	/**
	 * 判断该bo，是否有多个父节点，即是否是多父对象类型<br>
	 * 逻辑：统计SUBBONAME是本bo业务对象的YPROPERTIES记录数，多于一条则是多父对象类型<br>
	 * @param boName 业务对象的名称
	 * @return true:是多父对象类型。false:不是多父对象类型<br>
	 */
	public boolean boHaveManyParentBusinessObject(String boName){
		// Counts YPROPERTIES rows whose SUBBONAME is this object. For example, two referencing
		// rows give true, and one or none give false.
		boolean result = false;
		StringBuffer sb = new StringBuffer();
		sb.append("select count(*) from YPROPERTIES a ");
		sb.append("left outer join YBUSINESSOBJECT b on a.BOID=b.BOID ");
		sb.append("where a.SUBBONAME=?");
		
		// queryForInt returns the single count value; the outer join does not filter any
		// YPROPERTIES rows out.
		int n =getJdbcTemplate().queryForInt(sb.toString(), new Object[]{boName});
		if(n>1){
			result = true;
		}else{
			result = false;
		}
		return result;
	}
	
	
	/**
	 * 查询指定表的字段是否可以为空<p>
	 * 根据DBA_TAB_COLUMNS的NULLABLE<br>
	 * @param tableName 表名
	 * @param columnName 字段名称
	 * @return true:可以为空，false:不可以为空；<br>
	 */
	public boolean columnAllowNull(String tableName,String columnName){
		boolean result = false;
		StringBuffer sb = new StringBuffer();
		
		// Only Oracle is supported. MsSql and every other database type throw a BusinessException
		// before any query runs.
		if("MsSql".equals(DBTypeUtils.getDbType())){
			throw new BusinessException("还未实现MsSql版本功能，请联系BDP平台开发人员！");
		}else if("Oracle".equals(DBTypeUtils.getDbType())){
			// DBA_TAB_COLUMNS is Oracle's dictionary view. The names are compared exactly as
			// given, and Oracle stores unquoted identifiers in upper case.
			sb.append("select NULLABLE from  DBA_TAB_COLUMNS t where t.TABLE_NAME=? AND t.COLUMN_NAME=?");
			
		}else{
			throw new BusinessException("还未实现该数据库版本功能，请联系BDP平台开发人员！");
		}
		
		
		
		String vResult = "";
		
		List<String> rowList = getJdbcTemplate().queryForList(sb.toString(), new Object[]{tableName, columnName}, String.class);
		// No matching column returns false. Otherwise only the first row is used, and NULLABLE "Y"
		// in any case gives true while anything else gives false.
		if(rowList!=null&&rowList.size()>0){
			vResult = rowList.get(0);
			if(!StringUtils.isNullBlank(vResult)&&"Y".equalsIgnoreCase(vResult)){
				result = true;
			}else{
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * 修改表结构，字段的默认值为空<p>
	 * ALTER TABLE <o_table_name> MODIFY <column_name> null<br>
	 * ALTER TABLE <o_table_name> MODIFY <column_name> DEFAULT NULL
	 * @param tableName 表名
	 * @param columnName 字段名称
	 */
	public void alertTableColumnAllowNull(String tableName,String columnName){
		String strSql = "";
		String strSql1 = "";
		// As in columnAllowNull, only the Oracle branch builds statements; other database types
		// throw first.
		if("MsSql".equals(DBTypeUtils.getDbType())){
			throw new BusinessException("还未实现MsSql版本功能，请联系BDP平台开发人员！");
		}else if("Oracle".equals(DBTypeUtils.getDbType())){
			// The table and column names are concatenated into the DDL text, so callers must pass
			// valid identifiers.
			strSql = "ALTER TABLE "+tableName+" MODIFY "+columnName+" NULL";
			// The second statement resets the column default to NULL after the first has removed
			// the NOT NULL constraint.
			strSql1 = "ALTER TABLE "+tableName +" MODIFY " +columnName +" DEFAULT NULL";
			
		}else{
			throw new BusinessException("还未实现该数据库版本功能，请联系BDP平台开发人员！");
		}
		log.debug("修改表结构字段："+strSql);
		log.debug("修改表结构字段："+strSql1);
		// The two statements run in order. Oracle commits each DDL statement on its own, so if the
		// second fails, the first change stays applied.
		getJdbcTemplate().execute(strSql);
		getJdbcTemplate().execute(strSql1);
		
	}
	
}
