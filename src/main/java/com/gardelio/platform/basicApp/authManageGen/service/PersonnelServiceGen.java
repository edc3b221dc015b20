/*
 * Loads, locks, copies, deletes and saves Personnel records and hands submitted records to the
 * workflow engine. Reads use LockService's operation type: "0" blocks any read, and "2" also
 * blocks _getForEdit. Writes sit between the optional advance service's pre and post hooks. Saving
 * a new person clears the ids of the person, their address and their OrgPersonnel relations.
 * _saveOrUpdate also draws a personnel number when none is set.
 */
package com.gardelio.platform.basicApp.authManageGen.service;

import com.gardelio.platform.basicApp.authManage.dao.PersonnelHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.Address;
import com.gardelio.platform.basicApp.authManage.domain.OrgPersonnel;
import com.gardelio.platform.basicApp.authManage.domain.Personnel;
import com.gardelio.platform.basicApp.authManage.service.AddressService;
import com.gardelio.platform.basicApp.authManage.service.OrgPersonnelService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.uicomponent.number.service.NumberService;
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
 * 人员基本信息Service基类
 */
@Service
public class PersonnelServiceGen extends BaseService {

    protected Log log = LogFactory.getLog(getClass());
    /**
     * DAO for personnel rows; reads, saves and removals of the person go through it.
     */
    @Autowired
    protected PersonnelHibernateDao personnelHibernateDao;
    /**
     * Injected but not called by the methods here.
     */
    @Autowired
    protected AddressService addressService;
    /**
     * Used by _update to delete the OrgPersonnel relations reported as removed.
     */
    @Autowired
    protected OrgPersonnelService orgPersonnelService;

    public void setPersonnelHibernateDao(
            PersonnelHibernateDao personnelHibernateDao) {
        this.personnelHibernateDao = personnelHibernateDao;
    }

    /**
     * Optional: with no bean named personnelAdvanceService the field stays null, which is why each
     * hook call is guarded.
     */
    @Override
    @Autowired(required=false)
	public void setAdvanceService(@Qualifier("personnelAdvanceService")AdvanceService advanceService) {
		super.setAdvanceService(advanceService);
	}

    public void setAddressService(AddressService addressService) {
        this.addressService = addressService;
    }

    public void setOrgPersonnelService(OrgPersonnelService orgPersonnelService) {
        this.orgPersonnelService = orgPersonnelService;
    }

    /**
     * 得到一个分离的对象
     * 
     * @param id
     *            主键
     * @return Personnel
     */
    public Personnel _getDetached(String id) {
        // For a blank id this empty Personnel is returned after the lock check instead of a DAO
        // lookup.
        Personnel personnel = new Personnel();
        if (StringUtils.isNotBlank(id)) {
            personnel = personnelHibernateDao.getDetached(id);
        }

        // An operation type of "0" throws; other values are stored on the entity for later checks
        // such as _getForEdit.
        String operationType = LockService.lockBOData(personnel);

        if ("0".equals(operationType)) {

            throw new LockException("DP", "SYS0013E");

        }

        personnel.setOperationType(operationType);

        return personnel;
    }

    /**
     * 得到一个受持久对象管理的对象
     * 
     * @param id
     *            主键
     * @return Personnel
     */
	public Personnel _get(String id) {
        // Same as _getDetached, but reads through the DAO's get.
        Personnel personnel = new Personnel();
        if (StringUtils.isNotBlank(id)) {
            personnel = personnelHibernateDao.get(id);
        }

        String operationType = LockService.lockBOData(personnel);

        if ("0".equals(operationType)) {

            throw new LockException("DP", "SYS0013E");

        }

        personnel.setOperationType(operationType);

        return personnel;
    }

    /**
     * 加载用于编辑的受持久对象管理的实例
     * 
     * @param id
     *            主键
     * @return Personnel
     */
    public Personnel _getForEdit(String id) {
        // A type of "2" passes the read in _get but is refused here for editing.
        Personnel personnel = _get(id);

        String operationType = personnel.getOperationType();

        if ("2".equals(operationType)) {

            throw new LockException("DP", "SYS0012E");

        }

        return personnel;
    }

    /**
     * 得到复制的 Personnel
     * 
     * @param id
     *            主键
     * @return Personnel
     */
    public Personnel _getEntityCopy(String id) {
        Personnel personnel = new Personnel();
        // The source is read through _get, so it is lock-checked; a blank id copies an empty
        // Personnel.
        Personnel personnelOld = _get(id);

        try {
            // copyProperties(dest, orig) copies every property of the old bean onto the new one,
            // including personnelid.
            BeanUtils.copyProperties(personnel, personnelOld);
        } catch (IllegalAccessException e) {

            // Checked reflection exceptions are rethrown unchecked.
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {

            throw new IllegalStateException(e);
        }
        
        // With the number cleared, a later _saveOrUpdate of the copy draws a fresh personnel
        // number.
        personnel.setPersonnelno(null);

        return personnel;
    }

    /**
     * 根据上下文查询Personnel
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
     * @param personnel
     * 
     */
    public void _delete(Personnel personnel) {
		// The pre-delete hook runs before the lock check and the removal; the post hook runs
		// after.
		if(advanceService != null){  
			advanceService.preDelete(personnel);  
		}  
		  
		LockService.isBoInstanceLocked(personnel, Personnel.class);
        personnelHibernateDao.remove(personnel);
		if(advanceService != null){  
			advanceService.postDelete(personnel);  
		}  
	}

    /**
     * 根据主键删除实例
     * 
     * @param personnelId
     * @param businessObject
     * 
     */
    public void _delete(String personnelId, BusinessObject businessObject) {

        // A blank id fails with SYS0008W, naming the personnelid property label from
        // businessObject.
        if (StringUtils.isNullBlank(personnelId)) {
            throw new BusinessException("DP", "SYS0008W",
                    businessObject.getBoPropertyText("personnelid"));
        }

        // Delegating to _delete(Personnel) keeps the hooks and lock check for single-id deletes.
        Personnel personnel = personnelHibernateDao.load(personnelId);

        _delete(personnel);
    }

    /**
     * @param personnels
     * @param businessObject
     */
    public void _deletes(Set<Personnel> personnels,
            BusinessObject businessObject) {

        // A null or empty set throws instead of doing nothing.
        if (personnels == null || personnels.size() < 1) {

            throw new BusinessException("DP", "SYS0008W",
                    businessObject.getBoText());
        }

        Iterator<Personnel> it = personnels.iterator();

        // Deletes follow iteration order; the first failure stops the rest.
        while (it.hasNext()) {
            Personnel personnel = it.next();
            _delete(personnel);

        }

    }

    /**
     * 根据多个主键删除
     * 
     * @param personnelIds
     * 
     */
    public void _deletes(String personnelIds, BusinessObject businessObject) {
        if (StringUtils.isNullBlank(personnelIds)) {
            throw new BusinessException("DP", "SYS0008W",
                    businessObject.getBoPropertyText("personnelid"));
        }

        // Each id goes through _delete(String, BusinessObject); a blank element throws after the
        // earlier ids have been handled.
        String personnelIdArray[] = StringUtils.splitString(personnelIds);
        for (int i = 0; i < personnelIdArray.length; i++) {

            _delete(personnelIdArray[i], businessObject);

        }
    }

    /**
     * 根据页面提交保存或更新
     * 
     * @param personnel
     * @param deletedOrgPersonnelSet
     * @param businessObject
     * 
     */
    public void _submitProcess(Personnel personnel,
            Set<OrgPersonnel> deletedOrgPersonnelSet,
            BusinessObject businessObject) {
    	
        String id = personnel.getPersonnelid();
        // A blank id takes the new-record path; otherwise the person is updated and removed
        // relations are deleted.
        if (StringUtils.isNullBlank(id)) {
            _save(personnel);
        } else {

            _update(personnel, deletedOrgPersonnelSet, businessObject);
        }

        String taskId = personnel.getWorkflowTaskId();
        
        // Read again because _save cleared the id before persisting.
        id = personnel.getPersonnelid();
        
        // A non-empty task id signals the existing process; null or "" creates one and signals it.
        if (taskId != null && !"".equals(taskId)) {
            WorkflowService.signalProcessInstance(personnel, id, null);
        } else {
            WorkflowService.createAndSignalProcessInstance(personnel, id);
        }
    }

    /**
     * 更新personnel，并删除已移除的机构人员
     * 
     * @param personnel
     * @param deletedOrgPersonnelSet
     * @param businessObject
     * 
     */
    public void _update(Personnel personnel,
            Set<OrgPersonnel> deletedOrgPersonnelSet,
            BusinessObject businessObject) {
    	// Order: pre hook, save, deletion of removed relations, post hook.
    	if(advanceService != null){  
			advanceService.preSaveOrUpdate(personnel);  
		}  
		  
        personnelHibernateDao.saveOrUpdate(personnel);

        // The service is only called when at least one relation was removed.
        if (deletedOrgPersonnelSet != null && deletedOrgPersonnelSet.size() > 0) {

            orgPersonnelService._deletes(deletedOrgPersonnelSet,
                    businessObject);
        }

		if(advanceService != null){  
			advanceService.postSaveOrUpdate(personnel);  
		}  
	}

    /**
     * 作为新记录保存personnel
     * 
     * @param personnel
     * 
     */
    public void _save(Personnel personnel) {
		if(advanceService != null){  
			advanceService.preSaveOrUpdate(personnel);  
		}
		// The pre hook runs before the id is cleared; clearing it makes this a new record.
		personnel.setPersonnelid(null);			
		      
		Address address = personnel.getAddress();
			
		// The address is kept but loses its id, so it is stored as a new address rather than
		// pointing at the old one.
		if (address != null) {
			address.setAddressid(null);
		}	
		
		personnel.setAddress(address);
		
        Set<OrgPersonnel> orgPersonnelSet = personnel.getOrgPersonnel();

        Iterator<OrgPersonnel> itOrgPersonnel = null;
        Set<OrgPersonnel> newOrgPersonnelSet = null;

        // Relations are moved into a fresh HashSet with their ids cleared; a null set stays null,
        // because newOrgPersonnelSet is only created inside this branch.
        if (orgPersonnelSet != null) {
            newOrgPersonnelSet = new HashSet<OrgPersonnel>();
            itOrgPersonnel = orgPersonnelSet.iterator();
            while (itOrgPersonnel.hasNext()) {
                OrgPersonnel orgPersonnel = itOrgPersonnel.next();
                orgPersonnel.setOrgPersonnelId(null);
                newOrgPersonnelSet.add(orgPersonnel);
            }
        }
        
        personnel.setOrgPersonnel(newOrgPersonnelSet);

        // Only the person is saved here; unlike the organization service, the relations are not
        // saved one by one.
        personnelHibernateDao.saveOrUpdate(personnel);

        if (advanceService != null) {
            advanceService.postSaveOrUpdate(personnel);
        }
    }

    /**
     * 按主键先验证后更新或保存
     * 
     * @param personnel
     * 
     */
    public void _saveOrUpdate(Personnel personnel,
            Set<OrgPersonnel> deletedOrgPersonnelSet, BusinessObject businessObject) {

        // A blank number gets the next value from the personnelNo_01 number rule; _submitProcess
        // skips this step.
        if (StringUtils.isNullBlank(personnel.getPersonnelno())) {
            String personnelno = NumberService.getNextObjectNumber(
                    "personnelNo_01", personnel);
            personnel.setPersonnelno(personnelno);
        }
        
        // After numbering, the blank-id check picks _save or _update, as in _submitProcess but
        // without the workflow step.
        if (StringUtils.isNullBlank(personnel.getPersonnelid())) {
            _save(personnel);
        } else {
            _update(personnel, deletedOrgPersonnelSet, businessObject);
        }

    }

}
