/*
 * Loads, locks, copies, deletes and saves Position records and passes submitted ones to the
 * workflow engine. Reads depend on LockService's operation type: "0" blocks the read, and "2" also
 * blocks _getForEdit. Writes run between the optional advance service's hooks. Position has no
 * child sets, so the methods here take no business object or deleted-set arguments, and their
 * errors carry fixed message texts. _saveOrUpdate gives a position a number when it has none.
 */
package com.gardelio.platform.basicApp.authManageGen.service;

import com.gardelio.platform.basicApp.authManage.dao.PositionHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.Position;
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

/**
 * 职位表Service基类
 */
@Service
public class PositionServiceGen extends BaseService {

    private Log log = LogFactory.getLog(getClass());
    /**
     * DAO for position rows; every read, save and removal goes through it.
     */
    @Autowired
    private PositionHibernateDao positionHibernateDao;

    public void setPositionHibernateDao(
            PositionHibernateDao positionHibernateDao) {
        this.positionHibernateDao = positionHibernateDao;
    }

    /**
     * Optional: with no bean named positionAdvanceService the field is null, so each hook call is
     * guarded.
     */
    @Override
    @Autowired(required=false)
	public void setAdvanceService(@Qualifier("positionAdvanceService")AdvanceService advanceService) {
		super.setAdvanceService(advanceService);
	}

    /**
     * 得到一个受持久对象管理的对象
     * 
     * @param id
     *            主键
     * @return Position
     */
    public Position _get(String id) {
        // For a blank id this empty Position skips the DAO but is still lock-checked.
        Position position = new Position();
        if (StringUtils.isNotBlank(id)) {
            position = positionHibernateDao.get(id);
        }

        String operationType = LockService.lockBOData(position);

        // A type of "0" refuses even viewing; other values are stored on the entity for
        // _getForEdit.
        if ("0".equals(operationType)) {
            throw new LockException("记录已被锁定，您无权查看该记录！");
        }

        position.setOperationType(operationType);

        return position;
    }

    /**
     * 加载用于编辑的受持久对象管理的实例
     * 
     * @param id
     *            主键
     * @return Position
     */
    public Position _getForEdit(String id) {
        // Records typed "2" can be viewed through _get but not opened for editing.
        Position position = _get(id);

        String operationType = position.getOperationType();

        if ("2".equals(operationType)) {
            throw new LockException("记录已被锁定，您无权编辑该记录！");
        }

        return position;
    }

    /**
     * 得到复制的 Position
     * 
     * @param id
     *            主键
     * @return Position
     */
    public Position _getEntityCopy(String id) {
        Position position = new Position();
        // The source is fetched through _get, so it is lock-checked first.
        Position positionOld = _get(id);

        try {
            // copyProperties(dest, orig) copies all the old bean's properties onto the new
            // instance.
            BeanUtils.copyProperties(position, positionOld);
        } catch (IllegalAccessException e) {

            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {

            throw new IllegalStateException(e);
        }

        // Clearing both number and id makes the copy a new record: passed to _saveOrUpdate, it
        // gets a fresh number from PositionNo_01 and takes the _save path.
        position.setPositionno(null);
        
        position.setPositionid(null);

        return position;
    }

    /**
     * 根据上下文查询Position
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
     * @param position
     * 
     */
    public void _delete(Position position) {
		// The pre hook runs before the lock check and removal, and the post hook after removal.
		if(advanceService != null){  
			advanceService.preDelete(position);  
		}  
		  
		LockService.isBoInstanceLocked(position, Position.class);
        positionHibernateDao.remove(position);
		if(advanceService != null){  
			advanceService.postDelete(position);  
		}  
	}

    /**
     * 根据主键删除实例
     * 
     * @param positionId
     * 
     */
    public void _delete(String positionId) {

        // A blank id throws with a fixed message, since this overload has no business object to
        // name the field.
        if (StringUtils.isNullBlank(positionId)) {
            throw new BusinessException("不存在需要删除的职位。");
        }

        Position position = positionHibernateDao.load(positionId);

        _delete(position);
    }

    /**
     * @param positions
     */
    public void _deletes(Set<Position> positions) {

        // A null or empty set throws rather than doing nothing.
        if (positions == null || positions.size() < 1) {

            throw new BusinessException("不存在需要删除的职位。");
        }

        Iterator<Position> it = positions.iterator();

        // Positions are deleted in iteration order; an exception stops the remaining ones.
        while (it.hasNext()) {
            Position position = it.next();
            _delete(position);

        }

    }

    /**
     * 根据多个主键删除
     * 
     * @param positionIds
     * 
     */
    public void _deletes(String positionIds) {
        if (StringUtils.isNullBlank(positionIds)) {
            throw new BusinessException("不存在需要删除的职位。");
        }

        // Each split id is passed to _delete(String); a blank element throws after the earlier
        // ones are already handled.
        String positionIdArray[] = StringUtils.splitString(positionIds);
        for (int i = 0; i < positionIdArray.length; i++) {

            _delete(positionIdArray[i]);

        }
    }

    /**
     * 根据页面提交保存或更新
     * 
     * @param position
     * 
     */
    public void _submitProcess(Position position) {
    	
        String id = position.getPositionid();
        // A blank id saves a new position; otherwise the existing one is updated.
        if (StringUtils.isNullBlank(id)) {
            _save(position);
        } else {

            _update(position);
        }

        String taskId = position.getWorkflowTaskId();
        
        // Read again because _save cleared the id before persisting.
        id = position.getPositionid();
        
        // A non-empty task id signals the existing process; null or "" creates and signals a new
        // one.
        if (taskId != null && !"".equals(taskId)) {
            WorkflowService.signalProcessInstance(position, id, null);
        } else {
            WorkflowService.createAndSignalProcessInstance(position, id);
        }
    }

    /**
     * 更新position
     * 
     * @param position
     * 
     */
    public void _update(Position position) {
    	if(advanceService != null){  
			advanceService.preSaveOrUpdate(position);  
		}  
		  
        positionHibernateDao.saveOrUpdate(position);

		if(advanceService != null){  
			advanceService.postSaveOrUpdate(position);  
		}  
	}

    /**
     * 作为新记录保存position
     * 
     * @param position
     * 
     */
    public void _save(Position position) {
		if(advanceService != null){  
			advanceService.preSaveOrUpdate(position);  
		}
		// The pre hook sees the entity first; the id is then cleared so the save creates a new
		// row.
		position.setPositionid(null);			
		      
        positionHibernateDao.saveOrUpdate(position);

        if (advanceService != null) {
            advanceService.postSaveOrUpdate(position);
        }
    }

    /**
     * 按主键先验证后更新或保存
     * 
     * @param position
     * 
     */
    public void _saveOrUpdate(Position position) {

        // A blank number is filled from the PositionNo_01 rule before the save/update choice;
        // _submitProcess does not number positions.
        if (StringUtils.isNullBlank(position.getPositionno())) {
            String positionno = NumberService.getNextObjectNumber(
                    "PositionNo_01", position);
            position.setPositionno(positionno);
        }
        
        if (StringUtils.isNullBlank(position.getPositionid())) {
            _save(position);
        } else {
            _update(position);
        }

    }

}
