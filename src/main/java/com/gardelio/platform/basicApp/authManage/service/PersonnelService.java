/*
 * Spring service for personnel records that adds nothing beyond the generated base class apart
 * from its own logger.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManageGen.service.PersonnelServiceGen;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
* 人员档案的Service类
*/
@Service
public class PersonnelService extends PersonnelServiceGen{

    @SuppressWarnings("unused")
	private Log log = LogFactory.getLog(this.getClass());
 
}
