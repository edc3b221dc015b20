package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.bo.domain.BusinessObject;

import freemarker.template.Template;

public interface TemplateCompositor {
    /**
     * 生成符合某种类型文件要求的文件的内容
     * @param template 需要使用模板
     * @param businessObject 需要使用的表结构
     * @return 生成的文件内容
     */
    String generate(Template template, BusinessObject businessObject);

}
