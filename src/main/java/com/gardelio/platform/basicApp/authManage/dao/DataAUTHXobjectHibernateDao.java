package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobject;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * 数据权限对象管理表Dao类
*/
@Repository
public class DataAUTHXobjectHibernateDao extends BaseHibernateDao<DataAUTHXobject> {

}
