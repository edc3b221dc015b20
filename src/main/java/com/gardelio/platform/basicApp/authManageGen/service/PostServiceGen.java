/*
 * Service for Post records that combines the Post DAO with record locking, optional before and
 * after hooks, and workflow submission. Reads go through _get, which asks LockService for the
 * caller's access code and stores it on the entity; _getForEdit and _getEntityCopy build on that
 * check. Saves, updates and deletes call the advance service's hooks around each DAO call.
 * _saveOrUpdate assigns a post number when none is set, then inserts or updates depending on
 * whether the id is blank.
 */
package com.gardelio.platform.basicApp.authManageGen.service;

import com.gardelio.platform.basicApp.authManage.dao.PostHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.Post;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.uicomponent.number.service.NumberService;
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

@Service
public class PostServiceGen extends BaseService {
	private Log log = LogFactory.getLog(getClass());
	
	@Autowired
	private PostHibernateDao postHibernateDao;

	public void setPostHibernateDao(PostHibernateDao postHibernateDao) {
		this.postHibernateDao = postHibernateDao;
	}

	/**
	 * Injection is optional: without a bean named postAdvanceService, advanceService stays null,
	 * which is why every hook call below checks for null first.
	 */
	@Autowired(required=false)
	public void setAdvanceService(@Qualifier("postAdvanceService")AdvanceService advanceService) {
		super.setAdvanceService(advanceService);
	}

	/**
	 * A blank id yields a fresh empty Post that still goes through the lock check. Code "0"
	 * refuses reading; any other code is kept on the entity so callers can check it without asking
	 * LockService again.
	 */
	public Post _get(String id) {
			Post post = new Post();
			if ( StringUtils.isNotBlank( id ) )
				post = postHibernateDao.get( id );
			String operationType = LockService.lockBOData(post);
			if ("0".equals(operationType)) {
				throw new LockException("记录已被锁定，您无权查看该记录！");
			}
			post.setOperationType(operationType);
			return post;
	}

	/**
	 * Adds the edit check on top of the read check: code "2" refuses editing, so a record can be
	 * readable but not editable.
	 */
	public Post _getForEdit(String id) {
		Post post = _get(id);
		String operationType = post.getOperationType();
		if ("2".equals(operationType)) {
			throw new LockException("记录已被锁定，您无权编辑该记录！");
		}
		return post;
	}

	/**
	 * Copies every bean property of the source after it passes the read lock check. It then clears
	 * number and id, so _saveOrUpdate treats the copy as new and draws a fresh number for it.
	 */
	public Post _getEntityCopy(String id) {
		Post post = new Post();
		Post postOld = _get(id);
		try {
			BeanUtils.copyProperties(post, postOld);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
		post.setPostno(null);
		post.setPostid(null);
		return post;
	}

	public List _query(String queryCondition){
		return null;
	}

	/**
	 * Hooks bracket the DAO removal, and the lock check sits between the preDelete hook and the
	 * removal. postDelete runs only if the removal returned without throwing.
	 */
	public void _delete(Post post) {
		if (advanceService != null) advanceService.preDelete(post);
		LockService.isBoInstanceLocked(post, Post.class);
		postHibernateDao.remove(post);
		if (advanceService != null) advanceService.postDelete(post);
	}

	public void _delete(String postId) {
		if (StringUtils.isNullBlank(postId))
			throw new BusinessException("不存在需要删除的职务。");
		Post post = postHibernateDao.load(postId) ;
		_delete(post);
	}

	/**
	 * A null or empty set is rejected with BusinessException rather than ignored. An exception
	 * from any element stops the loop and leaves the remaining elements undeleted.
	 */
	public void _deletes(Set<Post> posts) {
		if (posts == null || posts.size() < 1){
			throw new BusinessException("不存在需要删除的职务。");
		}
		Iterator<Post> it = posts.iterator();
		while (it.hasNext()) {
			Post post = it.next();
			_delete(post);
		}
	}

	public void _deletes(String postIds) {
		if (StringUtils.isNullBlank(postIds))
			throw new BusinessException("不存在需要删除的职务。");
		// Each split id goes through _delete(String), so the blank check and load apply to every
		// id in turn.
		String[] ids = StringUtils.splitString(postIds);
		for (int i = 0; i < ids.length; i++){
			_delete(ids[i]);
		}
	}

	public void _submitProcess(Post post) {
		String id = post.getPostid();
		if( StringUtils.isNullBlank(id) )
			this._save( post );
		else
			this._update( post );
		// The id is read again because _save clears it before persisting, so the value read
		// earlier may be stale.
		id = post.getPostid();
		String taskId = post.getWorkflowTaskId();
		// A null or empty task id means there is no running process yet, so one is created for
		// this record; otherwise the existing process is signalled.
		if ( taskId == null || "".equals(taskId) )
			WorkflowService.createAndSignalProcessInstance( post, id );
		else
			WorkflowService.signalProcessInstance( post, id, null );
	}

	public void _update(Post post) {
		if (advanceService != null) advanceService.preSaveOrUpdate(post);
		postHibernateDao.saveOrUpdate( post );
		if (advanceService != null) advanceService.postSaveOrUpdate(post);
	}

	public void _save(Post post) {
		if (advanceService != null) advanceService.preSaveOrUpdate(post);
		// The preSaveOrUpdate hook still sees the incoming id, but it is cleared before
		// persisting, so a save never keeps a caller-supplied key.
		post.setPostid(null);
		postHibernateDao.saveOrUpdate( post );
		if (advanceService != null) advanceService.postSaveOrUpdate(post);
	}

	public void _saveOrUpdate(Post post){
		// A number is drawn from the PostNo_01 rule only when the field is blank, so an edited
		// record keeps its number. This runs before the save, so the hooks already see the number.
		if ( StringUtils.isNullBlank( post.getPostno() ) ){
			java.lang.String postno = NumberService.getNextObjectNumber("PostNo_01", post);
			post.setPostno( postno );
		}
		if ( StringUtils.isNullBlank( post.getPostid() ) )
			_save(post);
		else
			_update(post);
	}

}
