/*
 * Checks every Form toolbar entry of a business object and throws BoConfigException on the first
 * problem. Each entry needs a Method with a method id and a method name on the entry itself; then
 * a JDBC DAO fetched from the application context queries for blank toolbar rows and for duplicate
 * method names under the same boId. An empty toolbar set makes no DAO calls and returns "".
 */
package com.gardelio.platform.codeGenerator.verifier;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormToolbar;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.codeGenerator.BoConfigException;
import com.gardelio.platform.codeGenerator.dao.BoConfigVerifyJdbcDao;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

public class BoFormToolBarValidator implements IBOConfigValidator {

	public String verify(BusinessObject bo) {
		String boName=bo.getBoName();
		String boText=bo.getBoText();
		Set<Property> setProperty=bo.getProperties();
		
		//验证Toolbar的方法配置
		Set<FormToolbar> fSet=bo.getFormToolbars();
		Iterator<FormToolbar> itftb=fSet.iterator();
		Iterator<Property> itPro=setProperty.iterator();
		
		while(itftb.hasNext()){
			FormToolbar ftb=itftb.next();
			if(ftb==null){
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form工具栏配置错误，方法ID、方法名称不能为空！");
			}
			String ftId=ftb.getFtId();
			
			Method method=ftb.getMethod();
			String methodId="";
			String methodName="";
			
			if(method==null){
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form工具栏配置错误[Form工具栏ID:"+ftId+"]，方法ID、方法名称不能为空！");
			}else{
				methodId=method.getMedId();
				methodName=method.getMethodName();
				// The id is taken from the Method, but the name checked here is the one on the
				// toolbar entry.
				if(StringUtils.isNullBlank(methodId)||StringUtils.isNullBlank(ftb.getMethodName())){
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form工具栏配置错误[Form工具栏ID:"+ftId+"]，方法ID、方法名称不能为空！");
				}				
				//如果存在空数据或方法名称重复，则抛出异常
				BoConfigVerifyJdbcDao boConfigVerifyJdbcDao=(BoConfigVerifyJdbcDao)EasyApplicationContextUtils.getBeanByName("boConfigVerifyJdbcDao");
				// Scoped only by boId and the "YFORMTOOLBAR" argument, not by the current entry,
				// so a blank row anywhere is reported against whichever entry is checked first.
				boolean ifFindBlankData=boConfigVerifyJdbcDao.findBlankData(bo.getBoId(), "YFORMTOOLBAR");
				if(ifFindBlankData){
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form工具栏配置错误[Form工具栏ID:"+ftId+"]，方法ID、方法名称不能为空！");
				}
				
				// Uses the Method's name, not the toolbar entry's name checked above.
				boolean isSameMethodName=boConfigVerifyJdbcDao.isSameFormToolBar(bo.getBoId(), methodName);
				if(isSameMethodName){
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form工具栏配置错误[Form工具栏ID:"+ftId+"]，2笔或者2笔以上的数据具有相同的方法名("+methodName+")！");
				}
				
			}
		}
		
		return "";
	}
	
}
