/*
 * Maps between a platform Personnel or Address object and a B1 employee record, in both
 * directions. In each direction the inherited default mapping runs first, then the name or
 * home-address fields are set by hand. assemble copies platform values into the B1 object, and
 * getDPObjFromB1 fills the platform object back from B1. available limits this assembler to B1
 * classes assignable to IEmployeesInfo paired with the Personnel or Address business object.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao.assemblers;

import com.gardelio.platform.basicApp.authManage.domain.Address;
import com.gardelio.platform.basicApp.authManage.domain.Personnel;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.outsideInterface.domain.B1PropertiesMapping;
import com.sap.smb.sbo.api.IEmployeesInfo;

/**
 * B1 员工信息组装类
 */
public class EmployeesInfoAssembler extends DefaultAssembler {
	
	@Override
	public boolean assemble(Object dpObject, BusinessObject businessObject,
			Object b1Object, B1PropertiesMapping proMap, AssembleContext context) {
		
		if (dpObject == null || b1Object == null) {
			return false;
		}
		// The default mapping runs first so that the fields set by hand below take precedence over
		// whatever it wrote.
		super.assemble(dpObject, businessObject, b1Object, proMap, context);
		if (dpObject instanceof Personnel) { 
			IEmployeesInfo employees = (IEmployeesInfo) b1Object;
			Personnel personnel = (Personnel) dpObject;
			String name = personnel.getPersonnelname();
			// Splits at the first space, so "Li Wei Ming" gives last name "Li" and first name "Wei
			// Ming". With no space, or a leading space (index 0), the whole name goes to the last
			// name.
			int index = name.indexOf(" ");
			if ( index > 0 ){ 
				String last = name.substring(0, index);
				String first = name.substring(index + 1, name.length());
				employees.setLastName(last);
				employees.setFirstName(first);
			} else {
				employees.setLastName(name);
			}
		} else if (dpObject instanceof Address) {
			IEmployeesInfo employees = (IEmployeesInfo) b1Object;
			Address address = (Address) dpObject;
			employees.setHomeBuildingFloorRoom(address.getAddress());
		}
		// Returns true whenever both objects are non-null, whatever type dpObject has.
		return true;
	}
	
	@Override
	public Object getDPObjFromB1(BusinessObject businessObject, Object b1Object,
			B1PropertiesMapping proMap, AssembleContext context) {
		if(b1Object == null){
			return null;
		}
		Object dpObject = super.getDPObjFromB1(businessObject, b1Object, proMap, context);
		if (dpObject instanceof Personnel) {
			Personnel personnel = (Personnel) dpObject;
			IEmployeesInfo employees = (IEmployeesInfo) b1Object;
			// Rejoins last and first name with one space, so the B1 pair "Li"/"Wei" gives "Li
			// Wei", reversing the split in assemble. A null first name leaves only the last name.
			StringBuilder personnelname = new StringBuilder(String.valueOf(employees.getLastName()));
			if (employees.getFirstName() != null) {
				personnelname.append(" ").append(employees.getFirstName());
			}
			personnel.setPersonnelname(personnelname.toString());
		} else if (dpObject instanceof Address) {
			Address address = (Address) dpObject;
			IEmployeesInfo employees = (IEmployeesInfo) b1Object;
			address.setAddress(employees.getHomeBuildingFloorRoom());
		}
		return dpObject;
	}
	
	/**
	 * 根据待组装的对象类型来判断是否可以处理
	 * @param boName 业务对象名称
	 * @param b1Class B1接口类，如: Ib1DocomentLine
	 */
	@Override
	public boolean available(String boName, Class<?> b1Class) {
		if (IEmployeesInfo.class.isAssignableFrom(b1Class)) {
			if ("Personnel".equals(boName) || "Address".equals(boName)) {
				return true;
			}
		}
		return false;
	}
	
}
