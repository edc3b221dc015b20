/*
 * Service bean for dictionary value entries that adds nothing of its own to BaseService: it holds
 * the detail and row DAOs and plugs an optional AdvanceService into the base class. SapDictService
 * has it injected alongside its own DAOs.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.service;

import com.gardelio.platform.basicApp.sysConsole.dictionary.dao.SapDictDetailJdbcDao;
import com.gardelio.platform.basicApp.sysConsole.dictionary.dao.SapDictRowJdbcDao;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
* 类名: SapDictDetailService <br>
* 描述: 字典 service层
 */
@Service
public class SapDictDetailService extends BaseService {
	
	private Log log = LogFactory.getFactory().getLog(this.getClass());
	
	@Autowired
    private SapDictDetailJdbcDao sapDictDetailJdbcDao;
	
	@Autowired
    private SapDictRowJdbcDao sapDictRowJdbcDao;
	
	public SapDictDetailService() {
		
	}
	
    public void setSapDictDetailJdbcDao(SapDictDetailJdbcDao sapDictDetailJdbcDao) {
		this.sapDictDetailJdbcDao = sapDictDetailJdbcDao;
	}

	public void setSapDictRowJdbcDao(SapDictRowJdbcDao sapDictRowJdbcDao) {
		this.sapDictRowJdbcDao = sapDictRowJdbcDao;
	}

	/**
	 * With required=false, Spring calls this only if a bean named sapDictDetailAdvanceService
	 * exists, so the context still starts without one and the base class keeps whatever it had.
	 */
	@Override
    @Autowired(required = false)
    public void setAdvanceService(@Qualifier("sapDictDetailAdvanceService") AdvanceService advanceService) {
        super.setAdvanceService(advanceService);
    }
}
