/*
 * Empty generic base over BaseHibernateDao; DpLanguageTextHibernateDao fixes its type parameter.
 */
package com.gardelio.platform.dpframework.languageGen.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

public class DpLanguageTextHibernateDaoGen<DpLanguageText> extends BaseHibernateDao<DpLanguageText>{

}
