/*
 * Shows a dialog listing the product and machine part revisions in the target revision's
 * LD6_ChangePartInfo, and marks those already carried by an LD6_CNRevision under CMImplementedBy.
 * The constructor gathers data first: getAllId fills idSet, then getData builds rowData, editSet
 * and flagMap. Only after that does init build the table from them. Ticking a row also ticks other
 * uncovered rows with the same customer part number. The create button hands the chosen revisions
 * and a mode code to DerivedChangeRequestDialog and closes this dialog.
 */
package com.net.connor.ld.plm.ld06;

import com.net.connor.ld.plm.bean.CheckBoxTableHeaderRenderer;
import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class ChangePartDialog extends AbstractAIFDialog{

	private AbstractAIFApplication app;
	private ArrayList<ControlBean> beanList;
	private StringBuffer newType;
	private TCComponentItemRevision tarRev;
	private JTable table;
	/**
	 * Item ids of parts already on an existing LD6_CNRevision; getAllId fills it before getData
	 * checks each row against it.
	 */
	private HashSet<String> idSet=new HashSet<String>();
	/**
	 * Model row indexes whose checkbox may be edited, one per part not in idSet; they are 0-based,
	 * so the row numbered 3 is stored as 2.
	 */
	private HashSet<Integer > editSet = new HashSet<>();
	private DefaultTableModel tableModel;
	private ArrayList<ArrayList<Object>> dataList = new ArrayList<ArrayList<Object>>();
	private Object[] columnNames = {"","序号","是否创建","ID","物料描述","客户零件号","客户零件版本","客户图纸号","客户图纸版本"};
	/**
	 * Starts empty with 9 columns; getData replaces it only after every reference is read.
	 */
	private Object[][] rowData = new Object[0][9];
	private ArrayList<TCComponentItemRevision> partList = new ArrayList<TCComponentItemRevision>();
	/**
	 * Maps item id to revision so a ticked row's ID column can be turned back into its revision; a
	 * repeated id keeps the last revision put.
	 */
	private Map<String,TCComponentItemRevision> flagMap = new HashMap<String,TCComponentItemRevision>();
	private JRadioButton radioBtn01;
	private JRadioButton radioBtn02;
	private JButton createButton;	
	/**
	 * Set while the listener propagates a tick, so the setValueAt calls it makes return early
	 * instead of propagating again.
	 */
	private boolean isUpdating = false;
	
	public ChangePartDialog(AbstractAIFApplication app,ArrayList<ControlBean> beanList,
			StringBuffer newType,TCComponentItemRevision tarRev){
		super(false);
		this.app=app;
		this.beanList=beanList;
		this.newType=newType;
		this.tarRev=tarRev;
		// getData must run first, because init reads rowData and editSet while building the model.
		getData();
		init();
	}
	
	private void init(){
		setTitle("更改物料对象分配");
		this.setPreferredSize(new Dimension(920, 500));
		
		DefaultTableModel tableModel = new DefaultTableModel(){
			 public boolean isCellEditable(int row, int column)   
		        {
		                // JTable passes model rows here, and editSet holds model indexes, so
		                // sorting does not change which checkboxes are editable.
		                if (column==0&&editSet.contains(row))   
		                {  
		                        return true;  
		                }   
		                return false;  
		        }  
			 // Column 0 as Boolean makes it render and edit as a checkbox; column 1 as Integer
			 // matches the int sequence numbers written after sorting.
			 public Class<?>  getColumnClass(int column) {  
		            if (column==0) {  
		                return Boolean.class;  
		            }else if(column == 1){
		            	return Integer.class;
		            }
		            return super.getColumnClass(column);  
		        }  
		};
		
		tableModel.setDataVector(null, columnNames);
		for (Object[] objects : rowData) {
			tableModel.addRow(objects);
		}
		table = new JTable(tableModel);
	      //设置首列CheckBox全选
		JCheckBox t_checkBox;
         t_checkBox = new JCheckBox();
         t_checkBox.setSelected(false);
		
         table.getTableHeader().setDefaultRenderer(new CheckBoxTableHeaderRenderer(table,0,t_checkBox));
         table.getColumnModel().getColumn(0).setPreferredWidth(20);
         table.getColumnModel().getColumn(1).setPreferredWidth(40);
         table.getColumnModel().getColumn(2).setPreferredWidth(80);
         table.getColumnModel().getColumn(3).setPreferredWidth(80);
         table.getColumnModel().getColumn(4).setPreferredWidth(280);
         table.getColumnModel().getColumn(5).setPreferredWidth(80);
         table.getColumnModel().getColumn(6).setPreferredWidth(80);
         table.getColumnModel().getColumn(7).setPreferredWidth(80);
         table.getColumnModel().getColumn(8).setPreferredWidth(80);
		
		radioBtn01 = new JRadioButton("选中的物料，每一条都创建ECN");
		radioBtn02 = new JRadioButton("选中的物料，只创建一条ECN");
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(radioBtn01);
		btnGroup.add(radioBtn02);
		radioBtn01.setSelected(true);
		
		createButton = new JButton("创建");
		createButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads view rows, so the order follows the current sort; column 3 holds the item
				// id used as the flagMap key.
				int rowCnt = table.getRowCount();
				ArrayList<TCComponentItemRevision> needList = new ArrayList<TCComponentItemRevision>();
				for(int i = 0;i <rowCnt;i ++){
					boolean v =  false;
					v  = (boolean) table.getValueAt(i, 0);
					if(v){
						String keyId = table.getValueAt(i, 3).toString();
						needList.add(flagMap.get(keyId));
					}
				}
				System.out.println(needList.toString());
				// Mode passed on: 1 for one ECN per ticked part, 2 for a single ECN, and 0 when
				// nothing is ticked, whatever radio button is chosen.
				int status = 0;
				if(radioBtn01.isSelected()){
					status = 1;
				}
				else if(radioBtn02.isSelected()){
					status = 2;
				}
				if(needList.size() == 0){
					status = 0;
				}
				new DerivedChangeRequestDialog(app,beanList,newType,tarRev,needList,status,"");
				disposeDialog();
			}
		});
		
		JPanel panel = new JPanel();
		panel.add(radioBtn01);
		panel.add(radioBtn02);
		panel.add(createButton);
		
		setLayout(new BorderLayout());
		add(BorderLayout.CENTER,new JScrollPane(table));
		add(BorderLayout.SOUTH,panel);
				
		final TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(tableModel);
		for(int i=0;i<tableModel.getColumnCount();i++){
			if(i == 0 || i == 1){
				continue;
			}else
				sorter.setSortable(i, true);
		}
		table.setRowSorter(sorter);
		// Toggling an unsorted column sorts it ascending, so rows sharing a customer part number
		// (column 5) start out next to each other.
		sorter.toggleSortOrder(5);
		int rowCount = table.getRowCount();
		// Writes 1-based view positions into column 1, so the numbers read 1, 2, 3 down the
		// screen; these are column 1 edits, which the checkbox listener ignores.
		for(int i = 0; i < rowCount; i ++){
			table.setValueAt(i+1, i, 1);
		}
		
		table.getColumnModel().getColumn(0).setCellRenderer(table.getDefaultRenderer(Boolean.class)); 
		table.getColumnModel().getColumn(0).setCellEditor(table.getDefaultEditor(Boolean.class));
		
		/**
		 * 监听勾选，同步客户零件号相同的物料
		 */
		table.getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				if (isUpdating || e.getColumn()!= 0) return; // 防止递归调用
				
				// 标记为正在更新，避免递归
				isUpdating = true;
				
				// The event row is a model index, so every lookup in this listener goes to the
				// model, not the view.
				int row = e.getFirstRow();
				Boolean selected = (Boolean) tableModel.getValueAt(row, 0);
				Object value = tableModel.getValueAt(row, 5); // 第5列是"客户零件号"列
				
				// Example: ticking a row whose customer number is A ticks every row with A except
				// those marked 是 in column 2; the edited row matches itself and keeps its value.
				for(int i = 0; i < tableModel.getRowCount(); i ++){
					//跳过已创建的物料，对未创建且客户零件号相同的物料更新勾选状态
					if("是".equals(tableModel.getValueAt(i, 2))){
						continue;
					}
					else{
						if(tableModel.getValueAt(i, 5).equals(value)) {
			                tableModel.setValueAt(selected, i, 0);
			            }
					}
				}
				isUpdating = false;
			}
		});
		
		sorter.addRowSorterListener(new RowSorterListener() { 
			@Override
			public void sorterChanged(RowSorterEvent e) {
				// Each re-sort moves rows, so the sequence column is renumbered from the new view
				// order.
				int rowCount = table.getRowCount();
				for(int i = 0; i < rowCount; i ++){
					table.setValueAt(i+1, i, 1);
				}
			}

		});
		// Called at the end of init, so constructing the dialog also displays it.
		showDialog();
	}

	private void getData(){
		try {
			getAllId();
			// Only LD6_ProductRevision and LD6_MachinesPRevision references become rows; index
			// counts just those rows, so index - 1 equals the model row index.
			TCComponent[] referenceListProperty = tarRev.getReferenceListProperty("LD6_ChangePartInfo");
			int index = 1;
			for (int i = 0; i < referenceListProperty.length; i++) {
				String type = referenceListProperty[i].getType();
				System.out.println("当前对象的类型为: "+type);
				if(type.equals("LD6_ProductRevision") || type.equals("LD6_MachinesPRevision")){
					ArrayList<Object> list = new ArrayList<Object>();
					String num = String.valueOf(index);
					list.add(false);
					list.add(num);
					// Ids found in idSet get 是 and stay locked; all others get an empty marker and
					// have their model index added to editSet.
					if(idSet.contains(referenceListProperty[i].getStringProperty("item_id"))){
						list.add("是");
					}
					else{
						editSet.add(index - 1);
						list.add("");
					}
					list.add(referenceListProperty[i].getStringProperty("item_id"));
					list.add(referenceListProperty[i].getStringProperty("ld6_materialDesc"));
					list.add(referenceListProperty[i].getStringProperty("ld6_clientPartNum"));
					list.add(referenceListProperty[i].getStringProperty("ld6_clientPartRev"));
					list.add(referenceListProperty[i].getStringProperty("ld6_clientDrawNum"));
					list.add(referenceListProperty[i].getStringProperty("ld6_clientDrawRev"));
					index++;
					dataList.add(list);
					partList.add((TCComponentItemRevision) referenceListProperty[i]);
					flagMap.put(referenceListProperty[i].getStringProperty("item_id"), (TCComponentItemRevision) referenceListProperty[i]);
				}
			}
			// Each row list holds exactly 9 values in column order, matching the 9 column names.
			rowData = new Object[dataList.size()][9];
			for (int i = 0; i < dataList.size(); i++) {
				for (int j = 0; j < 9; j++) {
					rowData[i][j] = dataList.get(i).get(j);
				}
			}
		} catch (TCException e) {
			// On a TCException the table opens empty, because rowData is replaced only after the
			// whole loop succeeds.
			e.printStackTrace();
		}
	}
	
	/**
	 * 存所有更该对象ID
	 * @throws TCException 
	 */
	private void getAllId() throws TCException {
		// Uses the same two part types as getData, so the ids collected here match the ids that
		// getData checks.
		TCComponent[] ecns = tarRev.getReferenceListProperty("CMImplementedBy");
		for (int i = 0; i < ecns.length; i++) {
			if(ecns[i].getType().equals("LD6_CNRevision")){
				TCComponent[] referenceListProperty = ecns[i].getReferenceListProperty("LD6_ChangePartInfo");
				for (int j = 0; j < referenceListProperty.length; j++) {
					String type = referenceListProperty[j].getType();
					if(type.equals("LD6_ProductRevision") || type.equals("LD6_MachinesPRevision")){
						String id = referenceListProperty[j].getStringProperty("item_id");						
						idSet.add(id);
					}
				}
			}
		}
	}
}
