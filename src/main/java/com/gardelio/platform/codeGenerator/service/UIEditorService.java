/*
 * Supplies the data for the form and grid layout editor and saves the edited layout back.
 * getInitFlexPara builds the JSON startup parameters. getFormData and getGridData look up a
 * business object by name, fail through AssertUtil when the name is blank or the object is absent,
 * and serialize its form or grid columns as JSON arrays of maps. updata parses the edited layout
 * from JSON strings and writes each entry through uiEditorJdbcDao. It then refreshes the cached
 * business object and its sub-objects in sysCachePool and runs BoConfigVerifyService.doVerify on
 * the reloaded object.
 */
package com.gardelio.platform.codeGenerator.service;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.domain.GridColumn;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.dao.UIEditorJdbcDao;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.core.SysCachePool;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.AssertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONString;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 动态表单编辑器的Service类
 * 
 */
@Service
public class UIEditorService extends BaseService{
	
	// 动态表单编辑器Jdbc数据访问层
	@Autowired
	private UIEditorJdbcDao uiEditorJdbcDao;
	
    /**
     * Cache of business objects; updata refreshes entries here after writing, so later
     * BusinessObjectService.getBusinessObject calls see the saved layout.
     */
    @Autowired
    private SysCachePool sysCachePool;
    

	/**
	 * 获得表单编辑器SWF启动时需要的参数
	 * 
	 * @return 编辑器SWF启动时需要的参数,JSON格式字符串
	 */
	public String getInitFlexPara(BusinessObject bo) {
		// 定义MAP
		Map<String, Object> para = new HashMap<String, Object>();
		// The editor gets the controller path and the business object name; bo must be non-null
		// because getBoName is called on it unchecked.
		para.put("baseURL", "UIEditorController.spr");
		para.put("boName", bo.getBoName());
		// 得到JSON格式字符串
		
		String str = JSONObject.fromObject(para).toString();
		log.debug("获得表单编辑器SWF启动参数:"+ str);
		return str;
	}

	/**
	 * 获得表单设计基本数据
	 * 
	 * @return 表单设计基本数据的JSON格式字符串
	 */
	public String getFormData(String boName) {
		// 检查参数
		AssertUtil.notNullBlank(boName, "业务对象名");
		// 取得 业务对象
		BusinessObject bo = BusinessObjectService.getBusinessObject(boName);
		// A missing business object fails here with message code SYS0032W and boName as its
		// argument, before any column is read.
		AssertUtil._notNull(bo, "SYS0032W", boName);

		// Calls the private overload taking a BusinessObject, then turns its list of maps into a
		// JSON array with one object per form column.
		return JSONArray.fromObject(getFormData(bo)).toString();		
	}

	/**
	 * 获得网格属性设置基本数据
	 * 
	 * @return 网格属性设置基本数据的JSON格式字符串
	 */
	public String getGridData(String boName) {
		// 检查参数
		AssertUtil.notNullBlank(boName, "业务对象名");
		// 取得 业务对象
		BusinessObject bo = BusinessObjectService.getBusinessObject(boName);
		AssertUtil._notNull(bo, "SYS0032W", boName);

		return JSONArray.fromObject(getGridData(bo)).toString();

	}

	/**
	 * 获得网格属性设置基本数据
	 * 
	 * @return 网格属性设置基本数据的列表
	 */
	private List<Object> getGridData(BusinessObject bo) {
		// One map per grid column, in the order bo.getGridColumns() returns them; an object with
		// no grid columns yields "[]".
		List<Object> gridData = new ArrayList<Object>();
		// 循环取得网格属性信息
		for (GridColumn gridColumn : bo.getGridColumns()) {
			// TreeMap keeps keys sorted, so each JSON object comes out as columnNo, grdId, label,
			// uiType, visible.
			Map<String, Object> columnData = new TreeMap<String, Object>();
			// 取得网格列ID
			columnData.put("grdId", gridColumn.getGrdId());
			// 取得显示文本
			columnData.put("label", BusinessObjectService.getBoPropertyText(bo, gridColumn.getPropertyName()));
			// 取得UI类型
			columnData.put("uiType", gridColumn.getUiType());
			// 取得列位置
			columnData.put("columnNo", gridColumn.getColumnNo());
			// 取得是否可见
			columnData.put("visible", gridColumn.getVisibility());
			// 加到结果集
			gridData.add(columnData);
		}
		// 返回结果集
		return gridData;
	}

	/**
	 * 获得表单设计基本数据
	 * 
	 * @return 表单设计基本数据的列表
	 */
	private List<Object> getFormData(BusinessObject bo) {
		List<Object> formData = new ArrayList<Object>();
		// 循环取得表单属性信息
		for (FormColumn formColumn : bo.getFormColumns()) {
			// TreeMap orders keys as columnNo, fproId, isHeader, label, rowNo, uiType, visible in
			// the serialized object.
			Map<String, Object> columnData = new TreeMap<String, Object>();
			// 取得表单属性ID
			columnData.put("fproId", formColumn.getFproId());
			// 取得显示文本
			columnData.put("label", BusinessObjectService.getPropertyText(formColumn.getProperty()));
			// 取得UI类型
			columnData.put("uiType", formColumn.getUiType());
			// 取得行号码
			columnData.put("rowNo", formColumn.getFormRowNo());
			// 取得列号码
			columnData.put("columnNo", formColumn.getFormColumnNo());
			// 取得是否可见
			columnData.put("visible", formColumn.getVisibility());
			//取得是否Header
			columnData.put("isHeader", formColumn.getIsHeader());
			// 加到结果集
			formData.add(columnData);
		}
		// 返回结果集
		return formData;
	}

	/**
	 * 保存表单设计参数
	 * 
	 * @param boName 业务对象名
	 * @param formDataPara 表单数据设计参数
	 * @param gridDataPara 网格属性设计参数
	 */
	public void updata(String boName,String formDataPara, String gridDataPara) {
		// Any parse or DAO failure is logged and rethrown as BusinessException SYS0020W, so the
		// cache refresh and verification below are skipped.
		try {
			// A blank form parameter skips only the form update; grid data is still processed.
			if (StringUtils.isNotBlank(formDataPara)) {
				// Wrapping the string in a JSONString makes JSONArray parse the raw text. The
				// anonymous class captures formDataPara, so it must not be reassigned in this
				// method.
				JSONArray jsonArray = JSONArray.fromObject(new JSONString(){
					public String toJSONString() {
						return  formDataPara;
					}
				});
				// Form data is read as nested arrays: rows, each holding column objects, e.g.
				// [[{"fproId":"1","rowNo":"1",...}]]. This is not the flat array getFormData
				// returns.
				List<List> list = JSONArray.toList(jsonArray, Map.class);
				// 循环更新表单布局信息
				for (Iterator<List> iterator = list.iterator(); iterator.hasNext();) {
					// 取得行数据
					List<Map> listMap = (List<Map>) iterator.next();
					for (Iterator<Map> iterator2 = listMap.iterator(); iterator2.hasNext();) {
						// All six keys must be present; a missing one makes toString throw
						// NullPointerException, which the catch below turns into SYS0020W.
						Map<String, Object> mapData = (Map<String, Object>) iterator2.next();
						// 保存表单属性
						uiEditorJdbcDao.updateFormColumn(mapData.get("fproId").toString(), mapData.get("rowNo").toString(), mapData.get("columnNo").toString(),
								mapData.get("isHeader").toString(),mapData.get("visible").toString(),mapData.get("uiType").toString());
					}
				}
			}
			
			if (StringUtils.isNotBlank(gridDataPara)) {
				JSONArray jsonArray = JSONArray.fromObject(new JSONString(){
					public String toJSONString() {
						return  gridDataPara;
					}
				});
				// Grid data is a flat array of column objects; only grdId and columnNo are stored,
				// and any label, uiType or visible values sent are ignored.
				List<Map> list = JSONArray.toList(jsonArray, Map.class);
				// 更新网格属性信息
				for (Iterator<Map> iterator = list.iterator(); iterator.hasNext();) {
					Map<String, Object> mapData = (Map<String, Object>) iterator.next();
					// 保存网格属性
					uiEditorJdbcDao.updataGridColumn(mapData.get("grdId").toString(), mapData.get("columnNo").toString());
				}
			}
		}catch(Exception ex){
			log.error(ex);
			throw new BusinessException(ex, "DP", "SYS0020W");
		}
		// The refresh runs after the writes, so the object re-read on the next line reflects the
		// new layout.
		sysCachePool.refreshBusinessObjectItem(boName);
    	BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
    	// Each sub business object's cache entry is refreshed too; a null or empty list skips
    	// this.
    	List<BusinessObject> subBusinessObject = businessObject.getSubBusinessObject();
    	if(subBusinessObject != null && subBusinessObject.size() > 0){
    		for(BusinessObject bo : subBusinessObject){
    			sysCachePool.refreshBusinessObjectItem(bo.getBoName());
    		}
    	}
    	// Verification runs on the reloaded configuration, after all caches are refreshed.
    	BoConfigVerifyService.doVerify(businessObject);

	}

	
	/**
	 * Setters let the DAO and cache be supplied without Spring autowiring.
	 */
	public void setUiEditorJdbcDao(UIEditorJdbcDao uiEditorJdbcDao) {
		this.uiEditorJdbcDao = uiEditorJdbcDao;
	}

	public UIEditorJdbcDao getUiEditorJdbcDao() {
		return uiEditorJdbcDao;
	}

	public void setSysCachePool(SysCachePool sysCachePool) {
		this.sysCachePool = sysCachePool;
	}
}
