/*
 * Spring repository for the SearchHelp entity; its Hibernate access comes entirely from
 * BaseHibernateDao and it adds nothing.
 */
package com.gardelio.platform.dpframework.uicomponent.searchHelp.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.searchHelp.domain.SearchHelp;

import org.springframework.stereotype.Repository;

@Repository
public class SearchHelpHibernateDao extends BaseHibernateDao<SearchHelp> {

}
