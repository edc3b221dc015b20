/*
 * Loads per-language menu texts from YMENUTEXT by menu ID and language code. The one-argument form
 * takes the current login language from LanguageService and delegates to the two-argument form,
 * which the three-argument form also reuses to look up a target language beside a source one. A
 * text comes back only when exactly one row matches; zero rows, or several rows (logged as an
 * error), give null.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.MenuText;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class MenuTextJdbcDao extends BaseJdbcDao {

	/**
	 * 取得当前登陆语言下的菜单文本
	 * 
	 * @param menuId
	 * @return menuText 如果取到菜单信息，则按当前语言的菜单文本信息返回，否则返回null
	 */
	public MenuText getMenuText(String menuId) {

		// 根据登陆语言代码，从yMenuText表中取得当前登陆用户语言下的，菜单文本内容。
		String languageCode = LanguageService.getCurrentLangCode();

		MenuText menuText = getMenuText(menuId, languageCode);

		return menuText;

	}

	/**
	 * 取得给定语言下的菜单文本
	 * 
	 * @param menuId
	 * @param languageCode
	 * @return menuText 如果取到菜单信息，则按给定语言的菜单文本信息返回，否则返回null
	 */
	public MenuText getMenuText(String menuId, String languageCode) {

		MenuText menuText = new MenuText();
		// 根据给定语言代码，从yMenuText表中取得菜单文本内容。

		String sql = "select * from YMENUTEXT where MENUID = ? and LANGUAGE = ?";
		log.debug(new StringBuilder("根据menuId,取得当前登陆语言下，菜单文本：").append(sql).toString());
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[] { menuId, languageCode });

		if (rowList != null && rowList.size() == 1) {

			Map map = rowList.get(0);
			ExBeanUtils.setBeanValueFromMap(menuText, map);

		} else if (rowList != null && rowList.size() > 1) {

			menuText = null;
			log.error(new StringBuilder(" 表YMENUTEXT出现脏数据！MenuId:").append(menuId).toString());

		} else {

			// 如果未取得当前语言的菜单文本，则返回null
			menuText = null;
		}

		return menuText;

	}

	/**
	 * 取得源语言下的菜单文本，并附带目标语言下的菜单文本
	 */
	public MenuText getMenuText(String menuId, String sourceLanguage,
			String targerLanguage) {

		MenuText menuText = new MenuText();

		// 根据源语言代码，从yMenuText表中取得菜单文本内容。
		String sql = "select * from YMENUTEXT where MENUID = ? and LANGUAGE = ?";

		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[] { menuId, sourceLanguage });

		// Only the source row decides the outcome: if it is missing or duplicated, null is
		// returned without looking at the target language.
		if (rowList != null && rowList.size() == 1) {

			Map map = rowList.get(0);
			ExBeanUtils.setBeanValueFromMap(menuText, map);
			
			String targerLanguageMenuText = "";
			String targerLanguageMenuTextId = "";
			
			// Going through the two-argument form means a missing or duplicated target row leaves
			// the target text and ID as empty strings instead of nulling the whole result.
			MenuText targermenuText = getMenuText(menuId, targerLanguage);
			if(targermenuText!=null){
				targerLanguageMenuText = targermenuText.getMenuText();
				targerLanguageMenuTextId = targermenuText.getMenuTextId();
			}
			
			
			
			menuText.setTargerLanguageMenuText(targerLanguageMenuText);
			menuText.setTargerLanguageMenuTextId(targerLanguageMenuTextId);
			// The target language code is set even when no target text was found.
			menuText.setTargerLanguage(targerLanguage);

		} else if (rowList != null && rowList.size() > 1) {

			menuText = null;
			log.error(new StringBuilder(" 表YMENUTEXT出现脏数据！MenuId:").append(
					menuId).toString());

		} else {

			// 如果未取得源语言菜单文本，则返回null
			menuText = null;
		}

		return menuText;

	}

}
