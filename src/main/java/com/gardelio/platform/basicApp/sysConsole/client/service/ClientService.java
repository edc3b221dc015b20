/*
 * Manages Client records. Saves, updates and deletes go through the Hibernate DAO, each wrapped by
 * optional advanceService hooks before and after. The JDBC DAO handles the user check on delete
 * and the copying of a client's dpadmin setup. A delete is refused while the client still has
 * users, and a copy checks the target and then the source before anything is inserted.
 */
package com.gardelio.platform.basicApp.sysConsole.client.service;

import com.gardelio.platform.basicApp.sysConsole.client.dao.ClientHibernateDao;
import com.gardelio.platform.basicApp.sysConsole.client.dao.ClientJdbcDao;
import com.gardelio.platform.basicApp.sysConsole.client.domain.Client;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientService extends BaseService {
	private Log log = LogFactory.getFactory().getLog(this.getClass());
	@Autowired
	private ClientHibernateDao clientHibernateDao;
	@Autowired
	private ClientJdbcDao clientJdbcDao;

	public void setClientHibernateDao(ClientHibernateDao clientHibernateDao) {
		this.clientHibernateDao = clientHibernateDao;
	}

	public void setClientJdbcDao(ClientJdbcDao clientJdbcDao) {
		this.clientJdbcDao = clientJdbcDao;
	}

	// 更新实例数据到数据库
	public void _update(Client client) {
		// advanceService is inherited, and its hooks run only when it is set.
		if (null != advanceService) {
			advanceService.preSaveOrUpdate(client);
		}
		clientHibernateDao.saveOrUpdate(client);
		if (null != advanceService) {
			advanceService.postSaveOrUpdate(client);
		}
	}

	// 保存实例数据到数据库
	public void _save(Client client) {
		if (null != advanceService) {
			advanceService.preSaveOrUpdate(client);
		}
		// The ID is cleared after the pre-hook so saveOrUpdate always inserts a new row with a
		// generated ID, even when a caller passed one in.
		client.setClientId(null);
		clientHibernateDao.saveOrUpdate(client);
		if (null != advanceService) {
			advanceService.postSaveOrUpdate(client);
		}
	}

	/**
	 * 保存/更新 实例到数据
	 */
	public void _saveOrUpdate(Client client) {
		// A null or blank ID means a new record; anything else is treated as an update.
		if (StringUtils.isNullBlank(client.getClientId())) {
			_save(client);
		} else {
			_update(client);
		}
	}

	/**
	 * 通过Id获取实例
	 * 
	 * @param id
	 *            实例ID
	 */
	public Client _get(String id) {
		return clientHibernateDao.get(id);
	}

	/**
	 * 批量删除实例
	 * 
	 * @param clients
	 *            实例集合
	 */
	public void _deletes(Set<Client> clients) {
		// A null or empty set is rejected with I0001 before anything is deleted.
		if (clients == null || clients.size() < 1) {
			throw new BusinessException("DP", "I0001", new ArrayList());
		}
		Iterator<Client> it = clients.iterator();
		// Clients are deleted one at a time, and an exception from one stops the loop for the
		// rest.
		while (it.hasNext()) {
			Client client = it.next();

			_delete(client);
		}
	}

	/**
	 * 通过id批量删除实例
	 * 
	 * @param clientIds
	 *            实例id，多个id以逗号分隔
	 */
	public void _deletes(String clientIds) {
		if (StringUtils.isNullBlank(clientIds)) {
			throw new BusinessException("DP", "I0001", new ArrayList());
		}
		// For example, "a1,b2" leads to _delete("a1") and then _delete("b2").
		String[] ids = StringUtils.splitString(clientIds);

		for (int i = 0; i < ids.length; i++) {
			_delete(ids[i]);
		}
	}

	/**
	 * 删除实例
	 * 
	 * @param client
	 *            实例
	 */
	public void _delete(Client client) {
		if (null != advanceService) {
			// The pre-delete hook runs before the user check, so it also runs for deletions that
			// are then refused.
			advanceService.preDelete(client);
		}

		// Users are matched on clientNo, not clientId, because YUSER.MANDT holds the client
		// number.
		List<String> userIds = clientJdbcDao.getUserIdsForClient(client.getClientNo());
		if (userIds != null && userIds.size() > 0) {
			List params = new ArrayList();
			params.add(client.getClientDesc());
			params.add(client.getClientNo());
			// Message I0002 takes the description and then the number of the client that still has
			// users.
			throw new BusinessException("DP", "I0002", params);
		}
		
		this.clientHibernateDao.remove(client);
		if (null != advanceService) {
			advanceService.postDelete(client);
		}
	}

	/**
	 * 通过Id删除Client
	 * 
	 * @param clientId
	 *            实例ID
	 */
	public void _delete(String clientId) {
		// A blank ID is rejected with I0001 before the DAO is called.
		if (StringUtils.isNullBlank(clientId)) {
			throw new BusinessException("DP", "I0001", new ArrayList());
		}
		Client client = this.clientHibernateDao
				.load(clientId);

		_delete(client);
	}

	/**
	 * 复制客户端数据：将源客户端的DPAdmin用户及其角色复制到目标客户端
	 * 
	 * 目标客户端已存在DPAdmin用户，或源客户端缺少DPAdmin用户/角色时抛出业务异常
	 * 
	 * @param clientNo
	 *            源客户端号
	 * @param toClientNo
	 *            目标客户端号
	 */
	public void _copyClientData(String clientNo, String toClientNo) {
		String userId;
		String roleId;
		
		// The target is checked first: if it already has a dpadmin user, the copy stops with
		// I0003, which takes no parameters.
		userId=clientJdbcDao.getDPAdminUserIdForClient(toClientNo);
		if(userId!=null){
			List params = new ArrayList();
			throw new BusinessException("DP", "I0003", params);
		}
		
		// A source without a dpadmin user fails with I0004, naming the source client.
		userId=clientJdbcDao.getDPAdminUserIdForClient(clientNo);
		if(userId==null){
			List params = new ArrayList();
			params.add(clientNo);
			throw new BusinessException("DP", "I0004", params);
		}

		roleId=clientJdbcDao.getDPAdminRoleIdForUserId(userId);
		// A missing dp-all role reports the same I0004 code as a missing user.
		if(roleId==null){
			List params = new ArrayList();
			params.add(clientNo);
			throw new BusinessException("DP", "I0004", params);
		}

		// This is reached only when the target has no dpadmin and the source has both the user and
		// the role.
		clientJdbcDao.copyClientData(userId,roleId,toClientNo);
	}
}
