/*
 * Spring service that wraps AddressHibernateDao with lock checks, optional hooks and workflow
 * submission for Address records. Reads go through LockService.lockBOData, whose operation type is
 * stored on the entity; "0" aborts with SYS0013E, and _getForEdit also rejects "2". Saves, updates
 * and deletes call the advance service's pre hook, then the DAO, then the post hook. Both hooks
 * are skipped when no advance service was injected. _saveOrUpdate sends a blank id to _save and
 * any other id to _update, and the batch deletes split or iterate their input and delete each item
 * through the single delete.
 */
package com.gardelio.platform.basicApp.authManageGen.service;

import com.gardelio.platform.basicApp.authManage.dao.AddressHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.Address;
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
 * 按照Address表生成的通用Service
 *
 * @see com.gardelio.platform.basicApp.authManage.domain.Address
 */
@Service
public class AddressServiceGen  extends BaseService {
	/**
	 * Logger bound to the runtime class, so subclasses log under their own class name.
	 */
	protected Log log = LogFactory.getFactory().getLog(getClass());
		
		/**
		 * Filled by field autowiring; the setter below also allows assigning the DAO by hand.
		 */
		@Autowired
		protected AddressHibernateDao addressHibernateDao;
		
		public void setAddressHibernateDao(AddressHibernateDao addressHibernateDao){
			this.addressHibernateDao = addressHibernateDao;
		}
		
	    /**
	     * With required=false the setter is not called when no bean qualified
	     * addressAdvanceService exists, which is why every hook call below checks
	     * super.advanceService for null.
	     */
	    @Autowired(required=false)
	    public void setAdvanceService(@Qualifier("addressAdvanceService") AdvanceService advanceService){
	    	super.setAdvanceService(advanceService);
	    }
		
		/**
		 * 根据id获取addressgeg实体
		 *
		 * @param id
		 * @return Address 取得的唯一实体.
		 */
		public Address _getDetached(String id) {
			// A blank id skips the lookup and returns a fresh empty Address, so the lock check and
			// operation type still apply to a new record.
			Address address = new Address();
			if(StringUtils.isNotBlank(id)) {
				address = addressHibernateDao.getDetached(id);
			}
			// The operation type from lockBOData is checked before it is stored; "0" throws
			// LockException SYS0013E and the entity is never returned.
			String operationType = LockService.lockBOData(address);
			if("0".equals(operationType)) {
				throw new LockException("DP","SYS0013E");
			}
			address.setOperationType(operationType);
			
			return address;
		}
		
		
		/**
		 * 根据id获取addressgeg实体
		 *
		 * @param id
		 * @return Address 取得的唯一实体.
		 */
		public Address _get(String id){
			// Same flow as _getDetached, but loads through dao.get instead of getDetached.
			Address address = new Address();
			if(StringUtils.isNotBlank(id)) {
				address = addressHibernateDao.get(id);
			}
			String operationType = LockService.lockBOData(address);
			if("0".equals(operationType)) {
				throw new LockException("DP","SYS0013E");
			}
			address.setOperationType(operationType);
			
			return address;
		}
		
		/**
		 * 根据id获取addressgeg实体编辑状态
		 *
		 * @param id
		 * @return Address 取得的唯一实体.
		 */
		public Address _getForEdit(String id){
			// _get has already rejected "0"; this adds a refusal for "2" with SYS0012E, so a
			// record that can be read may still be refused for editing.
			Address address  = _get(id);
			String operationType = address.getOperationType(); 
			if ("2".equals(operationType)) {
				throw new LockException("DP","SYS0012E");
			}
			return  address;
		}
		
		/**
		 * 根据id获取addressgeg实体复制
		 *
		 * @param id
		 * @return Address 取得的唯一实体.
		 */
		public Address _getEntityCopy(String id){
			// BeanUtils.copyProperties takes the destination first, then the source; the checked
			// reflection exceptions are rethrown as an unchecked IllegalStateException.
			Address address = new Address();
			Address addressOld  = _get(id);
			try {   
				BeanUtils.copyProperties(address,addressOld);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e);
			}
			return  address;
		}
		
		/**
		 * 根据查询条件获取addressgeg实体
		 *
		 * @param queryCondition
		 * @return List 取得的
		 */
		@SuppressWarnings("rawtypes")
		public List _query(String queryCondition) {
			return null;
		}
		
		
		/**
		 * 删除Address 		
		 */
		public void _delete(Address address) {
			// The order is pre hook, lock check, DAO remove, then post hook, so the post hook sees
			// the entity only after removal.
			if(super.advanceService != null){
				super.advanceService.preDelete(address);
			}
			LockService.isBoInstanceLocked(address,Address.class);
			addressHibernateDao.remove(address);
			if(super.advanceService != null){
				super.advanceService.postDelete(address);
			}
		}
		/**
		 * 删除Address
		 *
		 * @param addressId
		 */
		public void _delete(String addressId,BusinessObject businessContext) {
			// A blank id throws SYS0008W with the text of the addressid property from the business
			// context; otherwise the entity is loaded by id and handed to _delete(Address).
			if(StringUtils.isNullBlank(addressId)) {
				throw new BusinessException("DP","SYS0008W",businessContext.getBoPropertyText("addressid"));
			}
			Address address = addressHibernateDao.load(addressId);
			_delete(address);
		}
		
		/**
		 * 删除Address
		 *
		 * @param addresss
		 */
		public void _deletes(Set<Address> addresss, BusinessObject businessContext) {
			// A null or empty set throws SYS0008W with the business object text; otherwise each
			// element goes in turn through _delete(Address), hooks and lock check included.
			if(addresss == null || addresss.size()<1) {
				throw new BusinessException("DP","SYS0008W",businessContext.getBoText());
			}
				Address address =  null;
				Iterator<Address> it = addresss.iterator();
				while (it.hasNext()) {
					address = it.next();
					_delete(address);
				}
		}
		/**
		 * 删除Address
		 *
		 * @param addressIds
		 */
		public void _deletes(String addressIds, BusinessObject businessContext) {
			if(StringUtils.isNullBlank(addressIds)) {
				throw new BusinessException("DP","SYS0008W",businessContext.getBoPropertyText("addressid"));
			}
			// Each piece from splitString goes through _delete(String, ...), so a blank piece
			// fails there with the same SYS0008W.
			String[] addressArrays = StringUtils.splitString(addressIds);
			for(int i= 0;i<addressArrays.length;i++){
				_delete(addressArrays[i],businessContext);
			}
		}
		/**
		 * 提交流程
		 *
		 * @param address
		 */
		public void _submitProcess(Address address,BusinessObject businessContext) {
			String id = address.getAddressid();
			// A non-empty workflowTaskId leads to signalProcessInstance with null as its third
			// argument; otherwise createAndSignalProcessInstance is used. Both use the address id
			// as the business key, and the record is not saved first.
			String workflowTaskId = address.getWorkflowTaskId();
			String businessKey = address.getAddressid();
			//用户提交流程
			if (null != workflowTaskId && !"".equals(workflowTaskId)) {
					WorkflowService.signalProcessInstance(address, businessKey, null);
			} else {
			//负责人审批
					WorkflowService.createAndSignalProcessInstance(address, businessKey);
			}
		}
		/**
		 * 修改address
		 *
		 * @param address
		 */
		public void _update(Address address,BusinessObject businessContext) {
			// Unlike _save, the id is kept, so the DAO's saveOrUpdate works on the existing
			// record.
			if(super.advanceService != null){
				super.advanceService.preSaveOrUpdate(address);
			}
			addressHibernateDao.saveOrUpdate(address);
			if(super.advanceService != null){
				super.advanceService.postSaveOrUpdate(address);
			}
		}
		
		/**
		 * 保存address
		 *
		 * @param address
		 */
		public void _save(Address address) {
			if(super.advanceService != null){
				super.advanceService.preSaveOrUpdate(address);
			}
			// The id is cleared after the pre hook, so any id set by the caller or by the hook is
			// discarded before the DAO call.
			address.setAddressid(null);
			addressHibernateDao.saveOrUpdate(address);
			if(super.advanceService != null){
				super.advanceService.postSaveOrUpdate(address);
			}
		}
		
		/**
		 * 保存或修改Address
		 *
		 * @param address
		 */
		public void _saveOrUpdate(Address address,BusinessObject businessContext) {
			// businessContext only reaches _update; _save does not take it.
			if(StringUtils.isNullBlank(address.getAddressid())) {
				_save(address);
			} else {	
				_update(address,businessContext);
			}
		}
}
