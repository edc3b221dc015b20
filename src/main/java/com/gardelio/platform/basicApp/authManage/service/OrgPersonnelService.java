/*
 * Spring service for OrgPersonnel records that adds nothing beyond the generated base class apart
 * from its own logger.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManageGen.service.OrgPersonnelServiceGen;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
* OrgPersonnel的Service类
*/
@Service
public class OrgPersonnelService extends OrgPersonnelServiceGen{

    @SuppressWarnings("unused")
	private Log log = LogFactory.getLog(this.getClass());
 
}
