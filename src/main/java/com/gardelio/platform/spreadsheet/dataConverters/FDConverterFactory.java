/*
 * Single-method factory producing FlexDataConverter instances.
 */
package com.gardelio.platform.spreadsheet.dataConverters;

/**
 * <ul>
 *     <li>接口方法createFlexDataConverter用来创建不同类型的FlexDataConverter</li>
 * </ul>
 */
public interface FDConverterFactory {
	public FlexDataConverter createFlexDataConverter();
}
