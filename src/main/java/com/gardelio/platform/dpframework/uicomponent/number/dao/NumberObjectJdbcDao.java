/*
 * Plain JDBC lookup that maps a sequence object id to its name with direct SQL on YNUMBEROBJECT,
 * bypassing the Hibernate entity mapping.
 */
package com.gardelio.platform.dpframework.uicomponent.number.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 
 * 序列对象 Jdbc DAO
 * </pre>
 *
 */
@Repository
public class NumberObjectJdbcDao extends BaseJdbcDao {

    /**
     * <pre>
     * 通过主表ID取得序列对象名称
     * </pre>
     * 
     * @param numberObjectId
     * @return
     */
    public String getNumberObjectNameById(String numberObjectId) {
        String numberObjectName = "";
        String sql = "SELECT NUMBEROBJECTNAME FROM YNUMBEROBJECT WHERE NUMBEROBJECTID=?";
        // Spring's queryForList returns one map per row, keyed by column name.
        List resultList = this.getJdbcTemplate().queryForList(sql, new Object[] { numberObjectId });

        // An unknown id yields an empty string rather than null, but a found row whose name column
        // is null still yields null.
        if (resultList != null && resultList.size() > 0) {
            numberObjectName = (String) ((Map) resultList.get(0)).get("NUMBEROBJECTNAME");
        } else {
            numberObjectName = "";
        }

        return numberObjectName;
    }
}
