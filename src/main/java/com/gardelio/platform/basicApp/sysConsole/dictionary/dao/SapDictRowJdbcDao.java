/*
 * Writes rows of the DD07L table through the inherited JdbcTemplate. insert takes its values from
 * a SapDictRow, and delete takes its key from a SapDictDetail, matching on domain name, value,
 * AS4LOCAL, VALPOS and AS4VERS. Like insert, delete uses no language column, so a single call
 * covers the row whatever language its DD07T texts have.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.dao;

import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDictDetail;
import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDictRow;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import org.springframework.stereotype.Repository;

@Repository
public class SapDictRowJdbcDao extends BaseJdbcDao {

	public void insert(SapDictRow sapDictRow) {
			String domName = sapDictRow.getDomName();
			String domValue_l = sapDictRow.getDomValue_l();
			String as4Local = sapDictRow.getAs4Local();
			String valPos = sapDictRow.getValPos();
			String as4vers = sapDictRow.getAs4Vers();
			String domValue_h = sapDictRow.getDomValue_h();
			String appVal = sapDictRow.getAppVal();
			StringBuilder sb = new StringBuilder();
			sb.append("insert into DD07L (DOMNAME, AS4LOCAL, VALPOS, AS4VERS, DOMVALUE_L, DOMVALUE_H, APPVAL) ");
			sb.append(" values " +
					"(?, ?, " +
					"?, ?, " +
					"?, ?, ?)");
			log.debug("插入SAP表DD07L数据："+sb.toString());
			// The arguments are ordered to match the column list, with the key parts first and
			// then the low value, high value and APPVAL.
			this.getJdbcTemplate().update(sb.toString(), new Object[]{domName, as4Local, valPos, as4vers, domValue_l, domValue_h, appVal});
	}

	public void update(SapDictDetail sapDictDetail) {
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
		// DOMVALUE_L must match as well as the key, so a row whose value was changed in the
		// meantime is left in place.
		sb.append("delete from DD07L where DOMNAME=? and DOMVALUE_L=?");
		sb.append(" and AS4LOCAL=? and VALPOS = ? and AS4VERS=?");
		log.debug("删除SAP表DD07L数据："+sb.toString());
		this.getJdbcTemplate().update(sb.toString(), new Object[]{domName, domValue_l, as4Local, valPos, as4vers});
	}
}
