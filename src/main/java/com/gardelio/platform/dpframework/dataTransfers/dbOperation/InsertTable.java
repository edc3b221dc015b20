/*
 * Copies data into each table from getTables by calling the dao's insert with one shared where
 * filter. Unless deleteData is false, it first deletes the table's existing rows.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

/**
 * 插入数据任务
 *
 */
public class InsertTable extends AbstractTask {
	/**
	 * 过滤表数据的where条件语句
	 */
	private String filterWhereSql;
	
	/**
	 * 是否在插入数据之前先删除
	 */
	private boolean deleteData = true;
	
	public void execute() {
		log.debug("开始'插入数据'任务：");
		if (getTables()==null || getTables().size()==0){
			log.debug("没有要插入数据的表，任务结束");
			return ;
		}
		for (String tableName : getTables()){
			insertTable(tableName);
		}
	}
	
	/**
	 * No exception is caught, so a failure on one table stops the whole task. The filter is null
	 * when never set, and blank names are not skipped.
	 */
	private void insertTable(String tableName){
		if (deleteData){
			dataTransferDao.delete(tableName);
		}
		dataTransferDao.insertTable(tableName, getFilterWhereSql());
	}

	public void setDeleteData(boolean deleteData) {
		this.deleteData = deleteData;
	}

	public boolean isDeleteData() {
		return deleteData;
	}

	public void setFilterWhereSql(String filterWhereSql) {
		this.filterWhereSql = filterWhereSql;
	}

	public String getFilterWhereSql() {
		return filterWhereSql;
	}

}
