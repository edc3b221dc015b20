/*
 * Reads outside-interface configuration through the JdbcTemplate from BaseJdbcDao. B1 property
 * mappings come from YPROPERTIESMAP, one PropertyConfig per row, with class name and code taken
 * from the first row. A child mapping falls back to the top-level one when it has no rows.
 * Interface definitions come from YOUTSIDEINTERFAC and must match exactly one row.
 * getOutsideInterface then loads the INPUT and OUTPUT property mappings from YPROPERTYMAP by
 * interface id and type.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.domain.B1PropertiesMapping;
import com.gardelio.platform.dpframework.outsideInterface.domain.OutsideInterface;
import com.gardelio.platform.dpframework.outsideInterface.domain.PropertyMapping;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository
public class OutsideInterfaceJdbcDao extends BaseJdbcDao {

	public B1PropertiesMapping getB1PropertiesMapping(String boName) {
		
		if (StringUtils.isNullBlank(boName)) {
			return null;
		}
		// Top-level rows only: the parent column must hold a single blank, and rows with a blank
		// B1 property name are left out.
		String sql = "SELECT * FROM YPROPERTIESMAP WHERE BONAME=?"
				+ " and B1PROPERTIESNAME<>' ' and YPBONAME=' '";
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql,
				new Object[] { boName });

		// The B1 class name and code are read from the first row only, while every row, the first
		// included, becomes one PropertyConfig.
		if (list != null && list.size() >= 1) {
			B1PropertiesMapping proMap = new B1PropertiesMapping();
			proMap.setBoName(boName);
			proMap.setB1ClassName(list.get(0).get("B1CLASSNAME").toString());
			proMap.setB1Code(list.get(0).get("B1CLASSMETHNAME").toString());
			Set<B1PropertiesMapping.PropertyConfig> pros = new HashSet<B1PropertiesMapping.PropertyConfig>();
			for (Map<String, Object> record : list) {
				B1PropertiesMapping.PropertyConfig pro = new B1PropertiesMapping.PropertyConfig();
				Object obj = record.get("B1PROPERTIESNAME");
				// A null column gives a null field rather than an exception.
				pro.setB1ProName(obj == null ? null : obj.toString());
				obj = record.get("BOPPRPERTIESNAME");
				pro.setProName(obj == null ? null : obj.toString());
				obj = record.get("YRWTYPE");
				pro.setReadWriteType(obj == null ? null : obj.toString());
				pros.add(pro);
			}
			proMap.setProperties(pros);
			return proMap;
		} else {
			// No rows means no mapping, returned as null.
			return null;
		}
	}

	public B1PropertiesMapping getB1PropertiesMapping(String boName,
			String parentName) {
		if (StringUtils.isNullBlank(boName)) {
			return null;
		}

		// A blank parent means the top-level mapping is wanted.
		if (StringUtils.isNullBlank(parentName)) {
			return getB1PropertiesMapping(boName);
		}
		String sql = "SELECT * FROM YPROPERTIESMAP WHERE BONAME=?"
				+ " and B1PROPERTIESNAME<>' ' and YPBONAME=?";
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql,
				new Object[] { boName, parentName });
		if (list != null && list.size() >= 1) {
			B1PropertiesMapping proMap = new B1PropertiesMapping();
			proMap.setBoName(boName);
			proMap.setB1ClassName(list.get(0).get("B1CLASSNAME").toString());
			proMap.setB1Code(list.get(0).get("B1CLASSMETHNAME").toString());
			Set<B1PropertiesMapping.PropertyConfig> pros = new HashSet<B1PropertiesMapping.PropertyConfig>();
			for (Map<String, Object> record : list) {
				B1PropertiesMapping.PropertyConfig pro = new B1PropertiesMapping.PropertyConfig();
				Object obj = record.get("B1PROPERTIESNAME");
				pro.setB1ProName(obj == null ? null : obj.toString());
				obj = record.get("BOPPRPERTIESNAME");
				pro.setProName(obj == null ? null : obj.toString());
				obj = record.get("YRWTYPE");
				pro.setReadWriteType(obj == null ? null : obj.toString());
				pros.add(pro);
			}
			proMap.setProperties(pros);
			return proMap;
		} else {
			// With no rows for this parent, the top-level mapping of the same name is returned
			// instead.
			return getB1PropertiesMapping(boName);
		}

	}

	/**
	 * 获取OutsideInterface实例<br>
	 * 必须根据boName和methodName两个属性进行数据库查询操作。
	 * 
	 * @param boName
	 * @param methodName
	 * @return
	 */
	public OutsideInterface getOutsideInterface(String boName, String methodName) {
		String strSql = "SELECT T.* FROM YOUTSIDEINTERFAC T WHERE  T.BONAME=?"
				+ " AND T.BOMETHODNAME=?";
		log.debug("取得OutsideInterface实例：" + strSql);
		OutsideInterface outsideInterface = new OutsideInterface();
		List<Map> rowList = (List) getJdbcTemplate().queryForList(strSql,
				new Object[] { boName, methodName });

		// Exactly one row is required: more than one raises PDO0007W, and none raises PDO0008W.
		if (rowList != null && rowList.size() == 1) {
			Map map = rowList.get(0);
			// The row's columns fill the bean. Its oiId and interfaceType must be set by then,
			// because the mapping queries below assert both are non-null.
			ExBeanUtils.setBeanValueFromMap(outsideInterface, map);
			Set<PropertyMapping> inputMapping = getPropertyMappings(
					outsideInterface, "INPUT");
			Set<PropertyMapping> outputMapping = getPropertyMappings(
					outsideInterface, "OUTPUT");
			outsideInterface.setInputMapping(inputMapping);
			outsideInterface.setOutputMapping(outputMapping);
		} else if (rowList != null && rowList.size() > 1) {
			throw new OutsideInterfaceException("DP", "PDO0007W", boName,
					methodName);
		} else {
			throw new OutsideInterfaceException("DP", "PDO0008W", boName,
					methodName);
		}

		return outsideInterface;
	}

	/**
	 * 获取OutsideInterface实例, 不附带PropertyMapping<br>
	 * 必须根据boName和methodName两个属性进行数据库查询操作。
	 * 
	 * @param boName
	 * @param methodName
	 * @return
	 */
	public OutsideInterface _getOutsideInterface(String boName, String methodName) {
		String strSql = "select t.* from YOUTSIDEINTERFAC t where  t.BONAME=?"
				+ " and t.BOMETHODNAME=?";
		log.debug("取得OutsideInterface实例：" + strSql);
		OutsideInterface outsideInterface = new OutsideInterface();
		List<Map> rowList = (List) getJdbcTemplate().queryForList(strSql,
				new Object[] { boName, methodName });

		// Same single-row rule as getOutsideInterface, but the input and output mapping sets are
		// not loaded.
		if (rowList != null && rowList.size() == 1) {
			Map map = rowList.get(0);
			ExBeanUtils.setBeanValueFromMap(outsideInterface, map);
		} else if (rowList != null && rowList.size() > 1) {
			throw new OutsideInterfaceException("DP", "PDO0007W", boName,
					methodName);
		} else {
			throw new OutsideInterfaceException("DP", "PDO0008W", boName,
					methodName);
		}

		return outsideInterface;
	}

	/**
	 * 获取OutsideInterface实例对应的外部属性映射
	 * 
	 * @param outsideInterface
	 * @param inputoroutput
	 * @return
	 */
	public Set<PropertyMapping> getPropertyMappings(
			OutsideInterface outsideInterface, String inputoroutput) {
		Assert
				.notNull(
						outsideInterface,
						"执行OutsideInterfaceJdbcDao.getPropertyMappings()方法出错，参数outsideInterface不能为空！");
		// Delegates with the interface's id and type. A null id or type fails in the overload's
		// assertions.
		String interfaceType = outsideInterface.getInterfaceType();
		String oiId = outsideInterface.getOiId();
		Set<PropertyMapping> propertyMappings = new LinkedHashSet<PropertyMapping>();
		propertyMappings = getPropertyMappings(oiId, interfaceType,
				inputoroutput);
		return propertyMappings;
	}

	/**
	 * 获取OutsideInterface实例对应的外部属性映射
	 * 
	 * @param oiId
	 * @param interfaceType
	 * @param inputoroutput
	 * @return
	 */
	public Set<PropertyMapping> getPropertyMappings(String oiId,
			String interfaceType, String inputoroutput) {
		// Spring's Assert throws IllegalArgumentException with these messages when any argument is
		// null.
		Assert
				.notNull(
						interfaceType,
						"执行OutsideInterfaceJdbcDao.getPropertyMappings()方法出错，参数interfaceType不能为空！");
		Assert.notNull(oiId,
				"执行OutsideInterfaceJdbcDao.getPropertyMappings()方法出错，参数oiId不能为空！");
		Assert
				.notNull(
						inputoroutput,
						"执行OutsideInterfaceJdbcDao.getPropertyMappings()方法出错，参数inputoroutput不能为空！");
		Set<PropertyMapping> propertyMappings = new LinkedHashSet<PropertyMapping>();

		// inputoroutput is matched against INPUTOROUTPUT, and callers in this class pass INPUT or
		// OUTPUT. Rows whose outside property name is a single blank are skipped, using the
		// not-equal operator text from sqlSyntax.
		String sql = "select t.* from YPROPERTYMAP t where t.OIID=?"
				+ " and t.INTERFACETYPE=?"
				+ " and t.INPUTOROUTPUT=? "
				+ " and t.OUTSIDEPRONAME"
				+ sqlSyntax.getNotEqual() + "' '";
		log.debug("取得外部接口属性映射集合：" + sql);
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql,
				new Object[] { oiId, interfaceType, inputoroutput });
		// The LinkedHashSet keeps the order in which rows come back. The query has no ORDER BY, so
		// that order is up to the database.
		for (Map map : rowList) {

			PropertyMapping ropertyMapping = new PropertyMapping();
			ExBeanUtils.setBeanValueFromMap(ropertyMapping, map);
			propertyMappings.add(ropertyMapping);

		}
		return propertyMappings;
	}
}
