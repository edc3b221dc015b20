/*
 * Returns the DAO for an outside interface type by fetching a bean by name from the application
 * context. Type carries the stored code for each kind: 1 for A1, 2 for web service and 3 for B1.
 * valueToType turns such a code back into a Type.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao;

import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

public class OutsideDaoFactory {
	public static OutsideDao getDao(Type type) {
		// type must not be null, because switching on a null enum throws NullPointerException.
		// valueToType returns null for unknown codes.
		switch (type) {
		case B1_DAO:
			return (B1Dao) EasyApplicationContextUtils.getBeanByName("b1Dao");
		case A1_DAO:
			return (A1Dao) EasyApplicationContextUtils.getBeanByName("a1Dao");
		case WEB_SERVICE_DAO:
			return (WebServiceDao) EasyApplicationContextUtils
					.getBeanByName("webServiceDao");
		default:
			return null;
		}
	}

	public static enum Type {
		B1_DAO("3"), A1_DAO("1"), WEB_SERVICE_DAO("2");
		private String value;

		private Type(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public static Type valueToType(String value) {
			if (B1_DAO.getValue().equals(value)) {
				return B1_DAO;
			} else if (A1_DAO.getValue().equals(value)) {
				return A1_DAO;
			} else if (WEB_SERVICE_DAO.getValue().equals(value)) {
				return WEB_SERVICE_DAO;
			} else
				return null;
		}
	}

}
