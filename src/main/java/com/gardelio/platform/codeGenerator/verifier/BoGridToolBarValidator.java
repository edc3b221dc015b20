/*
 * Checks the grid toolbar entries of a business object and throws BoConfigException at the first
 * problem, otherwise returning an empty string. Each entry needs a linked method with a non-blank
 * method ID and a non-blank method name on the toolbar entry. After that, a DAO bean taken from
 * the application context queries stored data by object ID. It checks for blank toolbar rows and
 * for a method name used by two or more rows. These queries run once for each toolbar entry.
 */
package com.gardelio.platform.codeGenerator.verifier;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.GridToolbar;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.codeGenerator.BoConfigException;
import com.gardelio.platform.codeGenerator.dao.BoConfigVerifyJdbcDao;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

/**
 * 业务对象校验器之Grid工具栏校验器
 *
 */
public class BoGridToolBarValidator implements IBOConfigValidator {

	/**
	 * 业务对象Grid工具栏校验方法
	 */
	@Override
	public String verify(BusinessObject businessObject) {
		String boName = businessObject.getBoName();// 业务对象名称
		String boText = businessObject.getBoText();// 业务对象描述
		Set<Property> properties = businessObject.getProperties();// 获取业务对象属性
		businessObject.getFormColumns();// 获取业务对象Form字段组件
		Set<GridToolbar> gridToolbars = businessObject.getGridToolbars();// 获取业务对象Grid工具栏
		
		Iterator<GridToolbar> itGtb = gridToolbars.iterator();
		Iterator<Property> itPro = properties.iterator();
		while (itGtb.hasNext()) {
			GridToolbar gridToolbar = itGtb.next();
			if (gridToolbar == null) {
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
						+ "Grid工具栏配置错误，方法ID、方法名称不能为空！");
			}

			// gtId only identifies the entry in error messages.
			String gtId = gridToolbar.getGtId();// grid工具栏id
			
			Method method = gridToolbar.getMethod();// 方法
			String methodId = "";// 方法ID
			String methodName = "";// 方法名称
			if (method == null) {
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
						+ "Grid工具栏配置错误[grid工具栏ID:"+gtId+"]，方法ID、方法名称不能为空！");
			} else {
				//取得方法id和方法名称
				methodId = method.getMedId();
				// The duplicate query below uses the Method's name, while the blank check tests
				// the toolbar entry's own method name.
				methodName = method.getMethodName();
				if(StringUtils.isNullBlank(methodId) || StringUtils.isNullBlank(gridToolbar.getMethodName())) {
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
							+ "Grid工具栏配置错误[grid工具栏ID:"+gtId+"]，方法ID、方法名称不能为空！");
				} else {
					// The DAO is looked up by bean name on every pass, and the cast throws
					// ClassCastException if that bean has another type.
					BoConfigVerifyJdbcDao boConfigVerifyJdbcDao = (BoConfigVerifyJdbcDao)EasyApplicationContextUtils.getBeanByName("boConfigVerifyJdbcDao");
					//判断方法是否空数据
					boolean ifFindBlankData = boConfigVerifyJdbcDao.findBlankData(businessObject.getBoId(),"YGRIDTOOLBAR");
					// The query depends only on the object ID and the key YGRIDTOOLBAR, so a true
					// result fails at the first entry.
					if(ifFindBlankData) {
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
								+ "Grid工具栏配置错误[grid工具栏ID:"+gtId+"]，方法ID、方法名称不能为空！");
					}
					//判断2笔或者2笔以上的数据具有相同的方法名称
					boolean isSameMethodName = boConfigVerifyJdbcDao.isSameGridToolBar(businessObject.getBoId(), methodName);
					// The count comes from the database by object ID and method name, not from the
					// in-memory gridToolbars set.
					if(isSameMethodName) {
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】"
								+ "Grid工具栏配置错误[grid工具栏ID:"+gtId+"]，2笔或者2笔以上的数据具有相同的方法名("+methodName+")！");
					}
				}
			}
	 
		}
		// An empty string signals that every entry passed.
		return "";
	}

}
