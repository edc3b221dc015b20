/*
 * Adds constraints through the shared dao to each table from getTables, one table at a time.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.util.StringUtils;

/**
 * 创建表约束的任务
 *
 */
public class CreateConstrain extends AbstractTask{

	public void execute() {
		log.debug("开始'创建表约束'任务：");
		if (getTables()==null || getTables().size()==0){
			log.debug("没有要创建约束的表，任务结束");
			return ;
		}
		for (String tableName : getTables()){
			createConstrains(tableName);
		}
	}
	
	/**
	 * Blank names return false without a dao call, and a failure is logged only at debug level.
	 * execute goes on with the next table whatever this returns.
	 */
	private boolean createConstrains(String tableName){
		if (StringUtils.isNullBlank(tableName)) return false;
		try{
			dataTransferDao.createConstrain(tableName);
			log.debug("创建表["+tableName+"]的约束成功");
			return true;
		}catch (Exception ex){
			log.debug("创建表["+tableName+"]的约束失败:"+ex.getMessage());
			return false;
		}
	}

}
