/*
 * Reads the per-language text rows of menu tree nodes from YMENUTREETEXT with plain JDBC and
 * copies each row into a MenuTreeText bean through ExBeanUtils. Single-node lookups treat exactly
 * one row as a hit and zero or several rows as no result. The menu-wide lookups select the nodes
 * through a subquery on YMENUTREE by MENUID. The two-language variant reuses the single-node
 * lookup once per source row to attach the target-language text and id.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.MenuTreeText;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class MenuTreeTextJdbcDao extends BaseJdbcDao{

	/**
	 * 根据nodeId和languageCode判断菜单树文本是否存在
	 * @param nodeId
	 * @param languageCode
	 * @return
	 */
	public boolean isExist(String nodeId,  String languageCode){
		boolean result = true;
		
		String strSql = "select count(*) from YMENUTREETEXT where NODEID = ? and LANGUAGE=?";
		Object[] params = new Object[]{nodeId,languageCode};
		// The row count alone decides the result, so duplicate rows for one node and language
		// still report true.
		int recordCount = this.getJdbcTemplate().queryForInt(strSql, params);
		
		if(recordCount > 0){
			result = true;
		}else{
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 通过nodeId，languageCode,取得菜单树文本
	 * @param nodeId
	 * @param languageCode
	 * @return
	 */
	public MenuTreeText getMenuTreeText(String nodeId, String languageCode){
		// A bean is built up front but is replaced by null unless exactly one row matches; callers
		// must check for null.
		MenuTreeText menuTreeText = new MenuTreeText();
		
		String sql = "select * from YMENUTREETEXT where NODEID = ? and LANGUAGE=?";
		log.debug("nodeId,取得菜单树节点文本："+sql);
		
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{nodeId, languageCode});
		if(rowList!=null && rowList.size() == 1){//取得一条记录
			Map map = rowList.get(0);
			ExBeanUtils.setBeanValueFromMap(menuTreeText, map);
		}else if(rowList!=null && rowList.size() > 1){//取得多条记录
			// Two or more rows for the same node and language are treated as inconsistent data: an
			// error is logged and null is returned rather than picking one row.
			menuTreeText = null;
			log.error(" 表YMENUTREETEXT出现脏数据！nodeId:" + nodeId);
		}else{//取得0条记录
			menuTreeText = null;
		}
		
		return menuTreeText;
	}
	
	/**
	 * 通过menuId,取得当前登陆语言下，菜单树文本
	 * @param menuId
	 * @param languageCode
	 * @return
	 */
	public List<MenuTreeText> getMenuTreeTexts(String menuId, String languageCode){
		List<MenuTreeText> menuTreeTexts = new ArrayList<MenuTreeText>();
		
		// Nodes of the menu are found by a subquery on YMENUTREE, so nodes with no text in the
		// requested language are simply absent from the list.
		String sql = "select * from YMENUTREETEXT where NODEID in (select NODEID from YMENUTREE where MENUID=?) and LANGUAGE=?";
		log.debug("nodeId,取得当前登陆语言下，菜单树文本："+sql);
		
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{menuId, languageCode});
		for(Map map:rowList){
			MenuTreeText menuTreeText = new MenuTreeText();
			ExBeanUtils.setBeanValueFromMap(menuTreeText, map);
			
			menuTreeTexts.add(menuTreeText);
		}
		
		return menuTreeTexts;
	}
	
	/**
	 * 通过menuId,取得源语言下菜单树文本，以及对应的目标语言菜单树文本
	 * @param menuId
	 * @param sourceLanguage
	 * @param targerLanguage
	 * @return
	 */
	public List<MenuTreeText> getMenuTreeText(String menuId, String sourceLanguage, String targerLanguage){
		//取得源语言下菜单树文本
		List<MenuTreeText> menuTreeTexts = new ArrayList<MenuTreeText>();
		
		// Only the source-language rows drive the list; a node with target text but no source text
		// is not returned.
		String sql = "select * from YMENUTREETEXT where NODEID in (select NODEID from YMENUTREE where MENUID=?) and LANGUAGE=?";
		log.debug("nodeId,取得当前登陆语言下，菜单树文本："+sql);
		
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{menuId, sourceLanguage});
		for(Map map:rowList){
			MenuTreeText menuTreeText = new MenuTreeText();
			ExBeanUtils.setBeanValueFromMap(menuTreeText, map);
			
			String nodeId = menuTreeText.getNodeId();//节点ID
			// One extra query per source row: a menu with 3 source-language nodes costs 1 + 3 = 4
			// queries.
			MenuTreeText targerLanguageMenuTreeText = this.getMenuTreeText(nodeId, targerLanguage);//目标语言文本
			// Empty strings are the defaults when the target lookup returns null (no row or
			// several rows), so callers always get a non-null text and id from these fields.
			String targerLanguageText = ""; //目标语言文本
			String targerLanguageMenuTreeTextId = "";//目标语言ID
			if(targerLanguageMenuTreeText!=null){
				targerLanguageText = targerLanguageMenuTreeText.getMenuTreeText();
				targerLanguageMenuTreeTextId = targerLanguageMenuTreeText.getMenuTreeTextId();
			}
			
			menuTreeText.setTargerLanguageMenuTreeText(targerLanguageText);
			menuTreeText.setTargerLanguage(targerLanguage);
			menuTreeText.setTargerLanguageMenuTreeTextId(targerLanguageMenuTreeTextId);
			
			menuTreeTexts.add(menuTreeText);
		}
		
		return menuTreeTexts;
	}
}
