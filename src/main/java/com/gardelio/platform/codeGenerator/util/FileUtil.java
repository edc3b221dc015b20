package com.gardelio.platform.codeGenerator.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 代码自动生成模块的文件操作工具类（生成的源文件一律以UTF-8编码写出）。
 */
public class FileUtil {

	/**
	 * 生成文件的编码
	 */
	public static final String FILE_ENCODING = "UTF-8";

	/**
	 * 判断文件是否存在
	 * 
	 * @param fileFullName 文件全路径
	 * @return 存在且是文件时返回true
	 */
	public static boolean fileIsExists(String fileFullName) {
		if (fileFullName == null || fileFullName.length() == 0) {
			return false;
		}
		return new File(fileFullName).isFile();
	}

	/**
	 * 创建目录（包括不存在的上级目录），目录已存在时不做处理
	 * 
	 * @param path 目录路径
	 * @throws IOException 目录无法创建或路径已被文件占用时
	 */
	public static void createFile(String path) throws IOException {
		File dir = new File(path);
		if (dir.isDirectory()) {
			return;
		}
		if (!dir.mkdirs() && !dir.isDirectory()) {
			throw new IOException("无法创建目录：" + dir.getAbsolutePath());
		}
	}

	/**
	 * 将内容写入文件（覆盖已有文件）
	 * 
	 * @param path 目录路径
	 * @param fileName 文件名
	 * @param content 文件内容，为null时写入空文件
	 * @throws IOException 写文件出错时
	 */
	public static void writeFile(String path, String fileName, String content)
			throws IOException {
		File file = new File(path, fileName);
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), FILE_ENCODING);
		try {
			if (content != null) {
				writer.write(content);
			}
			writer.flush();
		} finally {
			writer.close();
		}
	}

}
