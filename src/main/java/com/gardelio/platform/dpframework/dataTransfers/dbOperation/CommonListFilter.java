/*
 * Supplies the table list by running a configured SQL query through the JdbcTemplate of the dao
 * its getter returns at call time, so each getList call runs the query again. Tasks call getTables
 * up to three times per execute.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.dataTransfers.newDao.IDataTransferDaoGetter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonListFilter implements ListFilter{
	protected Log log = LogFactory.getLog(getClass());

	private IDataTransferDaoGetter dataTransferDaoGetter;
	
	private String querySql;

	public CommonListFilter(IDataTransferDaoGetter dataTransferDaoGetter) {
		super();
		this.dataTransferDaoGetter = dataTransferDaoGetter;
	}

	/**
	 * Any exception, including from a missing getter, dao or query, is logged and yields an empty
	 * list. The finally block also turns a null result into an empty list, so callers never get
	 * null.
	 */
	public List getList() {
		List list = null;
		try{
			list = this.getDataTransferDaoGetter().getDataTransferDao().getJdbcTemplate().queryForList(querySql);
		}catch(Exception e){
			log.error(this.getClass().getSimpleName() + "执行查询语句[" + querySql + "]异常：" + e.getMessage());
		}finally{
			if(list == null)
				list = new ArrayList();
		}
		return list;
	}

	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	public String getQuerySql() {
		return querySql;
	}

	public void setDataTransferDaoGetter(IDataTransferDaoGetter dataTransferDaoGetter) {
		this.dataTransferDaoGetter = dataTransferDaoGetter;
	}

	public IDataTransferDaoGetter getDataTransferDaoGetter() {
		return dataTransferDaoGetter;
	}

}
