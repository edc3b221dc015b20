/*
 * Holds shared constants for the spreadsheet code: default font height, horizontal and vertical
 * alignment and underline values in Default, and in CompType the component type names.
 * ViewDefBuilder assigns some of these type names to header items through Item.setType, choosing
 * among TextInput, NormalComboBox and VersionComboBox.
 */
package com.gardelio.platform.spreadsheet;

public class Constants {
	public static class Default{
		public static final short FONT_HEIGHT = 10;
		
		public static final short ALIGN = 0;
		
		public static final short VERTICAL_ALIGN = 2;
		
		public static final byte UNDERLINE = 0;
	}
	
	public static class CompType{
		public static final String Blank = "BlankCell";
		
		public static final String Text = "Text";
		public static final String TextInput = "TextInput";
		public static final String NumberInput = "NumberInput";
		
		public static final String Spacer = "Spacer";
		
		public static final String TextArea = "TextArea";
		
		public static final String ComboBox = "ComboBox";
		public static final String DateField = "DateField";
		public static final String NormalComboBox = "NormalComboBox";
		public static final String VersionComboBox = "VersionComboBox";
	}
}
