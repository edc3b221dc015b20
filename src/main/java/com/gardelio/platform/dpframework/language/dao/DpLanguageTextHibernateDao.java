/*
 * Spring repository for DpLanguageText entities; every data operation is inherited, with the
 * generic base bound to DpLanguageText.
 */
package com.gardelio.platform.dpframework.language.dao;

import com.gardelio.platform.dpframework.language.domain.DpLanguageText;
import com.gardelio.platform.dpframework.languageGen.dao.DpLanguageTextHibernateDaoGen;

import org.springframework.stereotype.Repository;

@Repository
public class DpLanguageTextHibernateDao extends DpLanguageTextHibernateDaoGen<DpLanguageText>{

}
