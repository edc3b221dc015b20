/*
 * Looks up entries in language table T002 over plain JDBC, translating between ISO codes and
 * language codes or checking that an ISO code exists. All three lookups share one helper that
 * returns the first column value of the first row, trimmed, or null when nothing matches.
 */
package com.gardelio.platform.dpframework.language.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 语言表T002（SPRAS 语言代码，LAISO 语言ISO）JDBC操作
 */
@Repository
public class DpLanguageJdbcDao extends BaseJdbcDao {

	/**
	 * 根据语言ISO取得语言代码
	 * 
	 * @param languageIso 语言ISO，如ZH
	 * @return 语言代码（SPRAS），不存在时返回null
	 */
	public String getLanguageCodeByIso(String languageIso) {
		String sql = "select SPRAS from T002 where LAISO=?";
		return queryFirstString(sql, languageIso);
	}

	/**
	 * 根据语言代码取得语言ISO
	 * 
	 * @param languageCode 语言代码（SPRAS），如1
	 * @return 语言ISO（LAISO），不存在时返回null
	 */
	public String getLanguageIsoByCode(String languageCode) {
		String sql = "select LAISO from T002 where SPRAS=?";
		return queryFirstString(sql, languageCode);
	}

	/**
	 * 语言ISO是否存在
	 * 
	 * @param languageIso 语言ISO
	 */
	public boolean languageIsExist(String languageIso) {
		String sql = "select LAISO from T002 where LAISO=?";
		// Existence is judged by a non-null first value, so a matching row whose LAISO is null
		// counts as absent.
		return queryFirstString(sql, languageIso) != null;
	}

	@SuppressWarnings("unchecked")
	private String queryFirstString(String sql, String param) {
		List<String> list = getJdbcTemplate().queryForList(sql, new Object[] { param }, String.class);
		// A null list, an empty list and a null first value all give null; rows after the first
		// are ignored.
		if (list == null || list.isEmpty() || list.get(0) == null) {
			return null;
		}
		// Surrounding spaces are removed, so a stored value such as 'ZH ' comes back as 'ZH'.
		return list.get(0).trim();
	}

}
