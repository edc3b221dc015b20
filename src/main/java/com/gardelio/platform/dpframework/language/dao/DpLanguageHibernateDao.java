/*
 * Spring repository for DpLanguage entities; every data operation is inherited, with the generic
 * base bound to DpLanguage.
 */
package com.gardelio.platform.dpframework.language.dao;

import com.gardelio.platform.dpframework.language.domain.DpLanguage;
import com.gardelio.platform.dpframework.languageGen.dao.DpLanguageHibernateDaoGen;

import org.springframework.stereotype.Repository;

@Repository
public class DpLanguageHibernateDao extends DpLanguageHibernateDaoGen<DpLanguage>{

}
