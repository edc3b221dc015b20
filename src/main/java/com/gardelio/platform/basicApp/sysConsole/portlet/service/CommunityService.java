/*
 * Manages Community records: reads load through the DAO and are then stamped by LockService with
 * an operation type, while writes and deletes wrap the DAO call in the optional advanceService
 * pre/post hooks from BaseService. Whether a save inserts or updates depends only on whether the
 * community id is blank. An insert clears the ids of the community and its portlets so all are
 * stored as new rows. An update also removes, through PortletService, the portlets the caller
 * marks as deleted. _submitProcess first persists the community, then signals an existing workflow
 * instance or creates one.
 */
package com.gardelio.platform.basicApp.sysConsole.portlet.service;

import com.gardelio.platform.basicApp.sysConsole.portlet.dao.CommunityHibernateDao;
import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Community;
import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Portlet;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommunityService extends BaseService {
    private Log log = LogFactory.getLog(this.getClass());

	@Autowired
	private CommunityHibernateDao communityHibernateDao;
	@Autowired
	private PortletService portletService;

    public void setCommunityHibernateDao(CommunityHibernateDao communityHibernateDao) {
		this.communityHibernateDao = communityHibernateDao;
	}
    
    public void setPortletService(PortletService portletService) {
		this.portletService = portletService;
	}

    // Doubles single quotes so the value stays inside the HQL string literal
    private static String escapeHql(String value) {
    	return value == null ? null : value.replace("'", "''");
    }

    /**
     * A blank id skips the DAO, so a new empty Community goes through the lock step and comes back
     * carrying an operation type; a lock result of "0" aborts the read with a BusinessException.
     */
    public Community _get(String id) {
    	Community community = new Community();
    	if (StringUtils.isNotBlank(id)) {
    		community = communityHibernateDao.get(id);
    	}
    	String operationType = LockService.lockBOData(community);
    	if ("0".equals(operationType)) {
    		throw new BusinessException("DP", "SYS0013E");
    	}
    	community.setOperationType(operationType);
    	return community;
    }
    public Community _getCommunityByName(String communityName){
    	Community community = new Community();
    	// The name is escaped by doubling single quotes, so O'Hara is queried as O''Hara; if
    	// several rows share the name, only the first returned is used.
    	List<Community> list = communityHibernateDao.find("from Community where COMMUNITYNAME='" + escapeHql(communityName) + "'");
    	if (list.size() > 0) {
    		community = list.get(0);
    	} else {
    		// With no match, null is returned before LockService is called.
    		return null;
    	}
    	String operationType = LockService.lockBOData(community);
    	if ("0".equals(operationType)) {
    		throw new BusinessException("DP", "SYS0013E");
    	}
    	community.setOperationType(operationType);
    	return community;
    }
    public List _query(String queryCondition) {
    	return null;
    }
    
    public void _delete(Community community) {
    	if (advanceService != null) {
    		advanceService.preDelete(community);
    	}
    	communityHibernateDao.remove(community);
    	if (advanceService != null) {
    		advanceService.postDelete(community);
    	}
    }
    
    public void _delete(String communityId) {
    	if (StringUtils.isNullBlank(communityId)) {
    		throw new BusinessException("DP", "SYS0008W","社区管理ID");
    	}
    	// The loaded entity goes through the single-entity delete so the pre/post hooks still run.
    	Community community = communityHibernateDao.load(communityId);
    	_delete(community);
    }
    
    public void _deletes(Set<Community> communitys) {
    	// An empty or null set raises an error instead of doing nothing.
    	if (communitys == null || communitys.size() <1) {
    		throw new BusinessException("DP", "SYS0029W","社区管理");
    	}
    	Iterator<Community> it = communitys.iterator();
        while (it.hasNext()) {
        	Community community = it.next();
            _delete(community);
        }
    }
    
    public void _deletes(String communityIds) {
    	if (StringUtils.isNullBlank(communityIds)) {
    		throw new BusinessException("DP", "SYS0008W","社区管理ID");
    	}
    	// Each id is loaded and deleted in order through _delete(String), so every removal runs
    	// the hooks.
    	String[] ids = StringUtils.splitString(communityIds);
    	for (int i = 0; i < ids.length; i++) {
    		_delete(ids[i]);
    	}
    }

    //提交process
    public void _submitProcess(Community community,Set<Portlet> deletedPortletSet) {

    	// The id is read before saving, so for a new community the blank id, not the generated
    	// one, is what the workflow calls receive.
    	String id = community.getCommunityid();
		if (StringUtils.isNullBlank(id)) {
			_save(community);
		} else {
			_update(community,deletedPortletSet);
		}
    	
		/**工作流相关begin*/
		String taskId = community.getWorkflowTaskId();
		// A non-empty task id means a workflow instance already exists and is signalled; otherwise
		// one is created and signalled.
		if(taskId!=null && !"".equals(taskId)){
			WorkflowService.signalProcessInstance(community, id, null);
		}else{
			//创建流程实例
			WorkflowService.createAndSignalProcessInstance(community, id);
		}
		/**工作流相关end*/
    	
    }

    public void _update(Community community,Set<Portlet> deletedPortletSet) {
    	if (advanceService != null) {
    		advanceService.preSaveOrUpdate(community);
    	}
    	
    	// The community is written before the removed portlets are deleted, and the post hook runs
    	// after both steps.
    	communityHibernateDao.saveOrUpdate(community);
    	//删除页面删除的 portlet
    	if( deletedPortletSet != null && deletedPortletSet.size()>0 ){
    		portletService._deletes(deletedPortletSet);
    	}
    	
    	if (advanceService != null) {
    		advanceService.postSaveOrUpdate(community);
    	}
    }
    
    public void _save(Community community) {
    	if (advanceService != null) {
    		advanceService.preSaveOrUpdate(community);
    	}
    	// Clearing the id makes saveOrUpdate insert even when the caller supplied an id.
    	community.setCommunityid(null);
    	
    	//设置portlet的id为空
    	Set<Portlet> portletSet =  community.getPortlet();
    	
    	Set<Portlet> newPortletSet = null;
    	// Each portlet has its id cleared and is copied into a new HashSet that replaces the
    	// community's collection; a null portlet set stays null.
    	if(portletSet!=null){
    		newPortletSet = new HashSet<Portlet>();
    		
    		Iterator<Portlet> itPortlet = portletSet.iterator();
    		
    		while(itPortlet.hasNext()){
    			Portlet portlet = itPortlet.next();
    			portlet.setPortletid(null);
    			newPortletSet.add(portlet);
    		}
    	}
    	community.setPortlet(newPortletSet);
    	communityHibernateDao.saveOrUpdate(community);
    	if (advanceService != null) {
    		advanceService.postSaveOrUpdate(community);
    	}
    }
    
    public void _saveOrUpdate(Community community,Set<Portlet> deletedPortletSet) {
    	// Same blank-id test as _submitProcess but with no workflow step; on insert,
    	// deletedPortletSet is ignored.
    	if (StringUtils.isNullBlank(community.getCommunityid())) {
    		_save(community);
    	} else {
    		_update(community,deletedPortletSet);
    	}
    }

}
