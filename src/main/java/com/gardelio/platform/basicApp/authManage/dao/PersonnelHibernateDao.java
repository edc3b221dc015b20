/*
 * Spring repository for Personnel; it declares nothing and inherits its data access from the
 * generated PersonnelHibernateDaoGen.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.Personnel;
import com.gardelio.platform.basicApp.authManageGen.dao.PersonnelHibernateDaoGen;

import org.springframework.stereotype.Repository;

@Repository
public class PersonnelHibernateDao extends PersonnelHibernateDaoGen<Personnel>{

}
