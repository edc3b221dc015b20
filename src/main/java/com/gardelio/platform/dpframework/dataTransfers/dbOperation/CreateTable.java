/*
 * Rebuilds table structures: for each table from getTables it optionally drops the old table,
 * creates the new one, then optionally adds indexes and constraints, all through the shared dao.
 * Failed tables are counted and reported once at the end at error level.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.util.StringUtils;

/**
 * 创建表结构的任务
 *
 */
public class CreateTable extends AbstractTask{
	/**
	 * 创建表之前是否把原来的表删掉
	 */
	private boolean dropOldTable = true;
	
	/**
	 * 创建表后是否要创建索引
	 */
	private boolean createIndex = true;
	
	/**
	 * 创建表后是否要创建约束
	 */
	private boolean createConstrain = true;
	
	public CreateTable(){
	}
	
	/**
	 * The comma-separated list goes to a SimpleListFilter. A later setTableList or non-blank
	 * setFilterSql replaces it, and the all-in modes bypass it.
	 */
	public CreateTable(String tableList){
		setListFilter(new SimpleListFilter(tableList));
	}

	public void execute() {
		log.debug("开始'创建表'任务：");
		if (getTables()==null || getTables().size()==0){
			log.debug("没有要创建的表，任务结束");
			return ;
		}
		// Example: for tables "a,b,c" where creating b throws, failed ends at 1 and one error line
		// is logged; a blank name in the list also counts as a failure.
		int failed = 0;
		for (String tableName : getTables()){
			if (!createTable(tableName)) failed++;
		}
		if (failed > 0){
			log.error("'创建表'任务有"+failed+"个表创建失败");
		}
	}
	
	/**
	 * The steps run in order and the first exception skips the rest for that table. A table that
	 * was created but whose index step throws still counts as failed, with the stack trace logged.
	 */
	private boolean createTable(String tableName){
		if (StringUtils.isNullBlank(tableName)) return false;
		try{
			if (dropOldTable){
				dataTransferDao.dropTable(tableName);
			}
			dataTransferDao.createTable(tableName);
			if (createIndex){
				dataTransferDao.createIndex(tableName);
			}
			if (createConstrain){
				dataTransferDao.createConstrain(tableName);
			}
			log.debug("创建表["+tableName+"]成功");
			return true;
		}catch (Exception ex){
			log.error("创建表["+tableName+"]失败:"+ex.getMessage(), ex);
			return false;
		}
	}

	public void setDropOldTable(boolean dropOldTable) {
		this.dropOldTable = dropOldTable;
	}

	public boolean isDropOldTable() {
		return dropOldTable;
	}

	public void setCreateIndex(boolean createIndex) {
		this.createIndex = createIndex;
	}

	public boolean isCreateIndex() {
		return createIndex;
	}

	public void setCreateConstrain(boolean createConstrain) {
		this.createConstrain = createConstrain;
	}

	public boolean isCreateConstrain() {
		return createConstrain;
	}

}
