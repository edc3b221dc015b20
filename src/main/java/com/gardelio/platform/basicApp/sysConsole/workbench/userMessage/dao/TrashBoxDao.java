package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao;

import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.TrashBox;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * 回收箱dao
 */
@Repository
public class TrashBoxDao extends BaseHibernateDao<TrashBox>{

}
