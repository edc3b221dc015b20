/*
 * Spring repository for Attachement entities; all persistence behaviour comes from
 * BaseHibernateDao, bound to Attachement by its type parameter.
 */
package com.gardelio.platform.dpframework.uicomponent.attachement.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.attachement.domain.Attachement;

import org.springframework.stereotype.Repository;

@Repository
public class AttachementHibernateDao extends BaseHibernateDao<Attachement> {

}
