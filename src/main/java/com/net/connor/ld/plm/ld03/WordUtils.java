/*
 * Opens a Word document from a stream with Aspose.Words, replaces the text of bookmarks named in
 * the map, and saves the result as DOC or DOCX. Both public methods pass their format to one
 * private method.
 */
package com.net.connor.ld.plm.ld03;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import com.aspose.words.Bookmark;
import com.aspose.words.Document;
import com.aspose.words.SaveFormat;

/**
 * Writes the mapped text into each bookmark of the same name.
 */
public class WordUtils {

	public static void replaceBookmarksByDoc(InputStream in, OutputStream out, Map<String, String> dataMap)
			throws java.io.IOException {
		replaceBookmarks(in, out, dataMap, SaveFormat.DOC);
	}

	public static void replaceBookmarksByDocx(InputStream in, OutputStream out, Map<String, String> dataMap)
			throws java.io.IOException {
		replaceBookmarks(in, out, dataMap, SaveFormat.DOCX);
	}

	private static void replaceBookmarks(InputStream in, OutputStream out, Map<String, String> dataMap, int format)
			throws java.io.IOException {
		try {
			Document document = new Document(in);
			for (Bookmark bookmark : document.getRange().getBookmarks()) {
				// Bookmarks whose names are not map keys keep their text.
				if (dataMap.containsKey(bookmark.getName())) {
					bookmark.setText(dataMap.get(bookmark.getName()));
				}
			}
			document.save(out, format);
		} catch (java.io.IOException e) {
			throw e;
		} catch (Exception e) {
			// Any other library exception is wrapped, so callers only handle IOException.
			throw new java.io.IOException(e);
		} finally {
			// Both streams are closed here even when loading or saving fails, so callers cannot
			// reuse them afterwards.
			in.close();
			out.close();
		}
	}
}
