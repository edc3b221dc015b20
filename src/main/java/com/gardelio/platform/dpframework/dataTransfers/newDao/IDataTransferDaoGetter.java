/*
 * Supplies the DataTransferDao that data-transfer code runs its operations through.
 */
package com.gardelio.platform.dpframework.dataTransfers.newDao;

public interface IDataTransferDaoGetter {
	
	/**
	 * 获取数据传输Dao
	 * 
	 * @return 返回DataTransferDao数据移植类
	 */
	public DataTransferDao getDataTransferDao();
}
