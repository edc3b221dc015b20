/*
 * Spring service for Position records that adds nothing beyond the generated base class apart from
 * its own logger.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManageGen.service.PositionServiceGen;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
* Position的Service类
*/
@Service
public class PositionService extends PositionServiceGen{

    @SuppressWarnings("unused")
	private Log log = LogFactory.getLog(this.getClass());
 
}
