/*
 * Hibernate DAO for ExcelTemplate rows that adds a lookup by business-object name and method name.
 */
package com.gardelio.platform.dpframework.uicomponent.excelTemplate.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.excelTemplate.domain.ExcelTemplate;

import java.util.List;

import org.springframework.stereotype.Repository;


@Repository
public class ExcelTemplateHibernateDao extends BaseHibernateDao<ExcelTemplate>{

	public List<ExcelTemplate> getExcelTemplateByBOName(String boName,String methodName){
		// Both positional parameters bind in order, boName then methodName; every matching row is
		// returned, so the caller picks which one to use.
		String hql = "from ExcelTemplate a where a.boName = ? and a.methodName= ?";
		List<ExcelTemplate> list =  this.getHibernateTemplate().find(hql, new String[]{boName,methodName});
		return list;
	}
}
