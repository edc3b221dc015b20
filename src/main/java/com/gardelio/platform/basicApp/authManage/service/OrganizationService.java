/*
 * Adds lookup, save, update and recursive delete for organizations on top of the generated base
 * service. Saves and updates first store the organization, then store each OrgPersonnel link with
 * a cleared id, the organization's id and the Personnel found by its personnel id. That sequence
 * is wrapped in the optional advanceService pre and post hooks. createOrUpdateOrganization and
 * deleteOrganizationNode also fire BO events so listeners learn of each create, update or delete.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.OrganizationJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.OrgPersonnel;
import com.gardelio.platform.basicApp.authManage.domain.Organization;
import com.gardelio.platform.basicApp.authManage.domain.Personnel;
import com.gardelio.platform.basicApp.authManageGen.service.OrganizationServiceGen;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.core.event.BOEvent;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Organization的Service类
 */
@Service
public class OrganizationService extends OrganizationServiceGen {
	@SuppressWarnings("unused")
	private Log log = LogFactory.getLog(this.getClass());
	@Autowired
	private PersonnelService personnelService;
	@Autowired
	private OrganizationJdbcDao organizationJdbcDao;

	/**
	 * @param organizationJdbcDao
	 *            the organizationJdbcDao to set
	 */
	public void setOrganizationJdbcDao(OrganizationJdbcDao organizationJdbcDao) {
		this.organizationJdbcDao = organizationJdbcDao;
	}

	public void setPersonnelService(PersonnelService personnelService) {
		this.personnelService = personnelService;
	}

	/**
	 * A null or blank id returns null without touching the DAO.
	 */
	public Organization getDetached(String id) {
		Organization organization = null;
		if (StringUtils.isNullBlank(id)) {
			return organization;
		}
		return organizationHibernateDao.getDetached(id);
	}

	/**
	 * Same blank-id guard as getDetached, but loads through the DAO's get instead of getDetached.
	 */
	public Organization getOrganization(String id) {
		Organization organization = null;
		if (StringUtils.isNullBlank(id)) {
			return organization;
		}
		return organizationHibernateDao.get(id);
	}

	public JSONObject createOrUpdateOrganization(Organization organization) {
		JSONObject jo = new JSONObject();
		// The new-or-existing decision is taken before the save, since the id is read back after
		// it and the check would differ. For example, a blank id gives event type 1, while "42"
		// gives 3.
		boolean isSave = StringUtils.isNullBlank(organization.getOrganizationId());
		organizationHibernateDao.saveOrUpdate(organization);
		jo.put("organizationId", organization.getOrganizationId());

		// 事件类型：1 新增，3 更新
		fireBoEvent(new BOEvent<Organization>(isSave ? 1
				: 3, organization));
		return jo;
	}

	/**
	 * 根据ID删除树节点
	 * 
	 * @param organizationId
	 */
	public void deleteOrganizationNode(String organizationId) {
		// Deletes depth-first: each child subtree is removed, with its own events, before its
		// parent. A leaf therefore fires its delete event before the node above it.
		List<String> sonIdList = organizationJdbcDao
				.getIdByParent(organizationId);
		for (String id : sonIdList) {
			deleteOrganizationNode(id);
		}
		organizationHibernateDao.removeById(organizationId);

		// The record is already removed, so the event carries a fresh Organization holding only
		// the id.
		Organization organization = new Organization();
		organization.setOrganizationId(organizationId);
		// 事件类型：2 删除
		fireBoEvent(new BOEvent<Organization>(2, organization));
	}

	/**
	 * 更新Bo
	 * 
	 * @param organization
	 *            更新的对象
	 * @param deletedOrgPersonnelSet
	 *            由于更新而被删除的OrgPersonnel对象
	 * @param businessObject
	 *            业务对象
	 */
	@Override
	public void _update(Organization organization,
			Set<OrgPersonnel> deletedOrgPersonnelSet, BusinessObject businessObject) {
		if (advanceService != null) {
			this.advanceService.preSaveOrUpdate(organization);
		}
		/** **************OrgPersonnel*************** */
		Set<OrgPersonnel> orgPersonnelSet = organization.getOrgPersonnel();
		// The organization is stored before its links so each link can take the organization's id.
		this.organizationHibernateDao.saveOrUpdate(organization);
		Set<OrgPersonnel> newOrgPersonnelSet = null;

		if (orgPersonnelSet != null) {
			newOrgPersonnelSet = new HashSet<OrgPersonnel>();
			Iterator<OrgPersonnel> itOrgPersonnel = orgPersonnelSet.iterator();
			while (itOrgPersonnel.hasNext()) {

				OrgPersonnel orgPersonnel = itOrgPersonnel.next();
				// Clearing the id makes saveOrUpdate store every link as a new row. Links the
				// caller dropped are removed only through deletedOrgPersonnelSet.
				orgPersonnel.setOrgPersonnelId(null);// 删除OrgPersonnel的原有ID属性
				String positionid = orgPersonnel.getPersonnelid();
				Personnel personnel = personnelService._get(positionid);
				orgPersonnel.setPersonnel(personnel);

				orgPersonnel.setOrganizationId(organization.getOrganizationId());
				orgPersonnelHibernateDao.saveOrUpdate(orgPersonnel);

				
			}
		}

		// Removal goes through orgPersonnelService._deletes and is skipped for a null or empty
		// set.
		if (deletedOrgPersonnelSet != null
				&& deletedOrgPersonnelSet.size() > 0) {

			orgPersonnelService._deletes(deletedOrgPersonnelSet, businessObject);// 删除被更新删除的子对象OrgPersonnel

		}
		if (this.advanceService != null) {
			this.advanceService.postSaveOrUpdate(organization);
		}

	}

	/**
	 * 保存
	 * 
	 * @param organization
	 *            保存的对象
	 */
	@Override
	public void _save(Organization organization) {

		if (advanceService != null) {
			this.advanceService.preSaveOrUpdate(organization);
		}
		// The id is cleared so this path always inserts, even if the caller set one.
		organization.setOrganizationId(null);
		organizationHibernateDao.saveOrUpdate(organization);
		/** **************OrgPersonnel*************** */
		Set<OrgPersonnel> orgPersonnelSet = organization.getOrgPersonnel();
		Set<OrgPersonnel> newOrgPersonnelSet = null;
		if (orgPersonnelSet != null) {
			newOrgPersonnelSet = new HashSet<OrgPersonnel>();
			Iterator<OrgPersonnel> itOrgPersonnel = orgPersonnelSet.iterator();
			while (itOrgPersonnel.hasNext()) {

				OrgPersonnel orgPersonnel = itOrgPersonnel.next();
				orgPersonnel.setOrgPersonnelId(null);// 删除OrgPersonnel的原有ID属性
				
				String positionid = orgPersonnel.getPersonnelid();
				Personnel personnel = personnelService._get(positionid);
				orgPersonnel.setPersonnel(personnel);
				
				orgPersonnel.setOrganizationId(organization.getOrganizationId());
				orgPersonnelHibernateDao.saveOrUpdate(orgPersonnel);
			
				
			}
		}
		if (advanceService != null) {
			this.advanceService.postSaveOrUpdate(organization);
		}
	}

	/**
	 * 保存或者更新Bo
	 * 
	 * @param organization
	 *            保存或者更新的对象
	 * @param deletedOrgPersonnelSet
	 *            由于更新而被删除的OrgPersonnel对象
	 * @param businessObject
	 *            业务对象
	 */

	@Override
	public void _saveOrUpdate(Organization organization,
			Set<OrgPersonnel> deletedOrgPersonnelSet, BusinessObject businessObject) {
		// A blank id chooses the insert path, where deletedOrgPersonnelSet and businessObject are
		// not used.
		if (StringUtils.isNullBlank(organization.getOrganizationId())) {
			_save(organization);
		} else {
			_update(organization, deletedOrgPersonnelSet,businessObject);
		}

	}
}
