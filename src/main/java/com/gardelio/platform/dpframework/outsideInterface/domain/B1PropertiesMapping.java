/*
 * Describes how one business object maps to a B1 interface class: its name, the B1 class name, the
 * creation expression, the parent and the link property, plus a set of property pairs that each
 * carry a read/write mode. Pairs are added through addProperty, which keeps property names unique,
 * and are looked up by name through getProperty.
 */
package com.gardelio.platform.dpframework.outsideInterface.domain;

import java.util.HashSet;
import java.util.Set;

/**
 * 业务对象与B1对象属性的映射信息
 *
 */
public class B1PropertiesMapping {
	
	/**
	 * Bit flags where READ is 1, WRITE is 2 and READ_AND_WRITE is their union, 3.
	 */
	public static final int READ = 0x01;
	public static final int WRITE = 0x02;
	public static final int READ_AND_WRITE = READ | WRITE;
	
	/**
	 * BO的代码
	 */
	private String boName;
	/**
	 * B1接口类，例如ISalesOrderLinee.class.getName()得到的值
	 */
	private String b1ClassName;
	/**
	 * 该BO所对应的B1业务对象实例,创建方式为调用该方法创建
	 * 格式：如'oCompanyService.getBusinessObject(BoObjectTypes.oSalesPerson)'
	 */
	private String addMethod;
	
	/**
	 * 父BO的名称
	 */
	private String parentBoName;
	/**
	 * BO和B1对象关联的一个属性的名称
	 */
	private String b1Code;
	/**
	 * 属性映射集
	 */
	private Set<PropertyConfig> properties;
	
	public String getParentBoName() {
		return parentBoName;
	}

	public void setParentBoName(String parentBoName) {
		this.parentBoName = parentBoName;
	}
	
	public String getB1Code() {
		return b1Code;
	}
	
	public void setB1Code(String b1Code) {
		this.b1Code = b1Code;
	}

	public String getAddMethod() {
		return addMethod;
	}

	public void setAddMethod(String addMethod) {
		this.addMethod = addMethod;
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getB1ClassName() {
		return b1ClassName;
	}

	public void setB1ClassName(String b1ClassName) {
		this.b1ClassName = b1ClassName;
	}

	public Set<PropertyConfig> getProperties() {
		return properties;
	}

	public void setProperties(Set<PropertyConfig> properties) {
		this.properties = properties;
	}
	
	/**
	 * 添加BO属性和B1属性的映射关系，已存在的属性不重复添加
	 * @param proName
	 * @param b1ProName
	 */
	public void addProperty(String proName, String b1ProName) {
		// The set is created lazily, so getProperties stays null until the first pair is added or
		// a set is supplied.
		if (properties == null) {
			properties = new HashSet<PropertyConfig>();
		}
		// The first mapping for a name wins, and a later call with the same proName but a
		// different B1 name is ignored. The set itself cannot catch duplicates because
		// PropertyConfig does not override equals.
		if (getProperty(proName) != null){
			return;
		}
		PropertyConfig pro = new PropertyConfig();
		pro.setProName(proName);
		pro.setB1ProName(b1ProName);
		properties.add(pro);
	}
	
	/**
	 * 按BO属性名查找映射配置，找不到返回null
	 * @param proName
	 */
	public PropertyConfig getProperty(String proName) {
		if (properties == null) {
			return null;
		}
		// Linear scan using exact, case-sensitive name comparison.
		for (PropertyConfig pro : properties) {
			if (pro.getProName().equals(proName)) {
				return pro;
			}
		}
		return null;
	}
	
	public static class PropertyConfig {
		private String proName;
		private String b1ProName;
		private int readWriteType;
		
		public PropertyConfig(){
			// New entries default to read and write, so pairs added through addProperty are both
			// readable and writable.
			readWriteType = B1PropertiesMapping.READ_AND_WRITE;
		}
		public String getProName() {
			return proName;
		}
		public void setProName(String proName) {
			this.proName = proName;
		}
		public String getB1ProName() {
			return b1ProName;
		}
		public void setB1ProName(String b1ProName) {
			this.b1ProName = b1ProName;
		}
		
		public int getReadWriteType() {
			return readWriteType;
		}
		public void setReadWriteType(int readWriteType) {
			this.readWriteType = readWriteType;
		}
		public boolean isReadable() {
			// Compares the whole value instead of testing bits, so only 1 and 3 count as readable.
			// A value of 0, or any other number, is neither readable nor writable.
			if (readWriteType == READ || readWriteType == READ_AND_WRITE) {
				return true;
			}
			return false;
		}
		
		public boolean isWritable() {
			if (readWriteType == WRITE || readWriteType == READ_AND_WRITE) {
				return true;
			}
			return false;
		}
		
		public void setReadWriteType(String readWriteType) {
			if ("RW".equals(readWriteType)) {
				this.readWriteType = B1PropertiesMapping.READ_AND_WRITE;
			} else if ("R".equals(readWriteType)) {
				this.readWriteType = B1PropertiesMapping.READ;
			} else if ("W".equals(readWriteType)) {
				this.readWriteType = B1PropertiesMapping.WRITE;
			} else {
				// Null or any unrecognised text, such as lowercase "r", falls back to read and
				// write.
				this.readWriteType = B1PropertiesMapping.READ_AND_WRITE;
			}
		}
	}
}
