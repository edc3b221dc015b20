/*
 * JDBC repository with no members of its own; all behaviour comes from BaseJdbcDao.
 */
package com.gardelio.platform.workflow.engine.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import org.springframework.stereotype.Repository;

@Repository
public class ThenStatementTypeJdbcDao extends BaseJdbcDao {

}
