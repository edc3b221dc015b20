/*
 * Recreates the views named by getTables: each is optionally dropped first (on by default) and
 * then created through the shared dao. Failures are logged at debug and do not stop the loop.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.util.StringUtils;

/**
 * 创建视图结构的任务
 *
 */
public class CreateView extends AbstractTask{
	/**
	 * 创建视图之前是否把原来的视图删掉
	 */
	private boolean dropOldView = true;
	
	public void execute() {
		log.debug("开始'创建视图'任务：");
		if (getTables()==null || getTables().size()==0){
			log.debug("没有要创建的视图，任务结束");
			return ;
		}
		for (String viewName : getTables()){
			createView(viewName);
		}
	}
	
	/**
	 * With dropOldView set, an exception from dropView also skips createView for that name,
	 * because both calls share one try block.
	 */
	private boolean createView(String viewName){
		if (StringUtils.isNullBlank(viewName)) return false;
		try{
			if (dropOldView){
				dataTransferDao.dropView(viewName);
			}
			dataTransferDao.createView(viewName);
			log.debug("创建视图["+viewName+"]成功");
			return true;
		}catch (Exception ex){
			log.debug("创建视图["+viewName+"]失败:"+ex.getMessage());
			return false;
		}
	}

	public void setDropOldView(boolean dropOldView) {
		this.dropOldView = dropOldView;
	}

	public boolean isDropOldView() {
		return dropOldView;
	}

}
