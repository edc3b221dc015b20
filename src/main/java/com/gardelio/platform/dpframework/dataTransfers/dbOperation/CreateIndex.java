/*
 * Builds indexes through the shared dao for each table that getTables yields.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.util.StringUtils;

/**
 * 创建表索引的任务
 *
 */
public class CreateIndex extends AbstractTask{

	public void execute() {
		log.debug("开始'创建表索引'任务：");
		if (getTables()==null || getTables().size()==0){
			log.debug("没有要创建索引的表，任务结束");
			return ;
		}
		for (String tableName : getTables()){
			createTableIndex(tableName);
		}
	}
	
	/**
	 * Blank names return false without a dao call. An exception is caught and logged at debug, so
	 * one failing table never stops the rest.
	 */
	private boolean createTableIndex(String tableName){
		if (StringUtils.isNullBlank(tableName)) return false;
		try{
			dataTransferDao.createIndex(tableName);
			log.debug("创建表["+tableName+"]的索引成功");
			return true;
		}catch (Exception ex){
			log.debug("创建表["+tableName+"]的索引失败:"+ex.getMessage());
			return false;
		}
	}

}
