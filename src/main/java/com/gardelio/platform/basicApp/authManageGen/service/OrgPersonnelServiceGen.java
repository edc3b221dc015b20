/*
 * Spring service around OrgPersonnelHibernateDao for OrgPersonnel records, built on the same
 * pattern as the Address service. Reads lock the entity through LockService and store the returned
 * operation type, rejecting "0", and also "2" for editing. Saves, updates and deletes run the
 * optional orgPersonnelAdvanceService pre and post hooks around the DAO call. Two paths differ
 * from that pattern: set-based deletion clears each record's personnel before deleting it, and
 * workflow submission first saves or updates the record so it has an id to use as the business
 * key.
 */
package com.gardelio.platform.basicApp.authManageGen.service;

import com.gardelio.platform.basicApp.authManage.dao.OrgPersonnelHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.OrgPersonnel;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.lang.reflect.InvocationTargetException;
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
 * 按照OrgPersonnel表生成的通用Service
 *
 * @see com.gardelio.platform.basicApp.authManage.domain.OrgPersonnel
 */
@Service
public class OrgPersonnelServiceGen  extends BaseService {
	/**
	 * Logger bound to the runtime class, so subclasses log under their own class name.
	 */
	protected Log log = LogFactory.getFactory().getLog(getClass());
		
		/**
		 * Filled by field autowiring; the setter below also allows assigning the DAO by hand.
		 */
		@Autowired
		protected OrgPersonnelHibernateDao orgPersonnelHibernateDao;
		
		public void setOrgPersonnelHibernateDao(OrgPersonnelHibernateDao orgPersonnelHibernateDao){
			this.orgPersonnelHibernateDao = orgPersonnelHibernateDao;
		}
		
	    /**
	     * With required=false the setter is skipped when no bean qualified
	     * orgPersonnelAdvanceService exists; every hook call below therefore checks for null.
	     */
	    @Autowired(required=false)
	    public void setAdvanceService(@Qualifier("orgPersonnelAdvanceService") AdvanceService advanceService){
	    	super.setAdvanceService(advanceService);
	    }
		
		/**
		 * 根据id获取orgpersonnelgeg实体
		 *
		 * @param id
		 * @return OrgPersonnel 取得的唯一实体.
		 */
		public OrgPersonnel _getDetached(String id) {
			// A blank id returns a new empty OrgPersonnel instead of a lookup, and that instance
			// still goes through the lock check.
			OrgPersonnel orgPersonnel = new OrgPersonnel();
			if(StringUtils.isNotBlank(id)) {
				orgPersonnel = orgPersonnelHibernateDao.getDetached(id);
			}
			// The operation type from lockBOData is checked before it is stored; "0" throws
			// LockException SYS0013E.
			String operationType = LockService.lockBOData(orgPersonnel);
			if("0".equals(operationType)) {
				throw new LockException("DP","SYS0013E");
			}
			orgPersonnel.setOperationType(operationType);
			
			return orgPersonnel;
		}
		
	
		
		/**
		 * 根据id获取orgpersonnelgeg实体
		 *
		 * @param id
		 * @return OrgPersonnel 取得的唯一实体.
		 */
		public OrgPersonnel _get(String id){
			// Same flow as _getDetached, but loads through dao.get instead of getDetached.
			OrgPersonnel orgPersonnel = new OrgPersonnel();
			if(StringUtils.isNotBlank(id)) {
				orgPersonnel = orgPersonnelHibernateDao.get(id);
			}
			String operationType = LockService.lockBOData(orgPersonnel);
			if("0".equals(operationType)) {
				throw new LockException("DP","SYS0013E");
			}
			orgPersonnel.setOperationType(operationType);
			
			return orgPersonnel;
		}
		
		/**
		 * 根据id获取orgpersonnelgeg实体编辑状态
		 *
		 * @param id
		 * @return OrgPersonnel 取得的唯一实体.
		 */
		public OrgPersonnel _getForEdit(String id){
			// _get has already rejected "0"; an operation type of "2" is refused here with
			// SYS0012E, so such a record can be read but not edited.
			OrgPersonnel orgPersonnel  = _get(id);
			String operationType = orgPersonnel.getOperationType(); 
			if ("2".equals(operationType)) {
				throw new LockException("DP","SYS0012E");
			}
			return  orgPersonnel;
		}
		
		/**
		 * 根据id获取orgpersonnelgeg实体复制
		 *
		 * @param id
		 * @return OrgPersonnel 取得的唯一实体.
		 */
		public OrgPersonnel _getEntityCopy(String id){
			// BeanUtils.copyProperties takes the destination first, then the source; the checked
			// reflection exceptions are rethrown as an unchecked IllegalStateException.
			OrgPersonnel orgPersonnel = new OrgPersonnel();
			OrgPersonnel orgPersonnelOld  = _get(id);
			try {   
				BeanUtils.copyProperties(orgPersonnel,orgPersonnelOld);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e);
			}
			return  orgPersonnel;
		}
		
		

		/**
		 * 删除OrgPersonnel 		
		 */
		public void _delete(OrgPersonnel orgPersonnel) {
			// The order is pre hook, lock check, DAO remove, then post hook.
			if(super.advanceService != null){
				super.advanceService.preDelete(orgPersonnel);
			}
			LockService.isBoInstanceLocked(orgPersonnel,OrgPersonnel.class);
			orgPersonnelHibernateDao.remove(orgPersonnel);
			if(super.advanceService != null){
				super.advanceService.postDelete(orgPersonnel);
			}
		}
		/**
		 * 删除OrgPersonnel
		 *
		 * @param orgPersonnelId
		 */
		public void _delete(String orgPersonnelId,BusinessObject businessContext) {
			// A blank id throws SYS0008W with the text of the orgPersonnelId property; otherwise
			// the entity is loaded and passed to _delete(OrgPersonnel).
			if(StringUtils.isNullBlank(orgPersonnelId)) {
				throw new BusinessException("DP","SYS0008W",businessContext.getBoPropertyText("orgPersonnelId"));
			}
			OrgPersonnel orgPersonnel = orgPersonnelHibernateDao.load(orgPersonnelId);
			_delete(orgPersonnel);
		}
		
		/**
		 * 根据查询条件获取orgpersonnelgeg实体
		 *
		 * @param queryCondition
		 * @return List 取得的
		 */
		@SuppressWarnings("rawtypes")
		public List _query(String queryCondition) {
			return null;
		}
		
		
		/**
		 * 删除OrgPersonnel
		 *
		 * @param orgPersonnels
		 */
		public void _deletes(Set<OrgPersonnel> orgPersonnels, BusinessObject businessContext) {
			// A null or empty set throws SYS0008W with the business object text before anything is
			// deleted.
			if(orgPersonnels == null || orgPersonnels.size()<1) {
				throw new BusinessException("DP","SYS0008W",businessContext.getBoText());
			}
				OrgPersonnel orgPersonnel =  null;
				Iterator<OrgPersonnel> it = orgPersonnels.iterator();
				while (it.hasNext()) {
					// Each element reaches _delete with its personnel reference set to null. The
					// id-based path through _delete(String, ...) does not clear it.
					orgPersonnel = it.next();
					// 删除与人员基本信息关联
					orgPersonnel.setPersonnel(null);
					_delete(orgPersonnel);
				}
		}
		/**
		 * 删除OrgPersonnel
		 *
		 * @param orgPersonnelIds
		 */
		public void _deletes(String orgPersonnelIds, BusinessObject businessContext) {
			if(StringUtils.isNullBlank(orgPersonnelIds)) {
				throw new BusinessException("DP","SYS0008W",businessContext.getBoPropertyText("orgPersonnelId"));
			}
			// Each piece from splitString goes through _delete(String, ...), so a blank piece
			// fails with SYS0008W and the personnel link is not cleared on this path.
			String[] orgPersonnelArrays = StringUtils.splitString(orgPersonnelIds);
			for(int i= 0;i<orgPersonnelArrays.length;i++){
				_delete(orgPersonnelArrays[i],businessContext);
			}
		}
		/**
		 * 提交流程
		 *
		 * @param orgPersonnel
		 */
		public void _submitProcess(OrgPersonnel orgPersonnel,BusinessObject businessContext) {
			// A blank id means a new record: _save clears the id and persists it, otherwise
			// _update runs with the business context. The business key is read after this step, so
			// it reflects any id assigned while saving.
			String id = orgPersonnel.getOrgPersonnelId();
			if(StringUtils.isNullBlank(id)){
		    	_save(orgPersonnel);
		     }else{
		    	 _update(orgPersonnel,businessContext);
		     }
			// A non-empty workflowTaskId leads to signalProcessInstance with null as its third
			// argument; otherwise createAndSignalProcessInstance is used, in both cases keyed by
			// the record id.
			String workflowTaskId = orgPersonnel.getWorkflowTaskId();
			String businessKey = orgPersonnel.getOrgPersonnelId();
			//用户提交流程
			if (null != workflowTaskId && !"".equals(workflowTaskId)) {
					WorkflowService.signalProcessInstance(orgPersonnel, businessKey, null);
			} else {
			//负责人审批
					WorkflowService.createAndSignalProcessInstance(orgPersonnel, businessKey);
			}
		}
		/**
		 * 修改orgPersonnel
		 *
		 * @param orgPersonnel
		 */
		public void _update(OrgPersonnel orgPersonnel,BusinessObject businessContext) {
			// The id is kept, so the DAO's saveOrUpdate works on the existing record with the pre
			// and post hooks around it.
			if(super.advanceService != null){
				super.advanceService.preSaveOrUpdate(orgPersonnel);
			}
			orgPersonnelHibernateDao.saveOrUpdate(orgPersonnel);
			if(super.advanceService != null){
				super.advanceService.postSaveOrUpdate(orgPersonnel);
			}
		}
		
		/**
		 * 保存orgPersonnel
		 *
		 * @param orgPersonnel
		 */
		public void _save(OrgPersonnel orgPersonnel) {
			if(super.advanceService != null){
				super.advanceService.preSaveOrUpdate(orgPersonnel);
			}
			// The id is cleared after the pre hook, so an id set by the caller or by the hook
			// never reaches the DAO.
			orgPersonnel.setOrgPersonnelId(null);
			orgPersonnelHibernateDao.saveOrUpdate(orgPersonnel);
			if(super.advanceService != null){
				super.advanceService.postSaveOrUpdate(orgPersonnel);
			}
		}
		
		/**
		 * 保存或修改OrgPersonnel
		 *
		 * @param orgPersonnel
		 */
		public void _saveOrUpdate(OrgPersonnel orgPersonnel,BusinessObject businessContext) {
			// A blank id goes to _save and any other id to _update; only _update receives
			// businessContext.
			if(StringUtils.isNullBlank(orgPersonnel.getOrgPersonnelId())) {
				_save(orgPersonnel);
			} else {	
				_update(orgPersonnel,businessContext);
			}
		}
}
