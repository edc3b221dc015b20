/*
 * Turns a named Spring bean that holds a list of tasks into a runnable chain, giving every task
 * one shared DataTransferDao pointed at the target data source.
 */
package com.gardelio.platform.dpframework.dataTransfers.dbOperation;

import com.gardelio.platform.dpframework.dataTransfers.DataTransfersException;
import com.gardelio.platform.dpframework.dataTransfers.newDao.DataTransferDao;
import com.gardelio.platform.dpframework.dataTransfers.newDao.OracleDataTransferDao;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class TaskChainBuilder {
	
	/**
	 * 任务链构建者，由spring从配置文件中将任务链构建出来
	 * @param prototypeName 任务链原型名称
	 * @param targetDataSource 目标数据源,用来构造dao
	 */
	public static List<Task> buildTaskChain(String prototypeName, DataSource targetDataSource){
		// The bean must be a List; null or any other type ends in a DataTransfersException
		// carrying the prototype name. Elements are cast to Task unchecked, so a non-task element
		// fails in the loop with ClassCastException.
		Object obj = EasyApplicationContextUtils.getBeanByName(prototypeName);
		if (obj!=null && obj instanceof List){
			List<Task> prottypeList = (List<Task>)obj;
			JdbcTemplate targetJdbcTemplate = new JdbcTemplate (targetDataSource);
			// The dao comes from the "oracleDataTransferDao" bean when present, otherwise a new
			// OracleDataTransferDao. Either way its target JdbcTemplate is set before any task
			// receives it.
			DataTransferDao dataTransferDao = (DataTransferDao)EasyApplicationContextUtils.getBeanByName("oracleDataTransferDao");
			if (dataTransferDao==null) dataTransferDao = new OracleDataTransferDao();
			dataTransferDao.setTargetJdbcTemplate(targetJdbcTemplate);
			for (Task task : prottypeList){
				task.setDataTransferDao(dataTransferDao);
			}
			return prottypeList;
		}
		throw new DataTransfersException("DP", DataTransfersException.TaskChainNotFound, prototypeName);
	}
}
