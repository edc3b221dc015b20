package com.gardelio.platform.workflow.engine.extend;

import java.io.InputStream;

import org.springframework.stereotype.Component;

/**
 * 描述：检查流程定义合法性
 **/
@Component
public class ProcessDefinitionValidator {

	
	/** 
	 * <p>方法名称: validateProcessDefinition|描述: 检查流程文件合法性
	 * @param definitionInputStream
	 */
	public void validateProcessDefinition(InputStream definitionInputStream){
		
	}
}
