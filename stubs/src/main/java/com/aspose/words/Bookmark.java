// Stand-in for the Word library (Aspose.Words) bookmark: setText replaces the text between the
// bookmark's start and end.
package com.aspose.words;

import java.math.BigInteger;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.w3c.dom.Node;

public class Bookmark {
	private XWPFParagraph paragraph;
	private CTBookmark start;
	private HWPFDocument doc;
	private final String name;

	Bookmark(XWPFParagraph paragraph, CTBookmark start) {
		this.paragraph = paragraph;
		this.start = start;
		this.name = start.getName();
	}

	Bookmark(HWPFDocument doc, String name) {
		this.doc = doc;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setText(String text) {
		if (doc != null) {
			setDocText(text);
			return;
		}
		BigInteger id = start.getId();
		Node startNode = start.getDomNode();
		Node node = startNode.getNextSibling();
		// The walk covers only the start's siblings, so text of a bookmark that ends in a later
		// paragraph stays, unlike Aspose.Words, where setting the text replaces all the bookmarked
		// text.
		while (node != null && !isEnd(node, id)) {
			Node next = node.getNextSibling();
			if ("r".equals(node.getLocalName())) {
				node.getParentNode().removeChild(node);
			}
			node = next;
		}
		XWPFRun run = paragraph.createRun();
		run.setText(text);
		startNode.getParentNode().insertBefore(run.getCTR().getDomNode(), startNode.getNextSibling());
	}

	private boolean isEnd(Node node, BigInteger id) {
		Node endId = node.getAttributes() == null ? null
				: node.getAttributes().getNamedItemNS(node.getNamespaceURI(), "id");
		return "bookmarkEnd".equals(node.getLocalName()) && endId != null && id.toString().equals(endId.getNodeValue());
	}

	private void setDocText(String text) {
		org.apache.poi.hwpf.usermodel.Bookmarks marks = doc.getBookmarks();
		for (int i = 0; i < marks.getBookmarksCount(); i++) {
			org.apache.poi.hwpf.usermodel.Bookmark b = marks.getBookmark(i);
			if (name.equals(b.getName())) {
				org.apache.poi.hwpf.usermodel.Range range = new org.apache.poi.hwpf.usermodel.Range(b.getStart(),
						b.getEnd(), doc);
				if (b.getEnd() > b.getStart()) {
					range.replaceText(range.text(), text);
				} else {
					range.insertBefore(text);
				}
				return;
			}
		}
	}
}
