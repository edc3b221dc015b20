/*
 * Serves dictionary lookups by passing each call straight to the injected DictionaryJdbcDao and
 * returning its result. The by-id, by-name, list-all and SAP methods let any DAO exception reach
 * the caller. The two data-loading methods instead catch any exception, log it with the
 * dictionary's Chinese and internal names, and return null. Callers of those two must therefore
 * handle a null list as meaning the load failed.
 */
package com.gardelio.platform.dpframework.uicomponent.dictionary.service;

import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.dictionary.dao.DictionaryJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.dictionary.domain.Dictionary;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;


@Service
public class DictionaryService extends BaseService{


	/**
	 * Built from the runtime class, so a subclass logs under its own name.
	 */
	private Log log = LogFactory.getLog(this.getClass());
    
    @Autowired
    private DictionaryJdbcDao dictionaryJdbcDao;

    /**
     * Lets the DAO be set by hand instead of through field injection.
     */
    public void setDictionaryJdbcDao(DictionaryJdbcDao dictionaryJdbcDao) {
		this.dictionaryJdbcDao = dictionaryJdbcDao;
	}

    public Dictionary queryDictionaryById(String dictionaryId) {
        return dictionaryJdbcDao.queryDictionaryById(dictionaryId);
    }

    public Dictionary queryDictionaryByDictName(String dictName) {
        return dictionaryJdbcDao.queryDictionaryByDictName(dictName);
    }

    public List<Dictionary> queryAllDictionaryInfo() {
        return dictionaryJdbcDao.queryAllDictionaries();
    }
    
    /**
     * Unlike the two loaders below, this has no try/catch, so a DAO failure reaches the caller.
     */
    public List querySAPDictionaryData() {
        List result = null;
        result = dictionaryJdbcDao.querySAPDictionaryData();
        return result;
    }

    public List querySignalDictionaryData(Dictionary dictionary) {
        List result = null;
        try {
            result = dictionaryJdbcDao.querySignalDictionaryData(dictionary);
        } catch (Exception ex) {
            // The message is built from the dictionary's names, so these getters run only when the
            // DAO call throws.
            log.error("字典表 " +
                                dictionary.getDictCnName() + "(" +
                                dictionary.getDictName() + ") 加载出错(" +
                                ex.getMessage() + ")，停止加载..");
        }
        // Still null when the DAO threw, so null here signals a failed load rather than an empty
        // dictionary.
        return result;
    }

     public List queryMutilDictionaryData(Dictionary dictionary) {
         List result = null;
         try {
             result = dictionaryJdbcDao.queryMutilDictionaryData(dictionary);
         } catch (Exception ex) {
             log.error("字典表 " +
                                 dictionary.getDictCnName() + "(" +
                                 dictionary.getDictName() + ") 加载出错(" +
                                 ex.getMessage() + ")，停止加载..");
         }
         // Same contract as the single-value loader: null means the DAO threw and the error was
         // logged.
         return result;
     }




}
