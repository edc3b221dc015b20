/*
 * Walks foreign-key dependencies depth first: before handling a table, it handles each table that
 * the source dao reports as referenced. Tables in progress and tables finished are kept in two
 * sets that persist across calls on the same instance. Reaching a table still in progress means a
 * reference cycle and raises an exception.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.dataTransfers.DataTransfersException;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransfersJdbcDao;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 表创建者
 *
 */
public class TableCreater {

	private DataTransfersJdbcDao srcDao;
	private DataTransfersJdbcDao destDao;
	
	private Set<String> onCreatingTables = new HashSet<String>();
	private Set<String> createdTables = new HashSet<String>();
	
	public DataTransfersJdbcDao getSrcDao() {
		return srcDao;
	}
	public void setSrcDao(DataTransfersJdbcDao srcDao) {
		this.srcDao = srcDao;
	}
	public DataTransfersJdbcDao getDestDao() {
		return destDao;
	}
	public void setDestDao(DataTransfersJdbcDao destDao) {
		this.destDao = destDao;
	}
	
	/**
	 * 处理一张表以及其外键关联的相关表，并记录为已创建
	 */
	public boolean createTable(String tableName) {
		// Marking the table before recursing is what detects cycles: if A references B and B
		// references A, createTable(A) reaches A again through B and throws.
		tableOnCreating(tableName);
		List<String> refTables = srcDao.getRefTables(tableName);// 获取表的外健关连表
		for (String refTable : refTables){
			if (!this.isAvailable(refTable)){// 如果没创建则创建之
				createTable(refTable);
			}
		}
		srcDao.getTableDDL(tableName, "TSC", null);
		List<String> ddls = srcDao.getIndexDDLInTable(tableName, null);
		for (String s : ddls){
		}
		tableCreated(tableName);
		return true;
	}
	
	/**
	 * Finished tables return true and are not handled again; unseen ones return false.
	 */
	private boolean isAvailable(String tableName){
		if (onCreatingTables.contains(tableName)) throw new DataTransfersException("DP","PDP0008E");
		if (createdTables.contains(tableName)) return true;
		return false;
	}

	private void tableOnCreating(String tableName) {
		onCreatingTables.add(tableName);
	}

	private void tableCreated(String tableName) {
		onCreatingTables.remove(tableName);
		createdTables.add(tableName);
	}

}
