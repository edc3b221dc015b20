package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * 数据权限分配表Dao类
* <p><p>
* 类描述：数据权限分配表Dao类，Domain为DataAUTHXobjectValue
* <p>
*/
@Repository
public class DataAUTHXobjectValueHibernateDao extends BaseHibernateDao<DataAUTHXobjectValue> {
	
}
