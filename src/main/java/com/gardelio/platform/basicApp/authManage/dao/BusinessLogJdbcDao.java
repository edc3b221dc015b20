package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 记录业务的日志
 * </pre>
 */
@Repository
public class BusinessLogJdbcDao extends BaseJdbcDao {

}
