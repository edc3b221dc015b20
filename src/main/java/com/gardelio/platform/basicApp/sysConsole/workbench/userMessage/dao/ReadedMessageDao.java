/*
 * Hibernate DAO for ReadedMessage; it adds nothing beyond what BaseHibernateDao supplies.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao;

import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.ReadedMessage;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

@Repository
public class ReadedMessageDao extends BaseHibernateDao<ReadedMessage>{

}
