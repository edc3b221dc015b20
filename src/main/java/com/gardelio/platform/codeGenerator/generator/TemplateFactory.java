/*
 * Resolves a template id to its file name through the given map and loads that file from the
 * FreeMarker Configuration, printing the name first.
 */
package com.gardelio.platform.codeGenerator.generator;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TemplateFactory {

	public static Template getTemplate(String templateId,
			Configuration freemarkerConfig, Map<String, String> templatFileMap) throws IOException, FileNotFoundException, TemplateException {

		Template template = null;
		String templateFile = templatFileMap.get(templateId);
		// A missing id yields null, which counts as blank, as do empty and whitespace-only names;
		// all of these stop with CodeBuilderException.
		if(StringUtils.isBlank(templateFile)){
			throw new CodeBuilderException("无法找到templateId为"+templateId+"的数据!，请重新检查!");
		}else{
			System.out.println("模版文件名字:"+templateFile);
			template = freemarkerConfig.getTemplate(templateFile);
		}
		
		return template;
	}

}
