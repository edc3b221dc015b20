/*
 * Base for table tasks: it holds the shared DataTransferDao and decides which tables a subclass's
 * execute loop walks. getTables returns, by the all mode, every table in the target, every table
 * in the source, or the current ListFilter's list. Among the setters below, the last one called
 * wins.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.dataTransfers.newDao.DataTransferDao;
import com.gardelio.platform.dpframework.dataTransfers.newDao.IDataTransferDaoGetter;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 抽象任务
 *
 */
public abstract class AbstractTask implements Task,IDataTransferDaoGetter {
	protected Log log = LogFactory.getLog(getClass());
	protected DataTransferDao dataTransferDao;

	public void setDataTransferDao(DataTransferDao dataTransferDao) {
		this.dataTransferDao = dataTransferDao;
	}
	
	public DataTransferDao getDataTransferDao(){
		return dataTransferDao;
	}
	
	public static final int ALL_IN_TARGET = 1;
	public static final int ALL_IN_SOURCE = 2;
	public static final int NOT_ALL = 0;
	
	/**
	 * 是否处理目标或源数据库中的所有表
	 */
	private int all = NOT_ALL;
	
	private ListFilter listFilter;
	
	/**
	 * In the default NOT_ALL mode a list filter must already be set, because its list is returned
	 * as is, null included.
	 */
	public List<String> getTables(){
		switch (all){
		case ALL_IN_TARGET :
			return dataTransferDao.getAllTableInTarget();
		case ALL_IN_SOURCE :
			return dataTransferDao.getAllTableInSource();
		default :
			return listFilter.getList();
		}
	}
	
	public ListFilter getListFilter() {
		return listFilter;
	}

	public void setListFilter(ListFilter listFilter) {
		this.listFilter = listFilter;
	}

	/**
	 * Passing false resets to NOT_ALL even after setAllInSource(true), so that pair of calls ends
	 * with the filter list.
	 */
	public void setAllInTarget(boolean all) {
		if(all){
			this.all = ALL_IN_TARGET;
		}else{
			this.all = NOT_ALL;
		}
	}

	public void setAllInSource(boolean all) {
		if(all){
			this.all = ALL_IN_SOURCE;
		}else{
			this.all = NOT_ALL;
		}
	}

	public void setTableList(String tableList){
		setListFilter(new SimpleListFilter(tableList));
	}
	
	/**
	 * A blank filterSql is ignored and leaves any earlier filter, such as one from setTableList,
	 * in place. The filter is given this task rather than its dao, so the dao is read only when
	 * the list is fetched and may be set afterwards.
	 */
	public void setFilterSql(String filterSql){
		if(StringUtils.isNotBlank(filterSql)){
			CommonListFilter f = new CommonListFilter(this);
			f.setQuerySql(filterSql);
			setListFilter(f);
		}
	}
}
