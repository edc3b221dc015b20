/*
 * Reads every row of YTEMPLATEFILE with plain JDBC and maps each one to a TemplateFile holding its
 * file, id and type.
 */
package com.gardelio.platform.codeGenerator.dao;

import com.gardelio.platform.codeGenerator.domain.TemplateFile;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 模板文件映射Dao
 */
@Repository
public class TemplateFileJdbcDao  extends BaseJdbcDao  {
	/**
	 * 获取系统配置模板列表
	 * @return
	 */
	public List<TemplateFile> getTemplateFileList(){
		TemplateFile templateFile = null;
		StringBuilder sb = new StringBuilder();
		sb.append("select * from YTEMPLATEFILE");

		List<TemplateFile> list = new ArrayList<TemplateFile>();
		// There is no filter or ordering: the list has one entry per table row in database order,
		// and an empty table gives an empty list rather than null.
		list = this.getJdbcTemplate().query(sb.toString(), new TemplateFileMapper());

		return list;
	}
	
	/***
	 * ORM Mapper
	 *
	 */
	protected class TemplateFileMapper implements RowMapper {
		/**
		 * Only TEMPLATEFILE, TEMPLATEID and TEMPLATETYPE are read; any other columns returned by
		 * select * are ignored.
		 */
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			TemplateFile templateFile = new TemplateFile();
			templateFile.setTemplateFile(rs.getString("TEMPLATEFILE"));
			templateFile.setTemplateId(rs.getString("TEMPLATEID"));
			templateFile.setTemplateType(rs.getString("TEMPLATETYPE"));
			return templateFile;
		}

	}

}
