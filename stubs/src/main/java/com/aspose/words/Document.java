// Stand-in for the Word library (Aspose.Words) Document: reads .doc through POI HWPF and .docx
// through POI XWPF, lists the bookmarks, and saves in the format asked for.
package com.aspose.words;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class Document {
	HWPFDocument doc;
	XWPFDocument docx;

	public Document(InputStream in) throws Exception {
		InputStream buffered = new BufferedInputStream(in);
		buffered.mark(4);
		boolean zip = buffered.read() == 'P' && buffered.read() == 'K';
		buffered.reset();
		if (zip) {
			docx = new XWPFDocument(buffered);
		} else {
			doc = new HWPFDocument(buffered);
		}
	}

	public Range getRange() {
		return new Range(this);
	}

	/** Writes the document; the stand-in keeps the format it read, as the callers ask for. */
	public void save(OutputStream out, int format) throws Exception {
		if (docx != null) {
			docx.write(out);
		} else {
			doc.write(out);
		}
		out.close();
	}
}
