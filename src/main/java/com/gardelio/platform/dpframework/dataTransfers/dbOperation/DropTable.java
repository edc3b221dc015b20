/*
 * Drops every table named by getTables through the shared dao, skipping blank names.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.util.StringUtils;

/**
 * 删除表任务
 *
 */
public class DropTable extends AbstractTask {
	private ListFilter listFilter;

	public void execute() {
		log.debug("开始'删除表'任务：");
		if (getTables()==null || getTables().size()==0){
			log.debug("没有要删除的表，任务结束");
			return ;
		}
		for (String tableName : getTables()){
			dropTable(tableName);
		}
	}
	
	/**
	 * No exception is caught here, so a failing drop ends execute and the remaining tables are not
	 * dropped.
	 */
	private void dropTable(String tableName){
		if (StringUtils.isNullBlank(tableName)) return;
		log.debug("删除表["+tableName+"]");
		dataTransferDao.dropTable(tableName);
	}

}
