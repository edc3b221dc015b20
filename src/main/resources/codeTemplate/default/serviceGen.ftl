<#assign bo_ = beanAttribute.boName><#assign bi = beanAttribute.boInstanceName>
<#assign pk = (bo.primaryKeyProperty.propertyName)!"id">
<#-- 使用编号对象的属性：保存时取下一个编号，复制时清空 -->
<#assign numberProps = []><#list bo.properties as p><#if (p.numberObjectName!"")?trim != ""><#assign numberProps = numberProps + [p]></#if></#list>
package ${beanAttribute.packageNameGen}.service;

import ${beanAttribute.packageName}.dao.${bo_}HibernateDao;
import ${beanAttribute.packageName}.domain.${bo_};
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
public class ${beanAttribute.beanNameGen} extends BaseService {
	private Log log = LogFactory.getLog(getClass());
	
	@Autowired
	private ${bo_}HibernateDao ${bi}HibernateDao;

	public void set${bo_}HibernateDao(${bo_}HibernateDao ${bi}HibernateDao) {
		this.${bi}HibernateDao = ${bi}HibernateDao;
	}

	@Autowired(required=false)
	public void setAdvanceService(@Qualifier("${bi}AdvanceService")AdvanceService advanceService) {
		super.setAdvanceService(advanceService);
	}

	public ${bo_} _get(String id) {
			${bo_} ${bi} = new ${bo_}();
			if ( StringUtils.isNotBlank( id ) )
				${bi} = ${bi}HibernateDao.get( id );
			String operationType = LockService.lockBOData(${bi});
			if ("0".equals(operationType)) {
				throw new LockException("记录已被锁定，您无权查看该记录！");
			}
			${bi}.setOperationType(operationType);
			return ${bi};
	}

	public ${bo_} _getForEdit(String id) {
		${bo_} ${bi} = _get(id);
		String operationType = ${bi}.getOperationType();
		if ("2".equals(operationType)) {
			throw new LockException("记录已被锁定，您无权编辑该记录！");
		}
		return ${bi};
	}

	public ${bo_} _getEntityCopy(String id) {
		${bo_} ${bi} = new ${bo_}();
		${bo_} ${bi}Old = _get(id);
		try {
			BeanUtils.copyProperties(${bi}, ${bi}Old);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
<#list numberProps as p>
		${bi}.set${p.propertyName?cap_first}(null);
</#list>
		${bi}.set${pk?cap_first}(null);
		return ${bi};
	}

	public List _query(String queryCondition){
		return null;
	}

	public void _delete(${bo_} ${bi}) {
		if (advanceService != null) advanceService.preDelete(${bi});
		LockService.isBoInstanceLocked(${bi}, ${bo_}.class);
		${bi}HibernateDao.remove(${bi});
		if (advanceService != null) advanceService.postDelete(${bi});
	}

	public void _delete(String ${bi}Id) {
		if (StringUtils.isNullBlank(${bi}Id))
			throw new BusinessException("不存在需要删除的${beanAttribute.boDescription!}。");
		${bo_} ${bi} = ${bi}HibernateDao.load(${bi}Id) ;
		_delete(${bi});
	}

	public void _deletes(Set<${bo_}> ${bi}s) {
		if (${bi}s == null || ${bi}s.size() < 1){
			throw new BusinessException("不存在需要删除的${beanAttribute.boDescription!}。");
		}
		Iterator<${bo_}> it = ${bi}s.iterator();
		while (it.hasNext()) {
			${bo_} ${bi} = it.next();
			_delete(${bi});
		}
	}

	public void _deletes(String ${bi}Ids) {
		if (StringUtils.isNullBlank(${bi}Ids))
			throw new BusinessException("不存在需要删除的${beanAttribute.boDescription!}。");
		String[] ids = StringUtils.splitString(${bi}Ids);
		for (int i = 0; i < ids.length; i++){
			_delete(ids[i]);
		}
	}

	public void _submitProcess(${bo_} ${bi}) {
		String id = ${bi}.get${pk?cap_first}();
		if( StringUtils.isNullBlank(id) )
			this._save( ${bi} );
		else
			this._update( ${bi} );
		id = ${bi}.get${pk?cap_first}();
		String taskId = ${bi}.getWorkflowTaskId();
		if ( taskId == null || "".equals(taskId) )
			WorkflowService.createAndSignalProcessInstance( ${bi}, id );
		else
			WorkflowService.signalProcessInstance( ${bi}, id, null );
	}

	public void _update(${bo_} ${bi}) {
		if (advanceService != null) advanceService.preSaveOrUpdate(${bi});
		${bi}HibernateDao.saveOrUpdate( ${bi} );
		if (advanceService != null) advanceService.postSaveOrUpdate(${bi});
	}

	public void _save(${bo_} ${bi}) {
		if (advanceService != null) advanceService.preSaveOrUpdate(${bi});
		${bi}.set${pk?cap_first}(null);
		${bi}HibernateDao.saveOrUpdate( ${bi} );
		if (advanceService != null) advanceService.postSaveOrUpdate(${bi});
	}

	public void _saveOrUpdate(${bo_} ${bi}){
<#list numberProps as p>
		if ( StringUtils.isNullBlank( ${bi}.get${p.propertyName?cap_first}() ) ){
			java.lang.String ${p.propertyName} = NumberService.getNextObjectNumber("${p.numberObjectName}", ${bi});
			${bi}.set${p.propertyName?cap_first}( ${p.propertyName} );
		}
</#list>
		if ( StringUtils.isNullBlank( ${bi}.get${pk?cap_first}() ) )
			_save(${bi});
		else
			_update(${bi});
	}

}
