/*
 * Hibernate DAO for NumberObject that adds a lookup by name to the inherited base DAO.
 */
package com.gardelio.platform.dpframework.uicomponent.number.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.number.domain.NumberObject;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 
 * 序列对象 Hibernate DAO
 * </pre>
 *
 */
@Repository
public class NumberObjectDao extends BaseHibernateDao<NumberObject> {

    /**
     * <pre>
     * 序列对象名称取得序列对象
     * </pre>
     * 
     * @param numberObjectName
     * @return
     */
	@SuppressWarnings("unchecked")
    public NumberObject getByNumberObjectName(String numberObjectName) {
        // The name is bound as a positional HQL parameter rather than concatenated into the query.
        List<NumberObject> numberObjecects =  this.getHibernateTemplate()
                .find("from NumberObject where numberObjectName=?", new String[] {numberObjectName});

        // No match gives null; with several rows of the same name the query sets no order, so
        // which one is returned is not fixed.
        if (numberObjecects != null && numberObjecects.size() > 0) {
            return numberObjecects.get(0);
        }

        return null;
    }

}
