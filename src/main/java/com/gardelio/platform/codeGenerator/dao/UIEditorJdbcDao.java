/*
 * Writes UI layout edits back to the form and grid column tables with plain JDBC updates keyed by
 * column id.
 */
package com.gardelio.platform.codeGenerator.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.StringUtils;

import org.springframework.stereotype.Repository;

/**
 * UIEditor Dao
 */
@Repository
public class UIEditorJdbcDao extends BaseJdbcDao {
	/**
	 * 更新YForConlumn表
	 * @param fproId
	 */
	public void updateFormColumn(String fproId, String rowNo, String columnNo, String isHeader, String visible, String uiType) {
		String sql = "update YFORMCOLUMN set ROWNO= ?,COLUMNNO=?,ISHEADER=?,VISIBILITY=?,UITYPE=? where FPROID=?";

		// Flags are stored as "X" for set and a single space for unset; any non-blank input,
		// whatever its text, becomes "X".
		isHeader = StringUtils.isNullBlank(isHeader) ? " " : "X";
		visible = StringUtils.isNullBlank(visible) ? " " : "X";

		log.debug("更新FormColumn:" + sql + ":" + rowNo + "," + columnNo + "," + isHeader + "," + fproId);
		
		// The argument order must follow the placeholders, with fproId last for the WHERE clause;
		// a fproId that matches no row updates nothing.
		this.getJdbcTemplate().update(sql, new Object[] { rowNo, columnNo, isHeader, visible, uiType, fproId });

	}
	
	/**
	 * 更新YGridConlumn表
	 * @param grdId
	 */
	public void updataGridColumn(String grdId,String columnNo) {
		// Only the column position changes; the other grid column fields keep their values.
		String sql = "update YGRIDCOLUMN set COLUMNNO=? where GRDID=?";
		this.getJdbcTemplate().update(sql, new Object[] {columnNo, grdId });
	}
}
