/*
 * Generic Hibernate DAO whose entity class is resolved once, in the constructor, from the type
 * argument a subclass binds for T. That class is passed to HibernateTemplate for reads by id, lazy
 * loads and loading all rows. Writes hand the entity straight to the template. The SessionFactory
 * arrives through the autowired initSessionFactory, and every method depends on the template that
 * HibernateDaoSupport builds from it. deleteById bypasses entities and runs native SQL through a
 * HibernateCallback.
 */
package com.gardelio.platform.dpframework.core.dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Hibernate DAO基类，提供实体的基本操作。
 * 
 * 实体类型由子类声明的泛型参数决定（例如 PostHibernateDao extends PostHibernateDaoGen&lt;Post&gt;，
 * PostHibernateDaoGen&lt;T&gt; extends BaseHibernateDao&lt;T&gt;）。
 * 
 * @param <T> 实体类型
 */
public class BaseHibernateDao<T> extends HibernateDaoSupport {

	protected Log log = LogFactory.getLog(this.getClass());

	/**
	 * 实体类
	 */
	private Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public BaseHibernateDao() {
		// getClass() is the runtime subclass, so PostHibernateDao extending
		// PostHibernateDaoGen<Post> resolves to Post. A direct BaseHibernateDao or an unbound T
		// leaves entityClass null.
		this.entityClass = (Class<T>) GenericTypeResolver.resolveTypeArgument(getClass(), BaseHibernateDao.class);
	}

	/**
	 * Passes the injected SessionFactory to HibernateDaoSupport, which creates the
	 * HibernateTemplate used by every method below.
	 */
	@Autowired
	public void initSessionFactory(SessionFactory sessionFactory) {
		super.setSessionFactory(sessionFactory);
	}

	/**
	 * 取得实体类
	 */
	protected Class<T> getEntityClass() {
		// The check is deferred to first use, so construction never fails. Only the entity-typed
		// methods throw, and the message names the concrete subclass.
		if (entityClass == null) {
			throw new IllegalStateException(getClass().getName() + "没有声明实体类型的泛型参数");
		}
		return entityClass;
	}

	/**
	 * 根据主键取得实体，不存在时返回null
	 */
	public T get(String id) {
		// Ids are always passed as String, so only entities with String-compatible keys are
		// served.
		return getHibernateTemplate().get(getEntityClass(), id);
	}

	/**
	 * 根据主键加载实体（延迟加载代理，不存在时访问属性抛出异常）
	 */
	public T load(String id) {
		return getHibernateTemplate().load(getEntityClass(), id);
	}

	/**
	 * 根据主键取得实体并从Session中脱离，之后对实体的修改不会自动写入数据库
	 */
	public T getDetached(String id) {
		T entity = get(id);
		if (entity != null) {
			// Evicting detaches the instance so later changes are not flushed; a null result is
			// returned unchanged.
			getHibernateTemplate().evict(entity);
		}
		return entity;
	}

	/**
	 * 取得所有实体
	 */
	@SuppressWarnings("unchecked")
	public List<T> getAll() {
		return getHibernateTemplate().loadAll(getEntityClass());
	}

	/**
	 * 新增实体
	 * 
	 * @return 生成的主键
	 */
	public Serializable save(T entity) {
		return getHibernateTemplate().save(entity);
	}

	/**
	 * 修改实体
	 */
	public void update(T entity) {
		getHibernateTemplate().update(entity);
	}

	/**
	 * 新增或修改实体
	 */
	public void saveOrUpdate(T entity) {
		getHibernateTemplate().saveOrUpdate(entity);
	}

	/**
	 * 删除实体
	 */
	public void remove(T entity) {
		getHibernateTemplate().delete(entity);
	}

	/**
	 * 根据主键删除实体
	 */
	public void removeById(String id) {
		// Looking the entity up first turns a missing id into a silent no-op instead of a delete
		// call on nothing.
		T entity = get(id);
		if (entity != null) {
			remove(entity);
		}
	}

	/**
	 * HQL查询
	 */
	@SuppressWarnings("rawtypes")
	public List find(String hql) {
		return getHibernateTemplate().find(hql);
	}

	/**
	 * 带参数的HQL查询，参数可以是单个值或数组（按?的顺序）
	 */
	@SuppressWarnings("rawtypes")
	public List find(String hql, Object param) {
		// An Object[] is spread over the ? placeholders in order. Any other value, including null,
		// is bound to the single placeholder.
		if (param instanceof Object[]) {
			return getHibernateTemplate().find(hql, (Object[]) param);
		}
		return getHibernateTemplate().find(hql, param);
	}

	/**
	 * 按实例的非空属性查询
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByExample(T example) {
		return getHibernateTemplate().findByExample(example);
	}

	/**
	 * 用SQL按主键删除表中的记录
	 * 
	 * @param tableName 表名
	 * @param idColumnName 主键列名
	 * @param id 主键值
	 * @return 删除的行数
	 */
	public int deleteById(String tableName, String idColumnName, final String id) {
		// Table and column names are concatenated into the statement and only the id is bound. For
		// example, deleteById("T_POST", "ID", "7") runs DELETE FROM T_POST WHERE ID = ? with "7".
		final String sql = new StringBuilder("DELETE FROM ").append(tableName).append(" WHERE ").append(idColumnName)
				.append(" = ?").toString();
		log.debug("删除记录：" + sql + " [" + id + "]");
		Integer count = getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			public Integer doInHibernate(Session session) throws HibernateException, SQLException {
				return session.createSQLQuery(sql).setString(0, id).executeUpdate();
			}
		});
		// A null callback result is reported as zero deleted rows.
		return count == null ? 0 : count.intValue();
	}

}
