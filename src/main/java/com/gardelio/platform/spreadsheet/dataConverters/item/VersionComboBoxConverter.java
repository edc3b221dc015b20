/*
 * Combo box converter whose choices are the versions of the current business object: buildFlexData
 * fills dataProvider with the list from the business object's SheetService, while buildBoData is
 * inherited and unwraps "data".
 */
package com.gardelio.platform.spreadsheet.dataConverters.item;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.core.service.SheetService;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.spreadsheet.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 	版本下拉框建造器
 * <ul>
 *     <li>重写了buildFlexData方法 其他的基本功能还是从父类中继承的 </li>
 * </ul>
 * @see ComboBoxConverter
 *
 */
public class VersionComboBoxConverter extends ComboBoxConverter{

	@Override
	public Object buildFlexData(Object boInst,BusinessObject businessObject, Property property) {
		Map<String,Object> map = new HashMap<String,Object>();
		// Unlike the parent, a null instance still yields both keys, each mapped to null.
		if(boInst!=null){
			SheetService<BaseObject> service = Utils.getSheetService(businessObject);
			Property keyPro=businessObject.getPrimaryKeyProperty();
			String busId = Utils.getPropertyAsString(boInst,keyPro.getPropertyName());
			List<String[]> versionList;
			// Versions are fetched by the instance's primary key value; a blank key gives an empty
			// list and skips the service call.
			if(StringUtils.isNotBlank(busId)){
				versionList = service._getVersionList(busId);
			}else{
				versionList = new ArrayList<String[]>(0);
			}
			map.put("dataProvider", versionList);
			map.put("data", Utils.getProperty(boInst,property.getPropertyName()));
		}else{
			map.put("dataProvider", null);
			map.put("data", null);
		}
		return map;
	}

}
