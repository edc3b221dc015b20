package ${beanAttribute.packageNameGen}.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

public class ${beanAttribute.beanNameGen}<${beanAttribute.boName}> extends BaseHibernateDao<${beanAttribute.boName}> {
	
}
