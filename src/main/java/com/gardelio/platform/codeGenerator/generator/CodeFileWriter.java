/*
 * Writes the generated source of each requested template id to disk. For every id, in array order,
 * it takes the text from CodeData, gets the target directory from PackageUtil and the file name
 * from FileNameUtil, then either keeps an existing file or writes a new one. An IOException ends
 * the loop and is rethrown as CodeBuilderException.
 */
package com.gardelio.platform.codeGenerator.generator;

import com.gardelio.platform.codeGenerator.domain.TemplateConfig;
import com.gardelio.platform.codeGenerator.util.FileNameUtil;
import com.gardelio.platform.codeGenerator.util.FileUtil;
import com.gardelio.platform.codeGenerator.util.PackageUtil;

import java.io.IOException;

public class CodeFileWriter{

	
	/**
	 * 输出源文件
	 * 
	 * @param templateConfig
	 * @param codeData
	 * @param templateIdLst
	 */
	public static void generateFiles(TemplateConfig templateConfig,
			CodeData codeData, String[] templateIdLst) {

		String boName = templateConfig.getBoName();
		String templateId = "";
		String path = "";
		String sourceCode = "";
		String fileName;
		String fileFullName;

		try {

			for (int i = 0; i < templateIdLst.length; i++) {
				templateId = templateIdLst[i];
				sourceCode = codeData.getSourceCode(templateId);
				
				path = PackageUtil.getSourcePath(templateId, templateConfig);
				fileFullName = path+"/" +FileNameUtil.getFileName(boName, templateId);
				fileName = FileNameUtil.getFileName(boName, templateId);
				
				// Only ids 13, 2B, 3B, 4B and 5JSB to 11JSB, compared case-insensitively, keep a
				// file that already exists; every other id is written over on each run.
				if((templateId.equalsIgnoreCase("13")||templateId.equalsIgnoreCase("2B")
						||templateId.equalsIgnoreCase("3B")||templateId.equalsIgnoreCase("4B")
						||templateId.equalsIgnoreCase("5JSB")||templateId.equalsIgnoreCase("6JSB")
						||templateId.equalsIgnoreCase("7JSB")||templateId.equalsIgnoreCase("8JSB")
						||templateId.equalsIgnoreCase("9JSB")||templateId.equalsIgnoreCase("10JSB")
						||templateId.equalsIgnoreCase("11JSB"))&& FileUtil.fileIsExists(fileFullName) ){
					
					System.out.println("文件"+path+"\\"+fileName+",已经存在，不重新生成!");
				}else{
					FileUtil.createFile(path);
					FileUtil.writeFile(path, fileName, sourceCode);
					System.out.println("生成"+path+"\\"+fileName+",文件成功!");
				}
			}			
			
		} catch (IOException e) {
			e.printStackTrace();
			// Files written for ids before the failing one stay on disk.
			throw new CodeBuilderException(e.getMessage());
		}
	}
	
	
}
