/*
 * Reads search-help configuration directly through JDBC, bypassing the Hibernate mappings.
 * getSearchHelpForDetail loads the DD30L header through getSearchHelp and returns null if there is
 * none. Otherwise it attaches the DD32S field rows and one DD30T text row. Field rows are joined
 * with DD04L and DD04T, and each row map is copied onto a SearchHelpDetail, a DataElement and a
 * DataElementText by ExBeanUtils. The field query uses the current language from LanguageService;
 * if it returns nothing, it is repeated with language code '1'. IsSearchHelp is a separate
 * count-based existence check.
 */
package com.gardelio.platform.dpframework.uicomponent.searchHelp.dao;

import com.gardelio.platform.bo.domain.DataElement;
import com.gardelio.platform.bo.domain.DataElementText;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.domain.SearchHelp;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.domain.SearchHelpDetail;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.domain.SearchHelpText;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class SearchHelpJdbcDao extends BaseJdbcDao {
	
	/**
	 * Returns null for a blank name, after logging an error, or for a name with no active header.
	 * Otherwise it returns the header with its details and text set. The details set may be empty
	 * and the text may be null when no rows match.
	 */
	public SearchHelp getSearchHelpForDetail(String shlpName){
		SearchHelp searchHelp = null;
		if(!StringUtils.isNullBlank(shlpName)){
			//取得主配置信息
			searchHelp = getSearchHelp(shlpName);
			// Returning here keeps the detail and text queries from running for a name that has no
			// header row.
			if(searchHelp==null){
				return null;
			}
			
			//取得详细配置信息
			Set<SearchHelpDetail> searchHelpDetails = getSearchHelpDetail(shlpName);
			
			//取得描述信息
			SearchHelpText searchHelpText = getSearchHelpText(shlpName);
			
			searchHelp.setSearchHelpDetails(searchHelpDetails);
			searchHelp.setSearchHelpText(searchHelpText);
			
		}else{
			log.error("取得包含详细信息的搜索帮助配置信息,shlpName参数为空！");
		}		
		return searchHelp;
		
	}
	
	/**
	 * Counts DD30L rows with AS4LOCAL 'A' for the name. Any nonzero count, for example 1, gives
	 * true, and 0 gives false.
	 */
	public Boolean IsSearchHelp( String shlpName){
		String sql = new StringBuilder(
				"select count(0) count ").append(
				"from DD30L a ").append(
				" where  AS4LOCAL='A' and a.SHLPNAME = ?").toString();
		log.debug(new StringBuilder("取得搜索帮助(").append(shlpName).append(")信息SQL：").append(
				sql).toString());
	
		BigDecimal count = getJdbcTemplate().queryForObject(sql,
				new Object[] { shlpName }, BigDecimal.class);
		// compareTo is used rather than equals because it ignores scale, so 0 and 0.00 both count
		// as zero.
		if(new BigDecimal("0").compareTo(count)!=0){
			return true;
		}else{
			return false;
		}
}
	
	/**
	 * Loads the header row with AS4LOCAL 'A' by copying every column of a matching row onto a new
	 * SearchHelp through ExBeanUtils. A blank name is rejected after logging and before any query
	 * runs.
	 */
	public SearchHelp getSearchHelp(String shlpName){		
		String sql = new StringBuilder(
				"select *	").append(
				"from DD30L a ").append(
				" where  AS4LOCAL='A' and a.SHLPNAME = ?").toString();
		log.debug(new StringBuilder("取得搜索帮助(").append(shlpName).append(")信息SQL：").append(
				sql).toString());
		SearchHelp searchHelp = null;
		if(StringUtils.isNullBlank(shlpName)){
			log.error("取得搜索帮助配置信息,shlpName参数为空！");
			return searchHelp;
		}
		// Each matching row becomes its own SearchHelp; when several match, only the first is
		// returned.
		List list = getJdbcTemplate().query(sql,
				new Object[] { shlpName },
				new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						SearchHelp searchHelp = new SearchHelp();
						ExBeanUtils.setBeanValueFromResultSet(searchHelp, rs);
						return searchHelp;
					}
				});
		//不存在时返回null，由调用方报"搜索帮助不存在"
		return list.isEmpty() ? null : (SearchHelp) list.get(0);
				
	}
	
	/**
	 * Reads the DD30T description with language code '1' fixed in the SQL, independent of
	 * LanguageService. Returns the first row mapped to a SearchHelpText, or null when there is
	 * none.
	 */
	private SearchHelpText getSearchHelpText(String shlpName){		
		String sql = new StringBuilder(
			"select *	").append(
			"from DD30T a ").append(
			" where  a.DDLANGUAGE='").append(
			"1").append(
			"' and a.SHLPNAME = ?").toString();
		log.debug(new StringBuilder("取得搜索帮助(").append(shlpName).append(")文本信息SQL：").append(
			sql).toString());
		List textList = getJdbcTemplate().query(sql,
			new Object[] { shlpName },
			new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum)
						throws SQLException {
					SearchHelpText searchHelpText = new SearchHelpText();
					ExBeanUtils.setBeanValueFromResultSet(searchHelpText, rs);
					return searchHelpText;
				}
			});
		return textList.isEmpty() ? null : (SearchHelpText) textList.get(0);
				
	}
	
	
	
	
	/**
	 * Builds the field list in SHLPSELPOS order, and the LinkedHashSet keeps that order for
	 * callers. DD04L's AS4LOCAL, DATATYPE, LENG and DECIMALS share names with DD32S columns, so
	 * only one value per repeated name survives in each row map. DD04L's SHLPNAME and SHLPFIELD
	 * are aliased to DSHLPNAME and DSHLPFIELD so they stay separate from DD32S's SHLPNAME.
	 */
	private Set<SearchHelpDetail> getSearchHelpDetail(String shlpName){		
		Set<SearchHelpDetail> searchHelpDetails = new LinkedHashSet<SearchHelpDetail>();
		String sql = new StringBuilder(
				"select  a.SHLPNAME ,a.FIELDNAME ,a.AS4LOCAL  ,a.FLPOSITION  ,a.ROLLNAME  ,a.SHLPINPUT  ,a.SHLPOUTPUT  ,a.SHLPSELPOS  ,a.SHLPSELDIS  ,a.SHLPLISPOS  ,a.SHLPUPPER  ,a.DEFAULTVAL  ,a.DEFAULTTYP  ,a.SQLTAB  ,a.INDEXNAME  ,a.DATATYPE  ,a.LENG  ,a.DECIMALS  ,a.ROLLCHANGE").append(//直接选择所需数据列		
				",b.AS4LOCAL,b.DATATYPE,b.LENG,b.DECIMALS,c.DDLANGUAGE,c.DDTEXT,b.SHLPNAME as DSHLPNAME,b.SHLPFIELD as DSHLPFIELD  ").append(//直接选择所需数据列		
				"from DD32S a,DD04L b,DD04T c   "). append(
				" where a.ROLLNAME=b.ROLLNAME and b.ROLLNAME=c.ROLLNAME and c.DDLANGUAGE='").append(
				LanguageService.getCurrentLangCode()).append(
				"' and a.SHLPNAME=?")
				.append(" order by a.SHLPSELPOS").toString();
		log.debug(new StringBuilder("取得搜索帮助(").append(shlpName).append(")详细信息SQL：").append(
				sql).toString());		 
        // These are inner joins, so a DD32S field whose ROLLNAME has no DD04L row, or no DD04T
        // text in the current language, is left out.
        List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[] { shlpName });
		//set attribute to DD32S
		for(Map map:rowList){
			SearchHelpDetail searchHelpDetail = new SearchHelpDetail();
				// One row map fills all three beans, so each bean takes whichever keys match its
				// properties. The data element's name and field are then set explicitly from the
				// aliased keys.
				ExBeanUtils.setBeanValueFromMap(searchHelpDetail, map);
				
				DataElement dataElement = new DataElement();
				ExBeanUtils.setBeanValueFromMap(dataElement, map);
				dataElement.setShlpName((String)map.get("DSHLPNAME"));
				dataElement.setShlpField((String)map.get("DSHLPFIELD"));
				
				DataElementText dataElementText = new DataElementText();
				ExBeanUtils.setBeanValueFromMap(dataElementText, map);
				// The text is attached to the data element and the data element to the detail, so
				// callers reach the field text through detail, then data element, then text.
				dataElement.setDataElementText(dataElementText);
				
				searchHelpDetail.setDataElement(dataElement);
				searchHelpDetails.add(searchHelpDetail);
		}
		// 若当前语言没有数据，则取语言代码为1的数据
		if(rowList.size()== 0){
			
			// The fallback runs only when the current-language query found no rows at all. It uses
			// the same SQL with language code '1', so the returned set never mixes rows from two
			// languages.
			sql = new StringBuilder(
					"select  a.SHLPNAME ,a.FIELDNAME ,a.AS4LOCAL  ,a.FLPOSITION  ,a.ROLLNAME  ,a.SHLPINPUT  ,a.SHLPOUTPUT  ,a.SHLPSELPOS  ,a.SHLPSELDIS  ,a.SHLPLISPOS  ,a.SHLPUPPER  ,a.DEFAULTVAL  ,a.DEFAULTTYP  ,a.SQLTAB  ,a.INDEXNAME  ,a.DATATYPE  ,a.LENG  ,a.DECIMALS  ,a.ROLLCHANGE").append(//直接选择所需数据列		
					",b.AS4LOCAL,b.DATATYPE,b.LENG,b.DECIMALS,c.DDLANGUAGE,c.DDTEXT,b.SHLPNAME as DSHLPNAME,b.SHLPFIELD as DSHLPFIELD  ").append(//直接选择所需数据列		
					"from DD32S a,DD04L b,DD04T c   "). append(
					" where a.ROLLNAME=b.ROLLNAME and b.ROLLNAME=c.ROLLNAME and c.DDLANGUAGE='").append(
					"1").append(
					"' and a.SHLPNAME=?")
					.append(" order by a.SHLPSELPOS").toString();
			 rowList = (List) getJdbcTemplate().queryForList(sql, new Object[] { shlpName });
			//set attribute to DD32S
			for(Map map:rowList){
				SearchHelpDetail searchHelpDetail = new SearchHelpDetail();
					ExBeanUtils.setBeanValueFromMap(searchHelpDetail, map);
					
					DataElement dataElement = new DataElement();
					ExBeanUtils.setBeanValueFromMap(dataElement, map);
					dataElement.setShlpName((String)map.get("DSHLPNAME"));
					dataElement.setShlpField((String)map.get("DSHLPFIELD"));
					
					DataElementText dataElementText = new DataElementText();
					ExBeanUtils.setBeanValueFromMap(dataElementText, map);
					dataElement.setDataElementText(dataElementText);
					
					searchHelpDetail.setDataElement(dataElement);
					searchHelpDetails.add(searchHelpDetail);
			}
			// Both branches return the same set, which is empty when neither language has any
			// rows.
			return searchHelpDetails;
		}else{
		   return searchHelpDetails;	
		}
		
		
	}
}
