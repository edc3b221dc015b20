/*
 * Reads system texts from table YSYSTEMTEXT with plain SQL, asking the query helpers inherited
 * from BaseJdbcDao to return each row as a SystemText.
 */
package com.gardelio.platform.dpframework.language.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.language.domain.SystemText;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @description 数据库Dao
 */
@Repository
public class SystemTextJdbcDao extends BaseJdbcDao {

	public List<SystemText> getAllSystemTexts() {

		String sql = "select * from YSYSTEMTEXT";
		return (List) _queryForList(sql, SystemText.class);
	}

	public List<SystemText> getSystemTextsByLang(String languageIso) {
		String sql = "select * from YSYSTEMTEXT where STLANGUAGE=?";
		return (List) _queryForList(sql, new Object[] {languageIso}, SystemText.class);
	}

	public SystemText getSystemText(String name, String languageIso) {
		String sql = "select * from YSYSTEMTEXT where STLANGUAGE=? and STNAME=?";
		// Bind values follow placeholder order, so languageIso comes before name even though the
		// method takes them the other way round.
		return (SystemText) _queryForObject(sql, new Object[] { languageIso, name }, SystemText.class);
	}
}
