package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.dataTransfers.newDao.DataTransferDao;

/**
 * 任务接口
 *
 */
public interface Task {
	/**
	 * 执行任务接口
	 */
	public void execute();
	
	/**
	 * 在任务执行前，必须要为任务设定数据迁移Dao
	 */
	public void setDataTransferDao(DataTransferDao dataTransferDao);
	
}
