/*
 * Contract for producing an authorization SQL fragment from a business object.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.data;

import com.gardelio.platform.bo.domain.BusinessObject;

public interface AuthSql {

	 String getAuthSql(BusinessObject bizData);
}
