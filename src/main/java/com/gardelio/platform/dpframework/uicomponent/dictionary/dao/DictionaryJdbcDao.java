/*
 * Reads dictionary configuration rows from YDICTCONF into Dictionary objects, and fetches
 * dictionary entry rows either from the SAP DD07T text table or from whatever table and columns a
 * Dictionary names. The configuration queries share fillDictionary, which copies each row's
 * trimmed column values onto a Dictionary. The entry queries return raw row maps from
 * queryForList. Their select list is built from a Dictionary's table and column names, such as
 * those loaded from YDICTCONF.
 */
package com.gardelio.platform.dpframework.uicomponent.dictionary.dao;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.dictionary.domain.Dictionary;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Repository;

/**
 * 
 * description：表字典Dao类
 *
 */
@Repository
public class DictionaryJdbcDao extends BaseJdbcDao {

	/**
	 * 查询所有的表字典
	 * 
	 * @return List<Dictionary>
	 */
	public List<Dictionary> queryAllDictionaries() {
		final List<Dictionary> dictList = new ArrayList<Dictionary>();
		String strSql = "select a.* from YDICTCONF a";
		// The callback runs once per result row and collects a new Dictionary each time, so an
		// empty table yields an empty list.
		getJdbcTemplate().query(strSql, new Object[] {}, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				Dictionary sysDict = new Dictionary();
				fillDictionary(sysDict, rs);
				dictList.add(sysDict);
			}
		});
		return dictList;
	}

	/**
	 * 查询SAP固定数据字典的列表数据集合
	 * 
	 * @return List
	 */
	public List querySAPDictionaryData() {
		// The aliases rename the columns: DOMVALUE_L comes back as VALPOS, and DDTEXT comes back
		// as DOMVALUE_L. Ordering uses the table's own VALPOS column, and only domains whose name
		// starts with YD are returned.
		String sql = "select DOMNAME,DOMVALUE_L as VALPOS,DDTEXT as DOMVALUE_L from DD07T t where DOMNAME like 'YD%' order by DOMNAME,t.VALPOS";
		return this.getJdbcTemplate().queryForList(sql);
	}

	/**
	 * 查询单表字典表条目
	 * 
	 * @param dictionary
	 *            Dictionary
	 * @return List
	 */
	public List querySignalDictionaryData(Dictionary dictionary) {
		String sql = "select ";
		// The code column, name column and table must be non-null because toUpperCase is called on
		// each. For code "id", name "name", group "grp" and table "t_x", the statement becomes
		// "select ID,NAME,GRP from T_X".
		sql += dictionary.getDictCodeColumn().toUpperCase() + "," + dictionary.getDictNameColumn().toUpperCase();
		
		// The group column is added only when it is non-blank, so each row map then has either two
		// or three keys.
		if (!StringUtils.isNullBlank(dictionary.getGroupColumn())) {
			sql += "," + dictionary.getGroupColumn().toUpperCase();
		}

		sql += " from " + dictionary.getDictTable().toUpperCase();
		return getJdbcTemplate().queryForList(sql);
	}

	/**
	 * 查询主从字典表数据（代码列、名称列、父列）
	 * 
	 * @param dictionary
	 *            Dictionary
	 * @return List
	 */
	public List queryMutilDictionaryData(Dictionary dictionary) {
		String sql = "select ";
		sql += dictionary.getDictCodeColumn().toUpperCase() + "," + dictionary.getDictNameColumn().toUpperCase();
		// Unlike the single-table query, the parent column is always selected, so it must be set.
		sql += "," + dictionary.getDictParentColumn().toUpperCase();
		sql += " from " + dictionary.getDictTable().toUpperCase();
		return this.getJdbcTemplate().queryForList(sql);
	}

	/**
	 * 查询单表字典表信息
	 * 
	 * @param dictionary
	 *            Dictionary
	 * @return List<Dictionary>
	 */
	public List<Dictionary> queryDictionaryInfo(final Dictionary dictionary) {
		final List<Dictionary> dictionaryList = new ArrayList<Dictionary>();
		// "where 1=1" lets every later filter be appended with " and ..." no matter which filters
		// come first.
		String strSql = "select a.* from YDICTCONF a where 1=1";
		List<Object> params = new ArrayList<Object>();
		// Each filter is applied only when its field is non-null and non-empty, so a Dictionary
		// with no fields set returns every configuration row.
		if (dictionary.getDictTable() != null && !"".equals(dictionary.getDictTable())) {
			strSql += " and a.DICT_TABLE = ?";
			params.add(dictionary.getDictTable());
		}
		if (dictionary.getDictCodeColumn() != null && !"".equals(dictionary.getDictCodeColumn())) {
			strSql += " and a.DICT_CODE_COLUMN = ?";
			params.add(dictionary.getDictCodeColumn());
		}
		if (dictionary.getDictNameColumn() != null && !"".equals(dictionary.getDictNameColumn())) {
			strSql += " and a.DICT_NAME_COLUMN = ?";
			params.add(dictionary.getDictNameColumn());
		}
		if (dictionary.getDictType() != null && !"".equals(dictionary.getDictType())) {
			strSql += " and a.DICT_TYPE = ?";
			params.add(dictionary.getDictType());
		}
		if (dictionary.getDictKeyColumn() != null && !"".equals(dictionary.getDictKeyColumn())) {
			strSql += " and a.DICT_KEY_COLUMN = ?";
			params.add(dictionary.getDictKeyColumn());
		}
		if (dictionary.getDictParentColumn() != null && !"".equals(dictionary.getDictParentColumn())) {
			strSql += " and a.DICT_PA_COLUMN = ?";
			params.add(dictionary.getDictParentColumn());
		}
		// Parameters are collected in the same order the placeholders are appended, which keeps
		// each value bound to its own column.
		this.getJdbcTemplate().query(strSql, params.toArray(), new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet rs) throws BusinessException {
				Dictionary dictionary = new Dictionary();
				fillDictionary(dictionary, rs);
				dictionaryList.add(dictionary);
			}
		});
		return dictionaryList;
	}

	/**
	 * 根据id查询单表字典表
	 * 
	 * @param dictionaryId
	 *            String
	 * @return Dictionary
	 */
	public Dictionary queryDictionaryById(String dictionaryId) {
		final Dictionary dictionary = new Dictionary();
		String strSql = "select a.* from YDICTCONF a where a.DICT_ID = ?";
		// The callback fills the same object for every matching row, so if several rows match, the
		// last one wins. If none match, the returned Dictionary has all fields unset and is never
		// null.
		this.getJdbcTemplate().query(strSql, new Object[] { dictionaryId }, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet rs) throws BusinessException {
				fillDictionary(dictionary, rs);
			}
		});
		return dictionary;
	}

	/**
	 * 根据字典名称查询单表字典
	 * 
	 * @param dictName
	 *            String
	 * @return Dictionary
	 */
	public Dictionary queryDictionaryByDictName(String dictName) {
		final Dictionary dictionary = new Dictionary();
		String strSql = "select a.* from YDICTCONF a where a.DICT_NAME = ?";
		// This follows the same rule as the id lookup: the last matching row wins, and no match
		// gives an empty Dictionary.
		this.getJdbcTemplate().query(strSql, new Object[] { dictName }, new RowCallbackHandler() {
			@Override
			public void processRow(ResultSet rs) throws BusinessException {
				fillDictionary(dictionary, rs);
			}
		});
		return dictionary;
	}

	/**
	 * Copies the current row into the given object and returns that same object. Column names are
	 * looked up by label, so callers must select every YDICTCONF column, as "a.*" does.
	 */
	public Dictionary fillDictionary(Dictionary dictionary, ResultSet rs) throws BusinessException {
		dictionary.setDictId(getColumnValue(rs, "DICT_ID"));
		dictionary.setDictTable(getColumnValue(rs, "DICT_TABLE"));
		dictionary.setDictName(getColumnValue(rs, "DICT_NAME"));
		dictionary.setDictCnName(getColumnValue(rs, "DICT_CN_NAME"));
		dictionary.setDictCodeColumn(getColumnValue(rs, "DICT_CODE_COLUMN"));
		dictionary.setDictNameColumn(getColumnValue(rs, "DICT_NAME_COLUMN"));
		dictionary.setDictType(getColumnValue(rs, "DICT_TYPE"));
		// Only types "1" and "2" get a display name. Any other type leaves dictTypeName untouched.
		if ("1".equals(dictionary.getDictType())) {
			dictionary.setDictTypeName("单表字典表");
		}
		if ("2".equals(dictionary.getDictType())) {
			dictionary.setDictTypeName("主从字典表");
		}
		dictionary.setDictKeyColumn(getColumnValue(rs, "DICT_KEY_COLUMN"));
		dictionary.setIsGroupDict(getColumnValue(rs, "IS_GROUP_DICT"));
		dictionary.setIsRomateDict(getColumnValue(rs, "IS_ROMATE_DICT"));
		dictionary.setDictParentColumn(getColumnValue(rs, "DICT_PA_COLUMN"));
		dictionary.setMemo(getColumnValue(rs, "MEMO"));
		dictionary.setGroupColumn(getColumnValue(rs, "GROUP_COLUMN"));
		dictionary.setCreator(getColumnValue(rs, "CREATOR"));
		dictionary.setCreateTime(getColumnValue(rs, "CREATE_TIME"));
		dictionary.setEditor(getColumnValue(rs, "EDITOR"));
		dictionary.setEditTime(getColumnValue(rs, "EDIT_TIME"));
		return dictionary;
	}

	/**
	 * A missing or unreadable column gives null instead of an exception, so fillDictionary never
	 * stops partway through a row.
	 */
	private String getColumnValue(ResultSet rs, String columnName) {
		try {
			return StringUtils.trim(rs.getString(columnName));
		} catch (SQLException e) {
			return null;
		}
	}
}
