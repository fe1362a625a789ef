/*
 * Checks the two ld06 derive commands: DerivedChangeRequestCommand, which makes a change request
 * revision from problem report rev_pr1, and DerivedChangeNoticeCommand, which goes through
 * ChangePartDialog to make change notices from rev_cr2. Commands run on their own thread through
 * Ui.start because their dialogs are modal. The test thread finds each dialog by class, fills
 * fields looked up by component name, clicks 创建 and waits for the printed result. New objects are
 * then read as the latest revisions of the items in folder fld_newstuff, in folder order, and
 * their properties and relations are compared with the sample data.
 */
package com.net.connor.ld.plm.ld06;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import com.teamcenter.rac.common.lov.view.components.LOVDisplayer;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.DateButton;

import standin.Ui;

class DeriveTest {
	/**
	 * Searches depth-first over the content pane, and the first component whose name equals the
	 * given one wins. The dialog's fields must carry their property names as component names; a
	 * missing one fails the test with AssertionError rather than returning null.
	 */
	static Component named(DerivedChangeRequestDialog dialog, String name) {
		for (Component c : Ui.all(dialog.getContentPane(), Component.class)) {
			if (name.equals(c.getName())) {
				return c;
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Fills the derive dialog's fields and clicks 创建. */
	static void fill(DerivedChangeRequestDialog dialog, String name, String type) throws Exception {
		// The fields are set on the event thread and waited for before 创建 is clicked, so the
		// dialog reads the filled values; a null type is passed straight to setSelectedValue.
		Ui.edt(() -> {
			((JTextComponent) named(dialog, "object_name")).setText(name);
			((LOVDisplayer) named(dialog, "ld6_changeType")).setSelectedValue(type);
			((JTextComponent) named(dialog, "ld6_reason")).setText("尺寸超差");
			return null;
		});
		Ui.click(dialog, "创建");
	}

	static List<TCComponentItemRevision> newRevisions(TCSession session) throws Exception {
		List<TCComponentItemRevision> res = new ArrayList<>();
		// Every entry in the folder is cast to TCComponentItem, so a non-item there fails the
		// test; tests index the result by position, so folder order matters.
		for (TCComponent c : session.stringToComponent("fld_newstuff").getRelatedComponents("contents")) {
			res.add(((TCComponentItem) c).getLatestItemRevision());
		}
		return res;
	}

	@Test
	void derivesAChangeRequestFromAProblemReport() throws Exception {
		TCSession session = Ui.setUp("rev_pr1");
		// The command's thread is not joined; the dialog it shows is waited for instead.
		Ui.start("com.net.connor.ld.plm.ld06.DerivedChangeRequestCommand");
		DerivedChangeRequestDialog dialog = Ui.window(DerivedChangeRequestDialog.class);
		assertEquals("问题报告1", ((JTextComponent) named(dialog, "object_name")).getText());
		assertEquals("2027-3-20 00:00", ((DateButton) named(dialog, "ld6_takeEffectTime")).getText());
		Ui.edt(() -> {
			((JComboBox<?>) named(dialog, "ld6_urgent")).setSelectedItem("否");
			return null;
		});
		fill(dialog, "问题报告1的变更", "工艺变更");
		Ui.waitFor("创建成功,新对象在newstuff文件夹下");
		List<TCComponentItemRevision> revs = newRevisions(session);
		assertEquals(1, revs.size());
		TCComponentItemRevision rev = revs.get(0);
		assertEquals("LD6_CRRevision", rev.getType());
		// The typed name 问题报告1的变更 is expected back with PR0001 put in front of it.
		assertEquals("PR0001问题报告1的变更", rev.getStringProperty("object_name"));
		// The displayed type 工艺变更 is stored as PROCESS.
		assertEquals("PROCESS", rev.getStringProperty("ld6_changeType"));
		assertEquals("CPN-9", rev.getStringProperty("ld6_clientPartNum"));
		assertEquals("2027-3-20 00:00", rev.getPropertyDisplayableValue("ld6_takeEffectTime"));
		assertEquals("尺寸超差", rev.getRelatedComponent("IMAN_master_form_rev").getStringProperty("ld6_reason"));
		assertEquals("false", rev.getRelatedComponent("IMAN_master_form_rev").getStringProperty("ld6_urgent"));
		// The new revision must be linked from the problem report and take over its problem-item
		// and reference relations, rev_p1 and rev_p2.
		assertTrue(Arrays.asList(session.stringToComponent("rev_pr1").getRelatedComponents("CMImplementedBy")).contains(rev));
		assertEquals("[rev_p1]", uids(rev.getRelatedComponents("CMHasProblemItem")));
		assertEquals("[rev_p2]", uids(rev.getRelatedComponents("CMReferences")));
	}

	@Test
	void namesTheEmptyRequiredFields() throws Exception {
		TCSession session = Ui.setUp("rev_pr1");
		Ui.start("com.net.connor.ld.plm.ld06.DerivedChangeRequestCommand");
		DerivedChangeRequestDialog dialog = Ui.window(DerivedChangeRequestDialog.class);
		// the change type is left with no selection at all
		fill(dialog, "", null);
		Ui.waitFor("这些必填项未填");
		// Each empty required field is named by its label followed by a comma.
		assertTrue(Ui.output().contains("名称,"));
		assertTrue(Ui.output().contains("变更类型,"));
		assertEquals(0, newRevisions(session).size());
		// Even when creation is refused, bypass is expected to be closed again.
		Ui.waitFor("Close Bypass");
		assertTrue(!session.bypass);
	}

	/**
	 * Joins uids in List.toString form, for example [rev_p1], so relation arrays compare as one
	 * string.
	 */
	static String uids(TCComponent[] comps) {
		List<String> res = new ArrayList<>();
		for (TCComponent c : comps) {
			res.add(c.getUid());
		}
		return res.toString();
	}

	/** Ticks the part in ChangePartDialog, picks the radio button and goes on to the derive dialog. */
	static DerivedChangeRequestDialog pickParts(String radio, String... partIds) throws Exception {
		Ui.start("com.net.connor.ld.plm.ld06.DerivedChangeNoticeCommand");
		ChangePartDialog parts = Ui.window(ChangePartDialog.class);
		JTable table = Ui.all(parts.getContentPane(), JTable.class).get(0);
		Ui.edt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				// Only listed part ids, read from column 3, whose tick cell is editable get
				// ticked.
				if (Arrays.asList(partIds).contains(table.getValueAt(i, 3)) && table.isCellEditable(i, 0)) {
					table.setValueAt(true, i, 0);
				}
				// PD004 is expected to be marked 是 in column 2 and locked, so it cannot be ticked.
				if ("PD004".equals(table.getValueAt(i, 3))) {
					assertEquals("是", table.getValueAt(i, 2));
					assertTrue(!table.isCellEditable(i, 0));
				}
			}
			for (JRadioButton b : Ui.all(parts.getContentPane(), JRadioButton.class)) {
				// Selecting the named button and clearing every other one leaves just that choice
				// set.
				b.setSelected(b.getText().equals(radio));
			}
			return null;
		});
		// 创建 on ChangePartDialog leads on to the derive dialog, which is returned for fill.
		Ui.click(parts, "创建");
		return Ui.window(DerivedChangeRequestDialog.class);
	}

	@Test
	void derivesOneChangeNoticePerTickedPart() throws Exception {
		TCSession session = Ui.setUp("rev_cr2");
		// ticking PD001 also ticks PD002, which shares its customer part number
		fill(pickParts("选中的物料，每一条都创建ECN", "PD001"), "支架更改", "设计变更");
		Ui.waitFor("创建成功,新对象在newstuff文件夹下");
		List<TCComponentItemRevision> revs = newRevisions(session);
		// One revision per ticked part, in the order prod_a then prod_b.
		assertEquals(2, revs.size());
		assertEquals("[prod_a]", uids(revs.get(0).getRelatedComponents("LD6_ChangePartInfo")));
		assertEquals("[prod_b]", uids(revs.get(1).getRelatedComponents("LD6_ChangePartInfo")));
		TCComponentItemRevision cn = revs.get(0);
		assertEquals("LD6_CNRevision", cn.getType());
		assertEquals("CPN-1", cn.getStringProperty("ld6_clientPartNum"));
		assertEquals("右支架", revs.get(1).getStringProperty("ld6_partName"));
		TCComponent drawing = cn.getRelatedComponents("IMAN_specification")[0];
		// The attachment is copied: a new object with the same name, not the source dataset.
		assertTrue(!"ds_docx".equals(drawing.getUid()));
		assertEquals("report.docx", drawing.getStringProperty("object_name"));
		TCComponent form = cn.getRelatedComponents("LD6_WorkFRelation")[0];
		// The task form is a copy too and keeps the three rows.
		assertTrue(!"form_cn1".equals(form.getUid()));
		TCComponent[] rows = form.getReferenceListProperty("ld6_ChangeTable");
		assertEquals(3, rows.length);
		// the 是 row gets the planned date, the day after creation unless 生效日期 is earlier; the 否
		// rows keep their text
		LocalDate planned = LocalDate.now().plusDays(1);
		// The expected value is the earlier of tomorrow and the take-effect date, so once tomorrow
		// is later the take-effect date itself is expected, written with an unpadded month and a
		// two-digit day.
		planned = planned.isAfter(LocalDate.of(2027, 3, 20)) ? LocalDate.of(2027, 3, 20) : planned;
		assertEquals(planned.format(DateTimeFormatter.ofPattern("yyyy-M-dd 00:00")),
				rows[1].getPropertyDisplayableValue("ld6_RequireFinshTime"));
		assertEquals("", rows[0].getPropertyDisplayableValue("ld6_RequireFinshTime"));
	}

	@Test
	void derivesOneChangeNoticeForAllTickedParts() throws Exception {
		TCSession session = Ui.setUp("rev_cr2");
		fill(pickParts("选中的物料，只创建一条ECN", "PD001", "PD003"), "支架与底板更改", "设计变更");
		Ui.waitFor("创建成功,新对象在newstuff文件夹下");
		List<TCComponentItemRevision> revs = newRevisions(session);
		assertEquals(1, revs.size());
		// Three part links from two ticks: PD001 brings PD002 with it, plus PD003.
		assertEquals(3, revs.get(0).getRelatedComponents("LD6_ChangePartInfo").length);
		assertTrue(Arrays.asList(session.stringToComponent("rev_cr2").getRelatedComponents("CMImplementedBy"))
				.contains(revs.get(0)));
	}
}
