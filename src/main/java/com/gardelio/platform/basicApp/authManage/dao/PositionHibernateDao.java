/*
 * Spring repository for Position; it has no body and uses the generated PositionHibernateDaoGen
 * for its operations.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.Position;
import com.gardelio.platform.basicApp.authManageGen.dao.PositionHibernateDaoGen;

import org.springframework.stereotype.Repository;

@Repository
public class PositionHibernateDao  extends PositionHibernateDaoGen<Position> {

}
