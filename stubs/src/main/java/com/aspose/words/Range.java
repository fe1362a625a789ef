// Stand-in for the Word library (Aspose.Words) document range: gives the bookmarks.
package com.aspose.words;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;

public class Range {
	private final Document document;

	Range(Document document) {
		this.document = document;
	}

	/**
	 * Only body paragraphs and top-level table cells are searched, so bookmarks in headers,
	 * footers or nested tables are missed, unlike Aspose.Words.
	 */
	public List<Bookmark> getBookmarks() {
		List<Bookmark> res = new ArrayList<>();
		if (document.docx != null) {
			List<XWPFParagraph> paragraphs = new ArrayList<>(document.docx.getParagraphs());
			for (XWPFTable table : document.docx.getTables()) {
				for (XWPFTableRow row : table.getRows()) {
					for (XWPFTableCell cell : row.getTableCells()) {
						paragraphs.addAll(cell.getParagraphs());
					}
				}
			}
			for (XWPFParagraph p : paragraphs) {
				for (CTBookmark b : p.getCTP().getBookmarkStartList()) {
					res.add(new Bookmark(p, b));
				}
			}
		} else {
			org.apache.poi.hwpf.usermodel.Bookmarks marks = document.doc.getBookmarks();
			for (int i = 0; i < marks.getBookmarksCount(); i++) {
				res.add(new Bookmark(document.doc, marks.getBookmark(i).getName()));
			}
		}
		return res;
	}
}
