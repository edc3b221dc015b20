package com.gardelio.platform.codeGenerator.dao;

import com.gardelio.platform.codeGenerator.domain.CodeGenerateSchema;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * Template映射信息
 */
@Repository
public class CodeGenerateSchemaHibernateDao extends BaseHibernateDao<CodeGenerateSchema>{

}
