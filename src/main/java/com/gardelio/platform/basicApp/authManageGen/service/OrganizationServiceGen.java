/*
 * Loads, locks, copies, deletes and saves Organization records, along with their OrgPersonnel
 * relations, and hands each saved record to the workflow engine. Reads go through _get, which asks
 * LockService for an operation type: "0" rejects the read, and _getForEdit also rejects "2".
 * Writes run between the optional advance service's pre and post hooks. _submitProcess and
 * _saveOrUpdate pick _save or _update by whether the organization id is blank. Deletion removes an
 * organization's relations before the organization itself.
 */
package com.gardelio.platform.basicApp.authManageGen.service;

import com.gardelio.platform.basicApp.authManage.dao.OrgPersonnelHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.OrganizationHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.OrgPersonnel;
import com.gardelio.platform.basicApp.authManage.domain.Organization;
import com.gardelio.platform.basicApp.authManage.service.OrgPersonnelService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * BO 机构表Service基类
 */
@Service
public class OrganizationServiceGen extends BaseService {

    protected Log log = LogFactory.getLog(getClass());
    /**
     * DAO for the organization rows; every read, save and removal of the organization itself goes
     * through it.
     */
    @Autowired
    protected OrganizationHibernateDao organizationHibernateDao;
    /**
     * Used in _delete to remove an organization's relation rows by organization id, and in _save
     * to store each relation before its organization.
     */
    @Autowired
    protected OrgPersonnelHibernateDao orgPersonnelHibernateDao;
    /**
     * Used only by _update, to delete the relations the page reports as removed.
     */
    @Autowired
    protected OrgPersonnelService orgPersonnelService;

    public void setOrganizationHibernateDao(
            OrganizationHibernateDao organizationHibernateDao) {
        this.organizationHibernateDao = organizationHibernateDao;
    }

    public void setOrgPersonnelHibernateDao(
            OrgPersonnelHibernateDao orgPersonnelHibernateDao) {
        this.orgPersonnelHibernateDao = orgPersonnelHibernateDao;
    }

    /**
     * Optional injection: with no bean named organizationAdvanceService, advanceService stays
     * null, so every hook call below is guarded.
     */
    @Override
    @Autowired(required=false)
	public void setAdvanceService(@Qualifier("organizationAdvanceService")AdvanceService advanceService) {
		super.setAdvanceService(advanceService);
	}

    public void setOrgPersonnelService(OrgPersonnelService orgPersonnelService) {
        this.orgPersonnelService = orgPersonnelService;
    }

    /**
     * 得到一个分离的对象
     * 
     * @param id
     *            主键
     * @return Organization
     */
    public Organization _getDetached(String id) {
        // A blank id such as "" or "  " skips the DAO and returns this empty Organization, which
        // still goes through the lock check.
        Organization organization = new Organization();
        if (StringUtils.isNotBlank(id)) {
            organization = organizationHibernateDao.getDetached(id);
        }

        // The returned operation type decides access: "0" throws here, and any other value is
        // stored on the entity so callers such as _getForEdit can test it.
        String operationType = LockService.lockBOData(organization);

        if ("0".equals(operationType)) {

            throw new LockException("DP", "SYS0013E");

        }

        organization.setOperationType(operationType);

        return organization;
    }

    /**
     * 得到一个受持久对象管理的对象
     * 
     * @param id
     *            主键
     * @return Organization
     */
	public Organization _get(String id) {
        // Same flow as _getDetached, but reads through the DAO's get instead of getDetached.
        Organization organization = new Organization();
        if (StringUtils.isNotBlank(id)) {
            organization = organizationHibernateDao.get(id);
        }

        String operationType = LockService.lockBOData(organization);

        if ("0".equals(operationType)) {

            throw new LockException("DP", "SYS0013E");

        }

        organization.setOperationType(operationType);

        return organization;
    }

    /**
     * 加载用于编辑的受持久对象管理的实例
     * 
     * @param id
     *            主键
     * @return Organization
     */
    public Organization _getForEdit(String id) {
        // _get has already rejected "0"; a record whose type is "2" can be read there but is
        // refused here for editing.
        Organization organization = _get(id);

        String operationType = organization.getOperationType();

        if ("2".equals(operationType)) {

            throw new LockException("DP", "SYS0012E");

        }

        return organization;
    }

    /**
     * 得到复制的 Organization
     * 
     * @param id
     *            主键
     * @return Organization
     */
    public Organization _getEntityCopy(String id) {
        Organization organization = new Organization();
        // Going through _get applies the lock check to the source record; a blank id copies an
        // empty Organization.
        Organization organizationOld = _get(id);

        try {
            // copyProperties(dest, orig) copies the old bean's properties onto the new one; no
            // field is cleared afterwards, so the organization id is copied too.
            BeanUtils.copyProperties(organization, organizationOld);
        } catch (IllegalAccessException e) {

            // The checked reflection exceptions are rethrown unchecked so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {

            throw new IllegalStateException(e);
        }

        return organization;
    }

    /**
     * 根据上下文查询Organization
     * 
     * @param queryCondition
     *            查询条件
     * 
     */
    public List _query(String queryCondition) {

        return null;
    }

    /**
     * 删除实例
     * 
     * @param organization
     * 
     */
    public void _delete(Organization organization) {
		// The pre-delete hook runs before the lock check and both removals.
		if(advanceService != null){  
			advanceService.preDelete(organization);  
		}  
		  
		// The existing ORM entity has to go before the relations so that the removals only start
		// after the lock check.
		LockService.isBoInstanceLocked(organization, Organization.class);
		// 先删除机构的人员关系（不留下指向已删机构的人员关系）
		orgPersonnelHibernateDao.deleteById("YORGPERSONNEL", "ORGANIZATIONID", organization.getOrganizationId());
        // Removed only after its relation rows, as the existing comment requires.
        organizationHibernateDao.remove(organization);
		if(advanceService != null){  
			advanceService.postDelete(organization);  
		}  
	}

    /**
     * 根据主键删除实例
     * 
     * @param organizationId
     * @param businessObject
     * 
     */
    public void _delete(String organizationId, BusinessObject businessObject) {

        // A blank id fails with SYS0008W, naming the organizationId property label taken from
        // businessObject.
        if (StringUtils.isNullBlank(organizationId)) {
            throw new BusinessException("DP", "SYS0008W",
                    businessObject.getBoPropertyText("organizationId"));
        }

        // Loading and delegating means single-id deletes get the same hooks, lock check and
        // relation removal as entity deletes.
        Organization organization = organizationHibernateDao
                .load(organizationId);

        _delete(organization);
    }

    /**
     * @param organizations
     * @param businessObject
     */
    public void _deletes(Set<Organization> organizations,
            BusinessObject businessObject) {

        // A null or empty set is an error, not a no-op.
        if (organizations == null || organizations.size() < 1) {

            throw new BusinessException("DP", "SYS0008W",
                    businessObject.getBoText());
        }

        Iterator<Organization> it = organizations.iterator();

        // Deletes run in iteration order; an exception from one stops the rest.
        while (it.hasNext()) {
            Organization organization = it.next();
            _delete(organization);

        }

    }

    /**
     * 根据多个主键删除
     * 
     * @param organizationIds
     * 
     */
    public void _deletes(String organizationIds, BusinessObject businessObject) {
        if (StringUtils.isNullBlank(organizationIds)) {
            throw new BusinessException("DP", "SYS0008W",
                    businessObject.getBoPropertyText("organizationId"));
        }

        // Each split id goes through _delete(String, BusinessObject), so a blank element throws
        // and stops the loop, after the earlier ids have already been passed on.
        String organizationIdArray[] = StringUtils.splitString(organizationIds);
        for (int i = 0; i < organizationIdArray.length; i++) {

            _delete(organizationIdArray[i], businessObject);

        }
    }

    /**
     * 根据页面提交保存或更新
     * 
     * @param organization
     * @param deletedOrgPersonnelSet
     * @param businessObject
     * 
     */
    public void _submitProcess(Organization organization,
            Set<OrgPersonnel> deletedOrgPersonnelSet,
            BusinessObject businessObject) {
    	
        String id = organization.getOrganizationId();
        // A blank id means a new record, for example an unsaved form; otherwise the existing
        // record is updated and removed relations are deleted.
        if (StringUtils.isNullBlank(id)) {
            _save(organization);
        } else {

            _update(organization, deletedOrgPersonnelSet, businessObject);
        }

        String taskId = organization.getWorkflowTaskId();
        
        // The id is read again because _save clears it before persisting, so the value read
        // earlier may no longer match.
        id = organization.getOrganizationId();
        
        // A non-empty task id signals the existing process instance; null or "" creates a new
        // instance and signals it.
        if (taskId != null && !"".equals(taskId)) {
            WorkflowService.signalProcessInstance(organization, id, null);
        } else {
            WorkflowService.createAndSignalProcessInstance(organization, id);
        }
    }

    /**
     * 更新organization，并删除已移除的机构人员
     * 
     * @param organization
     * @param deletedOrgPersonnelSet
     * @param businessObject
     * 
     */
    public void _update(Organization organization,
            Set<OrgPersonnel> deletedOrgPersonnelSet,
            BusinessObject businessObject) {
    	// Hook order: pre hook, save, deletion of removed relations, then post hook.
    	if(advanceService != null){  
			advanceService.preSaveOrUpdate(organization);  
		}  
		  
        organizationHibernateDao.saveOrUpdate(organization);

        // Skipped when there is nothing to delete, so the service is only called with at least one
        // relation.
        if (deletedOrgPersonnelSet != null && deletedOrgPersonnelSet.size() > 0) {

            orgPersonnelService._deletes(deletedOrgPersonnelSet,
                    businessObject);
        }

		if(advanceService != null){  
			advanceService.postSaveOrUpdate(organization);  
		}  
	}

    /**
     * 作为新记录保存organization
     * 
     * @param organization
     * 
     */
    public void _save(Organization organization) {
		// The pre hook sees the organization before its id is cleared.
		if(advanceService != null){  
			advanceService.preSaveOrUpdate(organization);  
		}
		// Clearing the id forces a new record even if the page submitted one.
		organization.setOrganizationId(null);			
		      
		
        Set<OrgPersonnel> orgPersonnelSet = organization.getOrgPersonnel();

        Iterator<OrgPersonnel> itOrgPersonnel = null;
        Set<OrgPersonnel> newOrgPersonnelSet = null;

        if (orgPersonnelSet != null) {
            newOrgPersonnelSet = new HashSet<OrgPersonnel>();
            itOrgPersonnel = orgPersonnelSet.iterator();
            // Each relation has its id cleared and is saved as a new row before the organization
            // is saved.
            while (itOrgPersonnel.hasNext()) {
                OrgPersonnel orgPersonnel = itOrgPersonnel.next();
                orgPersonnel.setOrgPersonnelId(null);
                orgPersonnelHibernateDao.saveOrUpdate(orgPersonnel);
            }
        }

        organizationHibernateDao.saveOrUpdate(organization);

        if (advanceService != null) {
            advanceService.postSaveOrUpdate(organization);
        }
    }

    /**
     * 按主键先验证后更新或保存
     * 
     * @param organization
     * 
     */
    public void _saveOrUpdate(Organization organization,
            Set<OrgPersonnel> deletedOrgPersonnelSet, BusinessObject businessObject) {

        // The same save/update choice as _submitProcess, without the workflow step.
        if (StringUtils.isNullBlank(organization.getOrganizationId())) {
            _save(organization);
        } else {
            _update(organization, deletedOrgPersonnelSet, businessObject);
        }

    }

}
