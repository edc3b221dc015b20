/*
 * Reads and writes rows of the DD07T table through the inherited JdbcTemplate, with a single
 * SapDictDetail supplying every column value. A row is matched on DOMNAME, DDLANGUAGE, AS4LOCAL,
 * VALPOS and AS4VERS. getValPos finds the highest position already used for a domain, and isExist
 * checks whether a detail is already present. update changes DD07T and then the matching DD07L
 * row, while delete removes only the DD07T row.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.dao;

import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDictDetail;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class SapDictDetailJdbcDao extends BaseJdbcDao {
	
	/**
	 * 根据字典代码查找值位置
	 * @param domName 字典代码
	 * @return String 返回最大的值位置
	 */
	public String getValPos(String domName){
		String valPos = "";
		StringBuilder sb = new StringBuilder();
		// The descending order puts the largest VALPOS first, so among 0001, 0003 and 0002 the
		// first element is 0003.
		sb.append("select VALPOS from DD07T where DOMNAME = ? order by VALPOS desc");
		List<String> list = this.getJdbcTemplate().queryForList(sb.toString(), new Object[]{domName}, String.class);
		if(list != null && list.size() > 0){
			valPos = list.get(0);
		}else{
			// A domain with no rows yet reports "0000" rather than an empty string.
			valPos = "0000";
		}
		return valPos;
	}

	
	public boolean isExist(SapDictDetail sapDictDetail){
		boolean result = false;
		String ddText = sapDictDetail.getDdText();
		String domName = sapDictDetail.getDomName();
		String domValue_l = sapDictDetail.getDomValue_l();
		String ddLanguage = sapDictDetail.getDdLanguage();
		String as4Local = sapDictDetail.getAs4Local();
		String valPos = sapDictDetail.getValPos();
		String as4vers = sapDictDetail.getAs4Vers();
		
		StringBuilder sb = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		// Domain name and language always filter the count; the conditions added below are
		// appended only for non-blank values, and each one is paired with its argument so that
		// placeholders and args stay in the same order.
		sb.append("select count(*) from DD07T where  DOMNAME=? and DDLANGUAGE=?");
		args.add(domName);
		args.add(ddLanguage);
		if(StringUtils.isNotBlank(as4Local)){sb.append(" and AS4LOCAL=?");args.add(as4Local);}
		if(StringUtils.isNotBlank(valPos)){sb.append(" and VALPOS = ?");args.add(valPos);}
		if(StringUtils.isNotBlank(as4vers)){sb.append(" and AS4VERS=?");args.add(as4vers);}
		
		// If the same count comes back with a blank valPos, for example 3, the result is still
		// false.
		int recordCount = this.getJdbcTemplate().queryForInt(sb.toString(), args.toArray());
		//表中有数据, 并且valPos有值,才算是存在!
		if(recordCount > 0 && StringUtils.isNotBlank(valPos)){
			result = true;
		}else{
			result = false;
		}
		
		return result;
	}
	
	protected class SapDictDetailMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			SapDictDetail sapDictDetail = new SapDictDetail();
			
			
			return sapDictDetail;
			
		}
		
	}

	public void insert(SapDictDetail sapDictDetail) {
			String ddText = sapDictDetail.getDdText();
			String domName = sapDictDetail.getDomName();
			String domValue_l = sapDictDetail.getDomValue_l();
			String ddLanguage = sapDictDetail.getDdLanguage();
			String as4Local = sapDictDetail.getAs4Local();
			String valPos = sapDictDetail.getValPos();
			String as4vers = sapDictDetail.getAs4Vers();
			
			StringBuilder sb = new StringBuilder();
			// DOMVAL_LD and DOMVAL_HD are written as a single space literal rather than bound,
			// which leaves seven placeholders for seven arguments.
			sb.append("insert into DD07T (DOMNAME, DDLANGUAGE, AS4LOCAL, VALPOS, AS4VERS, DDTEXT, DOMVAL_LD, DOMVAL_HD, DOMVALUE_L) ");
			sb.append(" values " +
					"(?, ?, " +
					"?, ?, ?, ?, " +
					"' ', ' ', ?)");
			log.debug("插入SAP表DD07T数据："+sb.toString());
			// The arguments follow the column list order: the name, language and key parts first,
			// then DDTEXT and DOMVALUE_L last.
			this.getJdbcTemplate().update(sb.toString(), new Object[]{domName, ddLanguage, as4Local, valPos, as4vers, ddText, domValue_l});
	}

	public void update(SapDictDetail sapDictDetail) {
		String ddText = sapDictDetail.getDdText();
		String domName = sapDictDetail.getDomName();
		String domValue_l = sapDictDetail.getDomValue_l();
		String ddLanguage = sapDictDetail.getDdLanguage();
		String as4Local = sapDictDetail.getAs4Local();
		String valPos = sapDictDetail.getValPos();
		String as4vers = sapDictDetail.getAs4Vers();
		StringBuilder sb = new StringBuilder();
		// Only DDTEXT and DOMVALUE_L change; all five key columns must match exactly, and a null
		// in any of them matches no row under SQL equality.
		sb.append("update DD07T set DDTEXT = ? ,DOMVALUE_L=? where DOMNAME=? and  DDLANGUAGE=?");
		sb.append(" and AS4LOCAL=? and VALPOS = ? and AS4VERS=?");
		log.debug("更新SAP表DD07T数据："+sb.toString());
		this.getJdbcTemplate().update(sb.toString(), new Object[]{ddText, domValue_l, domName, ddLanguage, as4Local, valPos, as4vers});
		
		// The same value is then written to DD07L, matched on the same key minus the language, so
		// both tables carry the new DOMVALUE_L.
		StringBuilder sb1 = new StringBuilder();
		sb1.append("update DD07L set DOMVALUE_L=? where DOMNAME=?");
		sb1.append(" and AS4LOCAL=? and VALPOS = ? and AS4VERS=?");
		log.debug("更新SAP表DD07L数据："+sb1.toString());
		this.getJdbcTemplate().update(sb1.toString(), new Object[]{domValue_l, domName, as4Local, valPos, as4vers});
		
	}

	public void delete(SapDictDetail sapDictDetail) {
		String ddText = sapDictDetail.getDdText();
		String domName = sapDictDetail.getDomName();
		String domValue_l = sapDictDetail.getDomValue_l();
		String ddLanguage = sapDictDetail.getDdLanguage();
		String as4Local = sapDictDetail.getAs4Local();
		String valPos = sapDictDetail.getValPos();
		String as4vers = sapDictDetail.getAs4Vers();
		
		StringBuilder sb = new StringBuilder();
		// DOMVALUE_L is matched as well as the key, so the row is removed only if its value is
		// unchanged; DD07L is left to SapDictRowJdbcDao.
		sb.append("delete from DD07T where DOMNAME=? and DOMVALUE_L=? and DDLANGUAGE=?");
		sb.append(" and AS4LOCAL=? and VALPOS = ? and AS4VERS=?");
		log.debug("删除SAP表DD07T数据："+sb.toString());
		this.getJdbcTemplate().update(sb.toString(), new Object[]{domName, domValue_l, ddLanguage, as4Local, valPos, as4vers});
	}

}
