/*
 * Turns one business object's configuration into generated source text by running a set of
 * FreeMarker templates and passing the results to a file writer. generateCode builds the template
 * directory from the TemplateConfig and checks whether the object has a parent and how that parent
 * relates to it. It then walks the comma-separated template IDs and drops those that do not fit
 * that case. Each kept ID gets a compositor and a template from their factories, and the rendered
 * text is stored in a CodeData under that ID. Only the kept IDs go to CodeFileWriter, and the
 * writer is not called when none remain.
 */
package com.gardelio.platform.codeGenerator.generator;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.compositor.TemplateCompositor;
import com.gardelio.platform.codeGenerator.domain.TemplateConfig;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

//代码生成器入口类
public class CodeBuilder {

	/**
	 * templatFileMap maps template IDs to template file names; it is passed to TemplateFactory and
	 * read for the debug messages.
	 */
	public static void generateCode(TemplateConfig templateConf,
			BusinessObject businessObjectConfig,
			Map<String, String> templatFileMap, String templateFileIds) {

		Log logger = LogFactory.getLog(CodeBuilder.class);
		logger.debug("代码生成，要生成的所有模版ID:" + templateFileIds);

		// 用来保存生成的源代码
		CodeData codeData = new CodeData();

		Configuration freemarkerConfig = new Configuration();
		StringBuilder sb = new StringBuilder();

		// The template directory is
		// projectPath/projectName/webContentName/templatePath/schemaName/, with each part taken as
		// is.
		sb.append(templateConf.getProjectPath()).append("/").append(
				templateConf.getProjectName()).append("/");
		sb.append(templateConf.getWebContentName()).append("/");
		sb.append(templateConf.getTemplatePath()).append("/");
		sb.append(templateConf.getSchemaName()).append("/");

		// Every ID check below is an exact, case-sensitive equals, so "1, 5" yields " 5", which
		// matches none of the exclusion lists.
		String[] arrayLst = templateFileIds.split("\\,");
		// 记录实际生成的模版ID
		String templateIdLst = "";
		try {
			File file = new File(sb.toString());

			// 设置模板路径
			freemarkerConfig.setDirectoryForTemplateLoading(file);

			// 设置字符编码
			freemarkerConfig.setDefaultEncoding("UTF-8");
			// These flags record how the parent relates to this object; all three stay false for a
			// top-level object.
			boolean isOneToManyToOne = false;
			boolean isOneToOne = false;
			boolean isOneToManySpecial = false;
			// 鉴定业务对象是否是子业务对象
			if (StringUtils.isNotBlank(businessObjectConfig
					.getParentBusinessObjectName())) {
				// 判断父业务对象的类型
				BusinessObject parentBusinessObject = BusinessObjectService
						.getBusinessObject(businessObjectConfig
								.getParentBusinessObjectName());
				Set<Property> parentProperties = parentBusinessObject
						.getProperties();
				Iterator<Property> itparentProperty = parentProperties
						.iterator();
				// Stops at the first parent property whose sub-object name equals this object's
				// name ignoring case and whose relation type is "4", "1" or "3"; a matching
				// property with any other type lets the search go on.
				while (itparentProperty.hasNext()) {
					Property property = itparentProperty.next();
					if (property.getSubBoName().toUpperCase().equals(
							businessObjectConfig.getBoName().toUpperCase())) {
						// 一对多特殊关系
						if (property.getSubBoRelType().equals("4")) {
							isOneToManySpecial = true;
							break;
						}
						// 处理一一特殊关系
						if (property.getSubBoRelType().equals("1")) {
							isOneToOne = true;
							break;
						}
						if (property.getSubBoRelType().equals("3")) {
							isOneToManyToOne = true;
							break;
						}
					}
				}

			}

			// A top-level object drops the 9, 10 and 11 families (plain, JS and JSB). Example:
			// "1,5,9" renders 1 and 5.
			for (int i = 0; i < arrayLst.length; i++) {
				String templateId = arrayLst[i];
				// 如果是子业务对象需要排除模板部分文件
				if (StringUtils.isBlank(businessObjectConfig
						.getParentBusinessObjectName())) {
					if (templateId.equals("9") || templateId.equals("10")
							|| templateId.equals("11")
							|| templateId.equals("9JS")
							|| templateId.equals("10JS")
							|| templateId.equals("11JS")
							|| templateId.equals("9JSB")
							|| templateId.equals("10JSB")
							|| templateId.equals("11JSB")) {
						continue;
					}
				} else {
					// A child object drops the 5 to 8 families, plus IDs chosen by relation type,
					// and also 12 and 13.
					if (templateId.equals("5") || templateId.equals("6")
							|| templateId.equals("7") || templateId.equals("8")
							|| templateId.equals("5JS")
							|| templateId.equals("6JS")
							|| templateId.equals("7JS")
							|| templateId.equals("8JS")
							|| templateId.equals("5JSB")
							|| templateId.equals("6JSB")
							|| templateId.equals("7JSB")
							|| templateId.equals("8JSB")) {
						continue;
					}
					// 子业务对象特殊关系（一一或一多一）需排除部分模板
					if (isOneToManyToOne) {
						if (templateId.equals("4") || templateId.equals("4B")
								|| templateId.equals("9")
								|| templateId.equals("10")
								|| templateId.equals("11")
								|| templateId.equals("9JS")
								|| templateId.equals("10JS")
								|| templateId.equals("11JS")
								|| templateId.equals("9JSB")
								|| templateId.equals("10JSB")
								|| templateId.equals("11JSB")) {
							continue;
						}
					} else if (isOneToOne) {
						if (templateId.equals("9") || templateId.equals("10")
								|| templateId.equals("11")
								|| templateId.equals("9JS")
								|| templateId.equals("10JS")
								|| templateId.equals("11JS")
								|| templateId.equals("9JSB")
								|| templateId.equals("10JSB")
								|| templateId.equals("11JSB")) {
							continue;
						}
					}
					// 一多Special不生成任何模版
					if (isOneToManySpecial) {
						continue;
					}
					if (templateId.equals("12") || templateId.equals("13")) {
						continue;
					}
				}
				TemplateCompositor templateCompositor = TemplateCompositorFactory
						.getTemplateCompositor(templateId);

				if (templateId.equalsIgnoreCase("9JS")
						|| templateId.equalsIgnoreCase("10JS")
						|| templateId.equalsIgnoreCase("11JS")) {
					System.out.println("YES");
				}

				// 取得模版
				Template template = TemplateFactory.getTemplate(templateId,
						freemarkerConfig, templatFileMap);
				logger.debug("取得" + templatFileMap.get(templateId) + "成功！");
				// 根据模版生成代码

				String sourceCode = templateCompositor.generate(template,
						businessObjectConfig);
				// 将代码保存在CodeData类中
				codeData.setSourceCode(templateId, sourceCode);
				// The ID is recorded only after its text is stored, with a trailing comma; split
				// drops the trailing empty entry, so "1,5," becomes ["1","5"].
				templateIdLst += new StringBuilder(String.valueOf(templateId))
						.append(",").toString();
				logger.debug("生成" + templatFileMap.get(templateId) + "成功！");
			}
			logger.debug("根据模版生成代码文件成功!开始写入文件:");
			// 将生成后的源代码写入目标文件中
			String[] tempIdLst = templateIdLst.split("\\,");
			// 如果没有发现一条模版就不需要写文件
			if (StringUtils.isNotBlank(templateIdLst)) {
				// A blank templateIdLst means every ID was filtered out.
				CodeFileWriter.generateFiles(templateConf, codeData, tempIdLst);
			}

		} catch (FileNotFoundException e) {
			// Each failure, including one from setting the template directory, is printed and
			// rethrown as CodeBuilderException with only the original message, without the cause.
			e.printStackTrace();
			throw new CodeBuilderException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new CodeBuilderException(e.getMessage());
		} catch (TemplateException e) {
			e.printStackTrace();
			throw new CodeBuilderException(e.getMessage());
		}
	}
}
