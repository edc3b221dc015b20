/*
 * Spring service whose behavior comes wholly from AddressServiceGen; it adds only a
 * commons-logging Log built per instance in an initializer block.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManageGen.service.AddressServiceGen;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * 说明：地址业务控制类
 */
@Service
public class AddressService extends AddressServiceGen {
	private Log log;
	{
		LogFactory logFactory = org.apache.commons.logging.LogFactory
				.getFactory();
		log = logFactory.getLog(this.getClass());
	}
	
   
}
