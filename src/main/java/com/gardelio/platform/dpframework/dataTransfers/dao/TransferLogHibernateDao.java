package com.gardelio.platform.dpframework.dataTransfers.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.dataTransfers.domain.TransferLog;

import org.springframework.stereotype.Repository;

/**
 * 类描述：数据导出日志
 */
@Repository
public class TransferLogHibernateDao extends BaseHibernateDao<TransferLog>{
	
	

}
