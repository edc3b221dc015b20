package com.gardelio.platform.dpframework.uicomponent.onlineHelp;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description: Online help service, reads the data elements of a BO.<br>
 */
@Service
public class OnlineHelpService extends BaseService {

	// use common-log.jar
	private Log log;

	// Inject BusinessObjectService by annotation
	@Autowired
	private BusinessObjectService businessObjectService;

	public OnlineHelpService() {
		LogFactory.getFactory();
		log = LogFactory.getLog(getClass());
	}

	public void setBusinessObjectService(
			BusinessObjectService businessObjectService) {
		this.businessObjectService = businessObjectService;
	}

	public String getOnlineHelpText(String perporty) {
		return null;
	}

	/**
	 * Description: Get data elements for specified Bo.<br>
	 * 
	 * @param boName
	 *            BO name,eg: Customer
	 * @return List<Property> property list of specified BO
	 */
	public List<Property> getAllDataElements(String boName) {
		// if boName is blank then throw BusinessException
		if (StringUtils.isBlank(boName)) {
			throw new BusinessException("DP","SYS0008W","boName");
		}
		// to store specified bo's(boName) all data elements
		List<Property> propertyList = new ArrayList<Property>();
		// get specified BusinessObject
		BusinessObject businessObject = BusinessObjectService
				.getBusinessObject(boName);
		
		Set<Property> propertys = businessObject.getProperties();
		Iterator<Property> itPropertys = propertys.iterator();
		Property property = null;
		while (itPropertys.hasNext()) {
			property = itPropertys.next();
			propertyList.add(property);
			// for testing read all data elements
			log.debug("property.getPropertyName:" + property.getPropertyName());
		}

		return propertyList;
	}

}
