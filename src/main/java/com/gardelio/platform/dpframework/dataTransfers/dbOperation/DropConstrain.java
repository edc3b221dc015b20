/*
 * Removes the constraints of every table from getTables and logs how many tables succeeded and how
 * many failed.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import java.util.List;

/**
 * 删除表约束任务
 *
 */
public class DropConstrain extends AbstractTask {

	public void execute() {
		List<String> list = getTables();
		log.debug("开始删除约束");
		int succ = 0;
		int err = 0;
		// A null list is tolerated and logs zero counts. Blank names are not filtered here and
		// reach the dao. Example: three tables with one failure log 2 succeeded and 1 failed.
		if (list!=null){
			for (String tableName : list) {
				if (dropConstrains(tableName)){
					succ++;
				}else{
					err++;
				}
			}
		}
		log.debug("成功删除"+succ+"张表的约束，失败"+err+"张");
	}

	private boolean dropConstrains(String tableName) {
		try{
			dataTransferDao.dropConstrains(tableName);
			log.debug("删除表["+tableName+"]的约束成功");
			return true;
		}catch (Exception ex){
			log.error("删除表["+tableName+"]的约束失败，原因:"+ex.getMessage());
			return false;
		}
	}

}
