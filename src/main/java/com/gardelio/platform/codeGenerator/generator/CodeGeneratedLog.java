/*
 * Holds one code-generation log record: business object, code type, time, creator and IP, and the
 * target project and file.
 */
package com.gardelio.platform.codeGenerator.generator;

/**
 * 代码生成日志
 */
public class CodeGeneratedLog {
	
	private String logId;
	private String boName;
	private String codeType;
	private String generatedTime;
	private String creator;
	private String creatorIp;
	private String projectPath;
	private String projectName;
	private String generatedFileName;

}
