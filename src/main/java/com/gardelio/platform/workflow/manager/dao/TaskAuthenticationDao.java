/*
 * Hibernate DAO that loads the WfAuthorizedField rows bound to a workflow node id.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.WfAuthorizedField;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TaskAuthenticationDao extends BaseHibernateDao<WfAuthorizedField> {

	/** 根据节点id获取节点权限 */
    public List<WfAuthorizedField> getByTaskId(BigDecimal nodeId) {
        // The filter is on nodeId, whatever the method name suggests. No match yields null rather
        // than an empty list.
        String sql = "from WfAuthorizedField where nodeId = ?";
        List<WfAuthorizedField> wfAuthorizedFields = this.getHibernateTemplate().find(sql, new BigDecimal[]{nodeId});
        if(wfAuthorizedFields != null && wfAuthorizedFields.size() > 0) {
            return wfAuthorizedFields;
        } else {
            return null;
        }
    }
    
}
