/*
 * Checks a business object's configuration by running six validators in turn: properties, form
 * columns, grid columns, grid toolbar, form toolbar and relationships. It then applies the same
 * checks to each of the object's sub objects, recursively.
 */
package com.gardelio.platform.codeGenerator.service;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.codeGenerator.verifier.BoFormColumnValidator;
import com.gardelio.platform.codeGenerator.verifier.BoFormToolBarValidator;
import com.gardelio.platform.codeGenerator.verifier.BoGridColumnValidator;
import com.gardelio.platform.codeGenerator.verifier.BoGridToolBarValidator;
import com.gardelio.platform.codeGenerator.verifier.BoPropertyValidator;
import com.gardelio.platform.codeGenerator.verifier.BoRelationshipValidator;
import com.gardelio.platform.codeGenerator.verifier.IBOConfigValidator;
import com.gardelio.platform.dpframework.core.service.BaseService;

import java.util.List;

public class BoConfigVerifyService extends BaseService {

	
	/**
	 * 校验业务对象配置（含子业务对象）
	 */
	public static void doVerify(BusinessObject businessObject){
		
		// Each validator is a new instance per call, and the order is fixed. The later validators
		// and the sub objects are reached only after each earlier verify call returns.
		IBOConfigValidator boPropertyValidator = new BoPropertyValidator();
		boPropertyValidator.verify(businessObject);
		
		IBOConfigValidator boFormColumnValidator = new BoFormColumnValidator();
		boFormColumnValidator.verify(businessObject);
		
		IBOConfigValidator boGridColumnValidator = new BoGridColumnValidator();
		boGridColumnValidator.verify(businessObject);
		
		IBOConfigValidator boGridToolBarValidator = new BoGridToolBarValidator();
		boGridToolBarValidator.verify(businessObject);
		
		IBOConfigValidator boFormToolBarValidator = new BoFormToolBarValidator();
		boFormToolBarValidator.verify(businessObject);
		
		IBOConfigValidator boRelationshipValidator = new BoRelationshipValidator();
		boRelationshipValidator.verify(businessObject);
				
		//获取子BO
		List<BusinessObject> subBusinessObject = businessObject.getSubBusinessObject();
		
		// A null or empty sub-object list ends the recursion. Otherwise sub objects are verified
		// depth first, in list order.
		if(subBusinessObject != null && subBusinessObject.size() > 0){
			for(BusinessObject bo : subBusinessObject) {
				doVerify(bo);
			}
		}
		
	}
	
}
