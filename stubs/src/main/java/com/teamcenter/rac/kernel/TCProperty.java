// Stand-in for the host's (Teamcenter rich client) property: reads and writes one entry of the
// component's property map. Its type comes from the data's property types, else from the value.
package com.teamcenter.rac.kernel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TCProperty {
	public static final int PROP_string = 1;
	public static final int PROP_date = 2;
	public static final int PROP_double = 3;
	public static final int PROP_int = 4;
	public static final int PROP_logical = 5;
	public static final int PROP_typed_reference = 6;
	private final TCComponent comp;
	private final String name;

	public TCProperty(TCComponent comp, String name) {
		this.comp = comp;
		this.name = name;
	}

	public int getPropertyType() {
		String t = comp.session.propTypes.get(name);
		Object v = comp.get(name);
		if ("date".equals(t) || v instanceof Date) {
			return PROP_date;
		}
		if ("logical".equals(t) || v instanceof Boolean) {
			return PROP_logical;
		}
		if ("int".equals(t) || v instanceof Integer) {
			return PROP_int;
		}
		if ("double".equals(t) || v instanceof Double) {
			return PROP_double;
		}
		if ("reference".equals(t) || v instanceof List) {
			return PROP_typed_reference;
		}
		return PROP_string;
	}

	public String getPropertyDisplayName() {
		return comp.session.getPropDisplayName(name);
	}

	public String getStringValue() {
		return getDisplayValue();
	}

	public String getDisplayValue() {
		return comp.display(comp.get(name));
	}

	public String getDisplayableValue() {
		return getDisplayValue();
	}

	public Date getDateValue() throws TCException {
		return comp.getDateProperty(name);
	}

	public boolean getLogicalValue() {
		return Boolean.TRUE.equals(comp.get(name));
	}

	public int getIntValue() {
		Object v = comp.get(name);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public double getDoubleValue() {
		Object v = comp.get(name);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	public String[] getStringArrayValue() {
		Object v = comp.get(name);
		if (v instanceof String[]) {
			return (String[]) v;
		}
		return v == null ? new String[0] : new String[] { v.toString() };
	}

	public TCComponent[] getReferenceValueArray() throws TCException {
		return comp.getRelatedComponents(name);
	}

	/**
	 * Each setter here writes straight into the component's in-memory map, with no save, type
	 * check or access check; in the rich client, setXxxValue also saves the object, while
	 * setXxxValueData only changes the value held in memory.
	 */
	public void setStringValue(String value) throws TCException {
		if (getPropertyType() == PROP_date) {
			try {
				setDateValue(value == null || value.isEmpty() ? null
						: new SimpleDateFormat(TCComponent.DATE_FORMAT).parse(value));
			} catch (Exception e) {
				throw new TCException(e.getMessage());
			}
		} else {
			comp.props.put(name, value);
		}
	}

	public void setDateValue(Date value) throws TCException {
		comp.props.put(name, value);
	}

	public void setDoubleValue(double value) throws TCException {
		comp.props.put(name, value);
	}

	public void setIntValue(int value) throws TCException {
		comp.props.put(name, value);
	}

	public void setStringValueArray(String[] values) throws TCException {
		comp.props.put(name, values);
	}

	public void setReferenceValueArray(TCComponent[] values) throws TCException {
		comp.setRelated(name, values);
	}

	@Override
	public String toString() {
		return getDisplayValue();
	}
}
