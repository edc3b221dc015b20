/*
 * Spring repository for DataTransfer entities that adds nothing and relies on BaseHibernateDao's
 * generic operations for that type.
 */
package com.gardelio.platform.dpframework.dataTransfers.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.dataTransfers.domain.DataTransfer;

import org.springframework.stereotype.Repository;

@Repository
public class DataTransferHibernateDao extends
        BaseHibernateDao<DataTransfer> {

}
