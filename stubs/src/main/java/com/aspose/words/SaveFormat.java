// Stand-in for the Word library (Aspose.Words) save formats.
package com.aspose.words;

public class SaveFormat {
	public static final int DOC = 10;
	public static final int DOCX = 20;
}
