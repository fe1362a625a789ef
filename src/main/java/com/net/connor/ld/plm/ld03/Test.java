/*
 * Standalone main that tries the Aspose bookmark fill used by dealWord2 against a fixed local
 * file. Bookmarks named "one" and "two" receive those same words, and the document is saved in DOC
 * format beside the input with "temp" inserted, so "1.docx" becomes "1temp.docx". Any exception is
 * printed and main simply returns.
 */
package com.net.connor.ld.plm.ld03;

import com.aspose.words.Bookmark;
import com.aspose.words.Document;
import com.aspose.words.SaveFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Test {

	public static void main(String[] args) {
		try {
			FileInputStream is = new FileInputStream("C:\\Users\\Administrator\\Desktop\\work。excel\\1.docx");
			XSSFWorkbook workbook = new org.apache.poi.xssf.usermodel.XSSFWorkbook(is);
			
			
			File datasetFile = new File("C:\\Users\\Administrator\\Desktop\\work。excel\\1.docx");
			
			String path = datasetFile.getAbsolutePath();
			Document document = new Document(new FileInputStream(path));
			OutputStream outputStream = null;
			String newPath = path.replace(".doc", "temp.doc");
			outputStream = new FileOutputStream(newPath);
			
			
			Map<String, String> dataMap = new HashMap<String, String>();
			
			dataMap.put("one", "one");
			dataMap.put("two", "two");
			
			// aspose
			for (Bookmark bookmark : document.getRange().getBookmarks()) {
				String bookmarkName = bookmark.getName();
				System.out.println("书签名：" + bookmarkName);
				
				//是否包含指定书签
				if (dataMap.containsKey(bookmarkName)) {
					//添加内容
					System.out.println("添加内容");
					// Only bookmarks whose names are keys in dataMap are rewritten; all others
					// keep their existing text.
					bookmark.setText(dataMap.get(bookmarkName));
				}
			}
			
			
			document.save(outputStream, SaveFormat.DOC);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
