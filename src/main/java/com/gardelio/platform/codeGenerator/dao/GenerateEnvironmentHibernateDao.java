package com.gardelio.platform.codeGenerator.dao;

import com.gardelio.platform.codeGenerator.domain.GenerateEnvironment;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * 代码生成环境变量dao
 */
@Repository
public class GenerateEnvironmentHibernateDao extends BaseHibernateDao<GenerateEnvironment> {

}
