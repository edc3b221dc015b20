/*
 * Chooses the IB1Assembler for a business-object name and a COM class. An assembler registered
 * under the exact name in assemblerMap wins. Otherwise the first entry in assemblerList whose
 * available(boName, b1Class) is true is used, and failing that the shared DefaultAssembler. Both
 * collections can be injected through setters or filled by registerAssembler, and lookups and
 * registrations synchronize on the factory instance. The static getAssembler resolves that
 * instance as the Spring bean "b1AssemblerFactory".
 */
package com.gardelio.platform.dpframework.outsideInterface.dao;

import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.DefaultAssembler;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.IB1Assembler;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class B1AssemblerFactory {

	private List<IB1Assembler> assemblerList;
	private Map<String, IB1Assembler> assemblerMap;

	/**
	 * Static, so every factory instance falls back to this same DefaultAssembler object.
	 */
	private static IB1Assembler defaultAssembler = new DefaultAssembler();

	/**
	 * Consults only the name map, and returns null when nothing has been registered by name.
	 */
	public IB1Assembler searchAssembler(String boName) {
		synchronized (this) {
			if (assemblerMap == null)
				return null;

			return assemblerMap.get(boName);
		}
	}
	
	/**
	 * An assembler mapped to "Order" is returned for "Order" whatever b1Class is. The list scan
	 * and the default are used only when there is no name mapping, so this method never returns
	 * null.
	 */
	public IB1Assembler searchAssembler(String boName, Class<?> b1Class) {
		synchronized (this) {
			IB1Assembler found = null;
			
			found = searchAssembler(boName);
			if (found == null && assemblerList != null) {
				for(IB1Assembler candidate: assemblerList)
					if (candidate.available(boName, b1Class)) {
						found = candidate;
						break;
					}
			}
			
			if (found == null) found = defaultAssembler;
			
			return found;
		}
	}
	
	public static IB1Assembler getDefaultAssembler() {
		return defaultAssembler;
	}

	/**
	 * The assembler is moved or inserted at index 0, so the latest registration is tried first.
	 * remove uses equals, so a re-registered assembler appears only once.
	 */
	public void registerAssembler(IB1Assembler assembler) {
		synchronized (this) {
			if (assemblerList == null)
				assemblerList = new ArrayList<IB1Assembler>();

			assemblerList.remove(assembler);
			assemblerList.add(0, assembler);
		}
	}
	
	/**
	 * Replaces any assembler mapped to that name. It also puts the assembler at the front of the
	 * list, where other names whose available() accepts it can match it. The nested synchronized
	 * call re-enters the same monitor.
	 */
	public void registerAssembler(String boName, IB1Assembler assembler) {
		synchronized (this) {
			if (assemblerMap == null)
				assemblerMap = new HashMap<String, IB1Assembler>();

			assemblerMap.put(boName, assembler);
			registerAssembler(assembler);
		}
	}
	
	public static IB1Assembler getAssembler(String boName, Class<?> b1Class) {
		B1AssemblerFactory b1AssemblerFactory = B1AssemblerFactory.getInstance();
		
		return b1AssemblerFactory.searchAssembler(boName, b1Class);
	}
	
	

	public static B1AssemblerFactory getInstance() {
		return (B1AssemblerFactory) EasyApplicationContextUtils.getBeanByName("b1AssemblerFactory");
	}
	
	
	public List<IB1Assembler> getAssemblerList() {
		return assemblerList;
	}

	/**
	 * Not synchronized, and it keeps the given list object, so later registerAssembler calls
	 * change that same list.
	 */
	public void setAssemblerList(List<IB1Assembler> assemblerList) {
		this.assemblerList = assemblerList;
	}

	public Map<String, IB1Assembler> getAssemblerMap() {
		return assemblerMap;
	}

	public void setAssemblerMap(Map<String, IB1Assembler> assemblerMap) {
		this.assemblerMap = assemblerMap;
	}
}
