/*
 * Loads the header of one dictionary domain by name, joining DD01L with its description from DD01T
 * in a fixed language code and with its TADIR entry. Only domains whose DEVCLASS appears among the
 * DOMVALUE_L values stored in DD07T under a fixed domain name are returned. get yields the mapped
 * row, or null when nothing matches.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.dao;

import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDict;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class SapDictJdbcDao extends BaseJdbcDao {

	public SapDict get(String id) {
		SapDict sapDict = new SapDict();
		
		StringBuilder sb = new StringBuilder();
		sb.append("select a.DOMNAME, a.DATATYPE, a.LENG, b.DDTEXT, c.DEVCLASS from DD01L a");
		sb.append(" left outer join DD01T b on a.DOMNAME = b.DOMNAME and b.DDLANGUAGE = '1'") ;
		sb.append(" left outer join TADIR c on a.DOMNAME = c.OBJ_NAME ");
		// Because the WHERE clause tests c.DEVCLASS, a domain with no TADIR match is dropped,
		// since a null DEVCLASS never satisfies IN.
		sb.append(" where c.DEVCLASS in (select DOMVALUE_L as DEVCLASS ");
		sb.append(" from DD07T where DD07T.DOMNAME = 'YDDEVCLASS') and a.DOMNAME=?");
		
		log.debug("取得字典表:"+id+","+sb.toString());
		
		List<SapDict> list = new ArrayList<SapDict>();
		list = this.getJdbcTemplate().query(sb.toString(), new Object[]{id}, new SapDictMapper());
		// With no match the result is null; with several rows, for example from multiple TADIR
		// entries, the first one is taken.
		if (list.size() > 0){
			sapDict = list.get(0);
		} else{
			sapDict = null;
		}
		
		return sapDict;
	}
	
	protected class SapDictMapper implements RowMapper{
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
			SapDict sapDict = new SapDict();
			sapDict.setDomName(rs.getString("DOMNAME"));
			sapDict.setDataType(rs.getString("DATATYPE"));
			sapDict.setDdText(rs.getString("DDTEXT"));
			sapDict.setDevClass(rs.getString("DEVCLASS"));
			sapDict.setLeng(rs.getString("LENG"));
			
			return sapDict;
		}
	}
	
}
