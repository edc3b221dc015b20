/*
 * Manages DataTransfer records: loading with a lock check, saving, updating and deleting through
 * the Hibernate DAO, and handing records to the workflow engine. Every write goes through one of
 * three core methods (_save, _update and the object form of _delete), which wrap the DAO call in
 * the optional pre and post hooks of the inherited advanceService. The id-string and set forms of
 * delete resolve or iterate, then call the single-object delete, so the hooks run once per record.
 * Whether a record is inserted or updated depends on whether its id is blank.
 */
package com.gardelio.platform.dpframework.dataTransfers.service;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferHibernateDao;
import com.gardelio.platform.dpframework.dataTransfers.dbOperation.Task;
import com.gardelio.platform.dpframework.dataTransfers.domain.DataTransfer;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataTransferService extends BaseService{
	private Log log = LogFactory.getLog(getClass());
	
	@Autowired
	private DataTransferHibernateDao dataTransferHibernateDao;
	
	public void setDataTransferHibernateDao(
			DataTransferHibernateDao dataTransferHibernateDao) {
		this.dataTransferHibernateDao = dataTransferHibernateDao;
	}
	
	public void execute(){
		List<Task> taskChain = null;
		for(int i=0; i<taskChain.size(); i++){
			taskChain.get(i).execute();
		}
	}
	/**
	 * A blank id skips the DAO and passes a fresh empty DataTransfer to the lock check.
	 * LockService answers "0" when the record is locked, which raises SYS0013E; any other answer
	 * is stored on the record as its operation type.
	 */
	public DataTransfer _get(String dataTransferId) {
		DataTransfer dataTransfer = new DataTransfer();
		if(StringUtils.isNotBlank(dataTransferId)){
			dataTransfer = dataTransferHibernateDao.get(dataTransferId);
		}

		String operationType = LockService.lockBOData(dataTransfer);
		if("0".equals(operationType)){//被锁定
			throw new BusinessException("DP","SYS0013E");
		}else{
			dataTransfer.setOperationType(operationType);
		}
		return dataTransfer;
	}
	
	public List _query(String queryCondition) {
		return null;
	}

	/**
	 * advanceService comes from BaseService and may be null, in which case only the DAO removal
	 * runs.
	 */
	public void _delete(DataTransfer dataTransfer) {
		if(advanceService != null){
			advanceService.preDelete(dataTransfer);
		}
		dataTransferHibernateDao.remove(dataTransfer);
		if(advanceService != null){
			advanceService.postDelete(dataTransfer);
		}
	};
	
	/**
	 * A blank id is rejected before the DAO is touched; otherwise the record is loaded and deleted
	 * through the object form, so the hooks still fire.
	 */
	public void _delete(String dataTransferId) {
		if (StringUtils.isNullBlank(dataTransferId)) {
			throw new BusinessException("DP", "SYS0008W", "数据传输记录ID");
		}
		DataTransfer dataTransfer = dataTransferHibernateDao.load(dataTransferId);
		this._delete(dataTransfer);
	};
	
	/**
	 * A null or empty set is rejected. Elements are deleted one by one in iterator order, so an
	 * exception on one stops all later deletions.
	 */
	public void _deletes(Set<DataTransfer> dataTransfers) {
		if (dataTransfers == null || dataTransfers.size() < 1) {
			throw new BusinessException("DP", "SYS0029W", "数据传输记录");
		}
		Iterator<DataTransfer> iterator = dataTransfers.iterator();
		while(iterator.hasNext()){
			DataTransfer dataTransfer = iterator.next();
			this._delete(dataTransfer);
		}
	}

	public void _deletes(String  dataTransferIds) {
		if (StringUtils.isNullBlank(dataTransferIds)) {
			throw new BusinessException("DP", "SYS0008W", "数据传输记录ID");
		}
		String[] ids = StringUtils.splitString(dataTransferIds);
		for(int i=0; i<ids.length; i++){
			this._delete(ids[i]);
		}
	}
	
	/**
	 * The id is read before the save, so both workflow calls receive the id as it was on entry
	 * (blank for a new record), not any value the save produces.
	 */
	public void _submitProcess(DataTransfer dataTransfer) {
		String id = dataTransfer.getDatatransferid();
		if(StringUtils.isNullBlank(id)){
			this._save(dataTransfer);
		}else{
			this._update(dataTransfer);
		}
		// 创建并提交任务中心执行流程
		String taskId = dataTransfer.getWorkflowTaskId();
		// With no workflow task id, a new process instance is created and signalled; otherwise the
		// existing instance is signalled.
		if (taskId==null || "".equals(taskId)) {
			WorkflowService.createAndSignalProcessInstance(dataTransfer,id);
		}else{
			WorkflowService.signalProcessInstance(dataTransfer, id, null);
		}
	}
	
	public void _update(DataTransfer dataTransfer) {
		if(advanceService != null){
			advanceService.preSaveOrUpdate(dataTransfer);
		}
		dataTransferHibernateDao.saveOrUpdate(dataTransfer);
		if(advanceService != null){
			advanceService.postSaveOrUpdate(dataTransfer);
		}
	};
	
	public void _save(DataTransfer dataTransfer) {
		if(advanceService != null){
			advanceService.preSaveOrUpdate(dataTransfer);
		}
		// The id is cleared after the pre hook, so any id set by the caller or by the hook is
		// discarded before saveOrUpdate.
		dataTransfer.setDatatransferid(null);
		dataTransferHibernateDao.saveOrUpdate(dataTransfer);
		if(advanceService != null){
			advanceService.postSaveOrUpdate(dataTransfer);
		}
	}
	
	/**
	 * A blank id routes to _save and any other id to _update; both paths run the advanceService
	 * hooks.
	 */
	public void _saveOrUpdate(DataTransfer dataTransfer){
		if(StringUtils.isNullBlank(dataTransfer.getDatatransferid())) {
			this._save(dataTransfer);
		}else{
			this._update(dataTransfer);
		}
	}
}
