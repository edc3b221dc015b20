/*
 * Spring service whose three lookups each pass their argument straight to DpLanguageJdbcDao and
 * return its answer unchanged, with no caching or checks of its own.
 */
package com.gardelio.platform.dpframework.language.service;

import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.language.dao.DpLanguageJdbcDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DpLanguageService extends BaseService {

	@Autowired
	private DpLanguageJdbcDao dpLanguageJdbcDao;

	/**
	 * Replaces the autowired DAO; without a call here, field injection supplies it.
	 */
	public void setDpLanguageJdbcDao(DpLanguageJdbcDao dpLanguageJdbcDao) {
		this.dpLanguageJdbcDao = dpLanguageJdbcDao;
	}

	public String getLanguageCodeByIso(String languageIso) {
		return dpLanguageJdbcDao.getLanguageCodeByIso(languageIso);
	}

	public String getLanguageIsoByCode(String languageCode) {
		return dpLanguageJdbcDao.getLanguageIsoByCode(languageCode);
	}

	public boolean isExist(String languageIso) {
		return dpLanguageJdbcDao.languageIsExist(languageIso);
	}

}
