/*
 * Reads and updates YADDRESSEE rows through JDBC. One overload resolves a message's recipients to
 * ids and display titles, each joined into a comma-separated string. The other overload returns
 * the raw recipient ids. setIsDeleted flags rows through bound IN parameters that
 * buildInPlaceholders builds from a comma-separated id list.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class AddresseeJdbcDao extends BaseJdbcDao {
	/**
	 * @Title:	getAddresseeByUserMessage
	 * @Description:  根据已发共享消息ID查询收件人
	 * @param userMessageId
	 * @return 
	 */
	@SuppressWarnings("unchecked")
	public String[] getAddresseeByUserMessage(String userMessageId) {
		String sql = "";
		// The union tags each source table with a type from '1' to '4'. A recipient matches only
		// when both the id and ADDRESSEETYPE agree, so an id shared by a user and a role resolves
		// to one title.
		sql += "SELECT D.ADDRESSEE,R.TITLE FROM YADDRESSEE D,(SELECT '1' AS TYPE,U.USERID AS ID,U.USERNAME AS TITLE FROM YUSER U UNION ALL ";
		sql += "SELECT '2' AS TYPE,G.USERGROUPID AS ID,G.USERGROUPNAME AS TITLE FROM YUSERGROUP G UNION ALL ";
		sql += "SELECT '3' AS TYPE,R.ROLEID AS ID,R.ROLENAME AS TITLE FROM YROLE R UNION ALL ";
		sql += "SELECT '4' AS TYPE,O.ORGANIZATIONID AS ID,O.ORGANIZATIONNAME AS TITLE FROM YORGANIZATION O) R ";
		sql += "WHERE R.ID = D.ADDRESSEE AND R.TYPE = D.ADDRESSEETYPE AND D.USERMESSAGEID = ?";
		List<String[]> AddresseeList = this.getJdbcTemplate().query(sql, new Object[]{userMessageId}, new AddresseeMapper());//共享消息流转范围
		// Starts as empty strings, so a message with no rows returns {"",""}. Rows (u1,T1) and
		// (g1,T2) give {"u1,g1","T1,T2"}.
		String[] addresseeInfo = new String[]{"",""};//共享消息流转范围的【id】和【标题】
		String tag = "";
		for(String[] addressee : AddresseeList){
			addresseeInfo[0] += tag+addressee[0];
			addresseeInfo[1] += tag+addressee[1];
			tag = ",";
		}
		return addresseeInfo;
	}
	
	protected class AddresseeMapper implements RowMapper{
		@Override
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			String[] addresseeInfo = new String[2];
			addresseeInfo[0] = rs.getString("ADDRESSEE");
			addresseeInfo[1] = rs.getString("TITLE");
			return addresseeInfo;
		}
	}
	/**
	 * @Title: setIsDeleted
	 * @Description: 至回收箱
	 * @param addresseeIds 
	 */
	public void setIsDeleted(String addresseeIds) {
		// Blank input returns before any SQL runs.
		if(StringUtils.isBlank(addresseeIds)){
			return;
		}
		List<Object> args = new ArrayList<Object>();
		String placeholders = buildInPlaceholders(addresseeIds, args);
		// split treats adjacent commas as one, so input such as ",," yields no ids. This guard
		// keeps an empty IN() from being sent.
		if(args.isEmpty()){
			return;
		}
		// Only rows with ADDRESSEETYPE '1' are flagged, even when other ids match.
		String sql = "UPDATE YADDRESSEE A SET ISDELETED = 'Y' WHERE A.ADDRESSEEID IN("+placeholders+") AND ADDRESSEETYPE = '1'";
		this.getJdbcTemplate().update(sql, args.toArray());
	}
	
	/**
	 * Fills args in step with the question marks, so the placeholder count always equals
	 * args.size().
	 */
	private static String buildInPlaceholders(String ids, List<Object> args) {
		StringBuilder placeholders = new StringBuilder();
		for(String id : StringUtils.split(ids, ",")){
			// Each piece is trimmed and then has its quotes removed: " 'a1'" becomes a1.
			String value = StringUtils.strip(StringUtils.trim(id), "'");
			if(placeholders.length() > 0){
				placeholders.append(",");
			}
			placeholders.append("?");
			args.add(value);
		}
		return placeholders.toString();
	}
	//根据ID查询收件箱
	public String[] getAddresseeByUserMessage(String userMessageId,boolean isOnlyAddressee) {
		String sql = "SELECT ADDRESSEE FROM YADDRESSEE WHERE USERMESSAGEID=?";
		List<String> addresseeList=this.getJdbcTemplate().queryForList(sql,new Object[]{userMessageId},String.class);
		// Returns ids in query order, or an empty array when the message has no rows.
		String[] addresseeArray=new String[]{};
		if(addresseeList!=null&&addresseeList.size()>0){
			addresseeArray=new String[addresseeList.size()];
			int i=0;
			for(String addressee:addresseeList){
				addresseeArray[i++]=addressee;
			}
			return addresseeArray;
		}else{
			return addresseeArray;
		}
	}
}
