/*
 * Empty generic base over BaseHibernateDao; DpLanguageHibernateDao fixes its type parameter.
 */
package com.gardelio.platform.dpframework.languageGen.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

public class DpLanguageHibernateDaoGen<DpLanguage> extends BaseHibernateDao<DpLanguage>{

}
