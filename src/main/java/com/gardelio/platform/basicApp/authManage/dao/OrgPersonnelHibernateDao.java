/*
 * Spring repository for OrgPersonnel; it adds no members, so all operations come from the
 * generated base DAO it extends.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.OrgPersonnel;
import com.gardelio.platform.basicApp.authManageGen.dao.OrgPersonnelHibernateDaoGen;

import org.springframework.stereotype.Repository;

@Repository
public class OrgPersonnelHibernateDao extends OrgPersonnelHibernateDaoGen<OrgPersonnel>{

}
