/*
 * Spring service implementing the framework's AdvanceService save and delete hooks. Each of the
 * four hooks ignores its domainObject and only prints a fixed message to standard output naming
 * its phase: before or after save-or-update, or before or after delete.
 */
package com.gardelio.platform.basicApp.authManage.exservice;

import com.gardelio.platform.dpframework.core.service.AdvanceService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * 说明：地址业务控制类扩展
 */
@Service
public class AddressAdvanceService implements AdvanceService {

	private Log log;
	{
		LogFactory logFactory = org.apache.commons.logging.LogFactory
				.getFactory();
		log = logFactory.getLog(this.getClass());
	}

	@Override
	public void postDelete(Object domainObject) {
		System.out.println("----扩展服务----删除后执行 ");
	}

	@Override
	public void postSaveOrUpdate(Object domainObject) {
		System.out.println("----扩展服务----保存后执行 ");
	}

	@Override
	public void preDelete(Object domainObject) {
		System.out.println("----扩展服务----删除前执行 ");
	}

	@Override
	public void preSaveOrUpdate(Object domainObject) {
		System.out.println("----扩展服务----保存前执行 ");
	}
}
