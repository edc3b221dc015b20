/*
 * Checks every form column of a business object and throws BoConfigException on the first bad one,
 * with a message naming boText, boName and the column or property id. A column must have a
 * Property, a property name and a UI type; UI type "11" also needs four search help settings on
 * the Property, and "06" needs a dictionary table name. When every column passes, or the set is
 * empty, it returns "".
 */
package com.gardelio.platform.codeGenerator.verifier;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.FormColumn;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.codeGenerator.BoConfigException;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

public class BoFormColumnValidator implements IBOConfigValidator{

	public String verify(BusinessObject bo) {
		String boName=bo.getBoName();
		String boText=bo.getBoText();
		Set<Property> setProperty=bo.getProperties();
		Set<FormColumn> fcSet=bo.getFormColumns();
		//验证Form列的属性配置
		Iterator<FormColumn> itFor=fcSet.iterator();
		Iterator<Property> itPro=setProperty.iterator();
		
		while(itFor.hasNext()){
			FormColumn fc=itFor.next();
			// A null element in the set is reported before any getter is called on it.
			if(fc==null){
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误，属性名不能为空！");
			}
			String fproId=fc.getFproId();
			
			Property pro=fc.getProperty();
			String proId="";
			String uiType="";
			
			if(pro==null){
				throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[Form列ID:"+fproId+"]，属性名不能为空！");
			}else{
				proId=pro.getProId();
				
				// The property name is read from the form column, while the search help and
				// dictionary settings below come from the linked Property.
				if(StringUtils.isNullBlank(fc.getPropertyName())){
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，属性名不能为空！");
				}
				//如果UI组件类型为搜索帮助
				uiType=fc.getUiType();
				// Checked before the equals calls below so they cannot hit a null; an empty uiType
				// passes here and matches neither branch.
				if(uiType==null){
					throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，UI组件类型不能为空！");
				}
				// The search help settings are checked in the order name, table, source column,
				// text column, and only the first missing one is reported.
				if(uiType.equals("11")){
					String shlName=pro.getSearchHelp();//搜索帮助名称
					String shSourceColumn=pro.getShSourceColumn();//搜索帮助原字段ID
					String shTable=pro.getShTable();//搜索帮助表名
					String shTextColumn=pro.getShTextColumn();//搜索帮助原文本
					
					if(StringUtils.isNullBlank(shlName)){
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，UI组件类型为搜索帮助，但是业务对象属性上没有配置搜索帮助名称！");
					}
					if(StringUtils.isNullBlank(shTable)){
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，UI组件类型为搜索帮助，但是业务对象属性上没有配置搜索帮助表或视图！");
					}
					if(StringUtils.isNullBlank(shSourceColumn)){
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，UI组件类型为搜索帮助，但是业务对象属性上没有配置搜索帮助原字段ID！");
					}					
					if(StringUtils.isNullBlank(shTextColumn)){
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，UI组件类型为搜索帮助，但是业务对象属性上没有配置搜索帮助原文本！");
					}
				
				}
				//如果UI组件类型为下拉列表
				if(uiType.equals("06")){
					// Any UI type other than "11" or "06" needs no extra Property settings.
					String dictTableName=pro.getDicTableName();//字典表名
					if(StringUtils.isNullBlank(dictTableName)){
						throw new BoConfigException("业务对象【"+boText+"("+boName+")】Form列配置错误[属性ID:"+proId+"]，UI组件类型为下拉列表框，但是业务对象属性上没有配置字典表名！");
					}
				}
			}
		}
		
		// Returned only when no column threw.
		return "";
	}

}
