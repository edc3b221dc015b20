/*
 * Hibernate data access for Client entities, with every operation inherited from BaseHibernateDao
 * typed to Client.
 */
package com.gardelio.platform.basicApp.sysConsole.client.dao;

import com.gardelio.platform.basicApp.sysConsole.client.domain.Client;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

@Repository
public class ClientHibernateDao extends BaseHibernateDao<Client>{

}
