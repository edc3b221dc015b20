/*
 * Manages Portlet records and builds, for a community, a script-literal column layout of its
 * portlets for the current user. _getCustomerPortlet runs one HQL query per region, L, C and R,
 * each ordered by orderno. It emits a column object for each region that has portlets, and each
 * portlet contributes an escaped title and a source URL with the user name appended. The CRUD
 * methods follow the same pattern as CommunityService: lock-stamped reads, insert or update chosen
 * by a blank id, deletes wrapped in the advanceService hooks, and _submitProcess persisting before
 * it signals or creates a workflow instance. CommunityService calls _deletes(Set) to remove
 * portlets dropped from a community.
 */
package com.gardelio.platform.basicApp.sysConsole.portlet.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.sysConsole.portlet.dao.PortletHibernateDao;
import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Portlet;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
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
public class PortletService extends BaseService{

	private Log log = LogFactory.getLog(this.getClass());
	@Autowired
	private PortletHibernateDao portletHibernateDao;

	public void setPortletHibernateDao(PortletHibernateDao portletHibernateDao) {
		this.portletHibernateDao = portletHibernateDao;
	}

	// Doubles single quotes so the value stays inside the HQL string literal
	private static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// 转义文本，使其可作为标记放在单引号脚本字符串中
	private static String escapeScriptText(String value) {
		if (value == null) {
			return null;
		}
		// Backslash is replaced first so the backslashes added for \r, \n and the line separators
		// are not doubled again, and & comes before the other entities so &lt; is not turned into
		// &amp;lt;. For example a<b'c becomes a&lt;b&#39;c, and a line break becomes the two
		// characters \n.
		return value.replace("\\", "\\\\").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;").replace("\r", "\\r").replace("\n", "\\n")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	public String _getCustomerPortlet(String communityid) {
		// cls opens the array and each non-empty region appends "{...]}," to it; the last comma is
		// removed when the result is returned.
		StringBuffer cls = new StringBuffer();
		cls.append("[");
    	
    	Portlet portlet=new Portlet();
    	// The community id has its quotes doubled to stay inside the HQL literal; only rows with
    	// region L are fetched here.
    	List<Portlet> portletLList = portletHibernateDao.find("from Portlet where REGIONID='L' and COMMUNITYID = '"+escapeHql(communityid)+"' order by orderno ");
    	if (portletLList.size() > 0) {
    		StringBuffer lcls = new StringBuffer();
        	lcls.append("{columnWidth:.33,style:'padding:10px 0 10px 10px',items:[");
        	Iterator<Portlet> iter = portletLList.iterator();   
        	while (iter.hasNext()) { 
        		portlet = iter.next();
        		// indexOf("?") > 0 means the URL already has a query string, so the user is added
        		// with &. For example, page.jsp?a=1 becomes page.jsp?a=1&user=NAME and page.jsp
        		// becomes page.jsp?user=NAME. A ? at index 0 counts as no query string.
        		if(portlet.getUrl().indexOf("?")>0){
        			lcls.append("{title: '"+escapeScriptText(portlet.getPortletname())+"',tools: tools,defaultSrc: '"+portlet.getUrl()+"&user="+UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserName()+"'},");
        		}else{
        			lcls.append("{title: '"+escapeScriptText(portlet.getPortletname())+"',tools: tools,defaultSrc: '"+portlet.getUrl()+"?user="+UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserName()+"'},");
        		}
        	}   
        	// The substring drops the comma after the last item before the items array and column
        	// are closed: "items:[{A},{B}," becomes "items:[{A},{B}]},".
        	cls.append(lcls.substring(0,lcls.length() -1 )+"]},");
    	}
    	
    	// Same column construction for region C.
    	List<Portlet> portletCList = portletHibernateDao.find("from Portlet where REGIONID='C' and COMMUNITYID = '"+escapeHql(communityid)+"' order by orderno ");
    	
    	if (portletCList.size() > 0) {
        	StringBuffer ccls = new StringBuffer();
        	ccls.append("{columnWidth:.33,style:'padding:10px 0 10px 10px',items:[");
        	Iterator<Portlet> iter = portletCList.iterator();   
        	while (iter.hasNext()) { 
        		portlet = iter.next();
        		if(portlet.getUrl().indexOf("?")>0){
        			ccls.append("{title: '"+escapeScriptText(portlet.getPortletname())+"',tools: tools,defaultSrc: '"+portlet.getUrl()+"&user="+UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserName()+"'},");
        		}else{
        			ccls.append("{title: '"+escapeScriptText(portlet.getPortletname())+"',tools: tools,defaultSrc: '"+portlet.getUrl()+"?user="+UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserName()+"'},");
        		}
        	}   
        	cls.append(ccls.substring(0,ccls.length() -1 )+"]},");
    	}
    	
    	// Same column construction for region R.
    	List<Portlet> portletRList = portletHibernateDao.find("from Portlet where REGIONID='R' and COMMUNITYID = '"+escapeHql(communityid)+"' order by orderno ");
    	if (portletRList.size() > 0) {
        	StringBuffer rcls = new StringBuffer();
        	rcls.append("{columnWidth:.33,style:'padding:10px 0 10px 10px',items:[");
        	Iterator<Portlet> iter = portletRList.iterator();   
        	while (iter.hasNext()) { 
        		portlet = iter.next();
        		if(portlet.getUrl().indexOf("?")>0){
        			rcls.append("{title: '"+escapeScriptText(portlet.getPortletname())+"',tools: tools,defaultSrc: '"+portlet.getUrl()+"&user="+UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserName()+"'},");
        		}else{
        			rcls.append("{title: '"+escapeScriptText(portlet.getPortletname())+"',tools: tools,defaultSrc: '"+portlet.getUrl()+"?user="+UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserName()+"'},");
        		}
        	}
        	cls.append(rcls.substring(0,rcls.length() -1 )+"]},");
    	}
		
    	// With only the L region filled, the returned value is
    	// "[{columnWidth:.33,...,items:[...]}]"; a length of 1 means no region added anything.
    	log.debug("生成Portlet:"+cls.substring(0,cls.length() -1 )+"]");
		
		// 没有门户组件时返回空列表
		return cls.length() > 1 ? cls.substring(0,cls.length() -1 )+"]" : "[]";
	}
	
	/**
	 * A blank id skips the DAO and returns a new empty Portlet stamped by LockService; a lock
	 * result of "0" throws a BusinessException.
	 */
	public Portlet _get(String id) {
    	Portlet portlet = new Portlet();
    	if (StringUtils.isNotBlank(id)) {
    		portlet = portletHibernateDao.get(id);
    	}
    	String operationType = LockService.lockBOData(portlet);
    	if ("0".equals(operationType)) {
    		throw new BusinessException("DP", "SYS0013E");
    	}
    	portlet.setOperationType(operationType);
    	return portlet;
    }
	
    //提交process
    public void _submitProcess(Portlet portlet) {

    	// The id is captured before saving, so for a new portlet the workflow calls receive the
    	// blank id.
    	String id = portlet.getPortletid();
		if (StringUtils.isNullBlank(id)) {
			_save(portlet);
		} else {
			_update(portlet);
		}
    	
		/**工作流相关begin*/
		String taskId = portlet.getWorkflowTaskId();
		// A non-empty task id signals the existing workflow instance; otherwise a new one is
		// created and signalled.
		if(taskId!=null && !"".equals(taskId)){
			WorkflowService.signalProcessInstance(portlet, id, null);
		}else{
			//创建流程实例
			WorkflowService.createAndSignalProcessInstance(portlet, id);
		}
		/**工作流相关end*/
    	
    }

    public void _update(Portlet portlet) {
    	if (advanceService != null) {
    		advanceService.preSaveOrUpdate(portlet);
    	}
    	
    	portletHibernateDao.saveOrUpdate(portlet);
    	
    	if (advanceService != null) {
    		advanceService.postSaveOrUpdate(portlet);
    	}
    }
    
    public void _save(Portlet portlet) {
    	if (advanceService != null) {
    		advanceService.preSaveOrUpdate(portlet);
    	}
    	// Clearing the id forces an insert regardless of what the caller set.
    	portlet.setPortletid(null);
    	portletHibernateDao.saveOrUpdate(portlet);
    	if (advanceService != null) {
    		advanceService.postSaveOrUpdate(portlet);
    	}
    }
    
    public void _saveOrUpdate(Portlet portlet) {
    	// Insert or update is decided only by whether the portlet id is blank.
    	if (StringUtils.isNullBlank(portlet.getPortletid())) {
    		_save(portlet);
    	} else {
    		_update(portlet);
    	}
    }
	
    public List _query(String queryCondition) {
    	return null;
    }
    
    public void _delete(Portlet portlet) {
    	if (advanceService != null) {
    		advanceService.preDelete(portlet);
    	}
    	// The pre hook runs before removal and the post hook after it, only when advanceService is
    	// set.
    	portletHibernateDao.remove(portlet);
    	if (advanceService != null) {
    		advanceService.postDelete(portlet);
    	}
    }
    
    public void _delete(String portletId) {
    	if (StringUtils.isNullBlank(portletId)) {
    		throw new BusinessException("DP", "SYS0008W","portletId");
    	}
    	// A blank id is rejected before load, and the loaded portlet goes through the hooked
    	// delete.
    	Portlet portlet = portletHibernateDao.load(portletId);
    	_delete(portlet);
    }
    
    public void _deletes(Set<Portlet> portlets) {
    	// A null or empty set throws, which is why CommunityService checks the set before calling
    	// this method.
    	if (portlets == null || portlets.size() <1) {
    		throw new BusinessException("DP", "SYS0008W","portletId");
    	}
    	Iterator<Portlet> it = portlets.iterator();
        while (it.hasNext()) {
        	Portlet portlet = it.next();
            _delete(portlet);
        }
    }
    
    public void _deletes(String portletIds) {
    	if (StringUtils.isNullBlank(portletIds)) {
    		throw new BusinessException("DP", "SYS0029W", "portlet");
    	}
    	// The id string is split by StringUtils.splitString, and each id is loaded and deleted in
    	// order.
    	String[] ids = StringUtils.splitString(portletIds);
    	for (int i = 0; i < ids.length; i++) {
    		_delete(ids[i]);
    	}
    }
	
}
