/*
 * Service for UserSuperintend records that combines the DAO with LockService checks and optional
 * hooks around deletion. _get reads a record, or makes an empty one for a blank id, then asks
 * LockService for an access code and stores it on the entity; _getForEdit and _getEntityCopy reuse
 * that path. The advance service is injected only when a bean named userSuperintendAdvanceService
 * exists, so hook calls check for null.
 */
package com.gardelio.platform.basicApp.authManageGen.service;

import com.gardelio.platform.basicApp.authManage.dao.UserSuperintendHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.UserSuperintend;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class UserSuperintendServiceGen extends BaseService {
	protected Log log = LogFactory.getLog(getClass());

	@Autowired
	protected UserSuperintendHibernateDao userSuperintendHibernateDao;

	public void setUserSuperintendHibernateDao(
			UserSuperintendHibernateDao userSuperintendHibernateDao) {
		this.userSuperintendHibernateDao = userSuperintendHibernateDao;
	}

	@Autowired(required=false)
	public void setAdvanceService(@Qualifier("userSuperintendAdvanceService")AdvanceService advanceService) {
		super.setAdvanceService(advanceService);
	}

	/**
	 * Code "0" means no read access and aborts the call. Any other code is stored on the returned
	 * entity so _getForEdit can test it without a second LockService call.
	 */
	public UserSuperintend _get(String id) {
		UserSuperintend userSuperintend = new UserSuperintend();
		if (StringUtils.isNotBlank(id)) {
			userSuperintend = userSuperintendHibernateDao.get(id);
		}
		String operationType = LockService.lockBOData(userSuperintend);
		if ("0".equals(operationType)) {
			throw new LockException("DP", "SYS0013E");
		}
		userSuperintend.setOperationType(operationType);
		return userSuperintend;
	}

	/**
	 * Code "2" refuses editing, so a record can pass the read check in _get and still fail here.
	 */
	public UserSuperintend _getForEdit(String id) {
		UserSuperintend userSuperintend = _get(id);
		String operationType = userSuperintend.getOperationType();
		if ("2".equals(operationType)) {
			throw new LockException("DP", "SYS0012E");
		}
		return userSuperintend;
	}

	/**
	 * Only superintendId is cleared, so the copy carries every other property of the source, which
	 * must first pass the read lock check.
	 */
	public UserSuperintend _getEntityCopy(String id) {
		UserSuperintend userSuperintend = new UserSuperintend();
		UserSuperintend userSuperintendOld = _get(id);
		try {
			BeanUtils.copyProperties(userSuperintend, userSuperintendOld);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
		userSuperintend.setSuperintendId(null);
		return userSuperintend;
	}

	/**
	 * preDelete runs before the lock check. postDelete runs only after the DAO removal returns
	 * without throwing.
	 */
	public void _delete(UserSuperintend userSuperintend) {
		if (advanceService != null)
			advanceService.preDelete(userSuperintend);
		LockService.isBoInstanceLocked(userSuperintend, UserSuperintend.class);
		userSuperintendHibernateDao.remove(userSuperintend);
		if (advanceService != null)
			advanceService.postDelete(userSuperintend);
	}

	/**
	 * Null or empty input is a silent no-op here, not an error. An exception from one element
	 * stops the loop and leaves later elements in place.
	 */
	public void _deletes(Set<UserSuperintend> userSuperintends) {
		if (userSuperintends == null || userSuperintends.size() < 1) {
			return;
		}
		Iterator<UserSuperintend> it = userSuperintends.iterator();
		while (it.hasNext()) {
			UserSuperintend userSuperintend = it.next();
			_delete(userSuperintend);
		}
	}

}
