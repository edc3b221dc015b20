/*
 * String constants naming the scope an authorization removal applies to (role, menu, method or
 * workflow); each value equals its constant's name.
 */
package com.gardelio.platform.basicApp.index.domain;

public class AuthRemoveType {

	/**
     * 角色范围移除.
     */
    public static final String ROLE = "ROLE";
    
    /**
     * 菜单范围移除.
     */
    public static final String MENU = "MENU";
    
    /**
     * URL范围移除.
     */
    public static final String METHOD = "METHOD";
    
    /**
     * 工作流范围移除.
     */
    public static final String WORKFLOW = "WORKFLOW";
    
}
