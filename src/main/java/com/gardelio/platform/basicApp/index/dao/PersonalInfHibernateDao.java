package com.gardelio.platform.basicApp.index.dao;

import com.gardelio.platform.basicApp.index.domain.PersonalInf;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 个人信息dao类.
 * </pre>
 *
 */
@Repository
public class PersonalInfHibernateDao extends BaseHibernateDao<PersonalInf> {
}
