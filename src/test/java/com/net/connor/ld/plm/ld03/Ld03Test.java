/*
 * Runs the property-export command on an item revision and reads the results back with Apache POI.
 * Named cells in the xlsx and xls datasets and paragraphs in the docx must hold the revision's
 * properties, while a text dataset's file list stays the same. Further tests cover a named cell on
 * a row not yet written and an empty relation.
 */
package com.net.connor.ld.plm.ld03;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;

import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCSession;

import standin.HostExample;
import standin.Ui;

class Ld03Test {
	static final String COMMAND = "com.net.connor.ld.plm.ld03.PropertyToWordOrExcelCommand";

	/**
	 * Returns the first file of the dataset that has this uid.
	 */
	static File file(TCSession session, String uid) throws Exception {
		return ((TCComponentDataset) session.stringToComponent(uid)).getFiles("", null)[0];
	}

	@Test
	void writesThePropertiesIntoTheWorkbooksAndDocuments() throws Exception {
		TCSession session = Ui.setUp("rev_p1");
		String[] txt = session.stringToComponent("ds_txt").getTCProperty("ref_files").getStringArrayValue();
		HostExample.run(COMMAND);
		assertTrue(Ui.output().contains("提取对象版本属性到Word Excel执行完成"));
		for (String uid : new String[] { "ds_xlsx", "ds_xls" }) {
			try (Workbook wb = WorkbookFactory.create(new FileInputStream(file(session, uid)))) {
				String[] values = new String[4];
				String[] names = { "RevName", "ItemId", "Material", "RelName" };
				for (int i = 0; i < 4; i++) {
					// Each defined name is resolved through its formula to a sheet, row and
					// column, so the check follows the cell wherever the template places it.
					CellReference ref = new CellReference(wb.getName(names[i]).getRefersToFormula());
					values[i] = wb.getSheet(ref.getSheetName()).getRow(ref.getRow()).getCell(ref.getCol())
							.getStringCellValue();
				}
				assertArrayEquals(new String[] { "支架", "P0001", "Q235", "底座" }, values, uid);
			}
		}
		try (XWPFDocument doc = new XWPFDocument(new FileInputStream(file(session, "ds_docx")))) {
			assertEquals("版本名称：支架", doc.getParagraphs().get(0).getText());
			assertEquals("参考零件：底座", doc.getParagraphs().get(3).getText());
		}
		// The text dataset's file references must be the same before and after the command.
		assertArrayEquals(txt, session.stringToComponent("ds_txt").getTCProperty("ref_files").getStringArrayValue());
	}

	@Test
	void fillsANamedCellOnARowNotYetWritten() throws Exception {
		TCSession session = Ui.setUp("rev_p1");
		for (String uid : new String[] { "ds_xlsx", "ds_xls" }) {
			File copy = file(session, uid);
			try (Workbook wb = WorkbookFactory.create(new FileInputStream(copy))) {
				String sheet = new CellReference(wb.getName("RevName").getRefersToFormula()).getSheetName();
				// Points RevName at B40 and saves the workbook back as the dataset's file before
				// the command runs.
				wb.getName("RevName").setRefersToFormula("'" + sheet + "'!$B$40");
				try (FileOutputStream out = new FileOutputStream(copy)) {
					wb.write(out);
				}
			}
			((TCComponentDataset) session.stringToComponent(uid)).setFiles(new String[] { copy.getPath() }, null);
		}
		HostExample.run(COMMAND);
		assertTrue(Ui.output().contains("提取对象版本属性到Word Excel执行完成"));
		for (String uid : new String[] { "ds_xlsx", "ds_xls" }) {
			try (Workbook wb = WorkbookFactory.create(new FileInputStream(file(session, uid)))) {
				CellReference ref = new CellReference(wb.getName("RevName").getRefersToFormula());
				// Row index 39 and cell index 1 are B40 in zero-based form.
				assertEquals("支架", wb.getSheet(ref.getSheetName()).getRow(39).getCell(1).getStringCellValue(), uid);
			}
		}
	}

	@Test
	void emptyRelationChangesNothing() throws Exception {
		Ui.setUp("rev_empty");
		HostExample.run(COMMAND);
		// With no dataset under IMAN_specification, the command stops with a notice and never
		// reports completion.
		assertTrue(Ui.output().contains("选中对象的 IMAN_specification 关系下没有数据集"));
		assertTrue(!Ui.output().contains("执行完成"));
	}
}
