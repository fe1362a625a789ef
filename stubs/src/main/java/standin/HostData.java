// Part of the host stand-in: loads the stand-in's data file (JSON, read with json-lib) into a new
// session: types, property types, preferences, list-of-values, saved queries, renderings,
// classification classes and the objects with their properties, references and dataset files.
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentICO;
import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.ics.ICSKeyLov;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Fills the single shared session in place: load clears it, gives each base type a null parent,
 * then adds the optional sections, which leave nothing when absent. Next it creates every object,
 * with dataset file paths resolved against the data file's folder and copied into a new temp
 * store. It ends by looking up the user uid, so that object must be listed among the objects.
 */
public class HostData {
	static final String[] BASE_TYPES = { "Item", "ItemRevision", "Form", "Folder", "Dataset", "BOMLine", "User",
			"Group", "Role", "GroupMember", "ICO", "ReleaseStatus" };

	/** The host has one session for its whole run; loading replaces its content. */
	static final TCSession SESSION = new TCSession();

	public static TCSession load(File file) throws Exception {
		JSONObject data = JSONObject.fromObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		File dir = file.getAbsoluteFile().getParentFile();
		TCComponentDataset.store = Files.createTempDirectory("standin-files").toFile();
		TCSession s = SESSION;
		s.clear();
		for (String t : BASE_TYPES) {
			s.typeParents.put(t, null);
		}
		s.typeParents.putAll(strings(data.optJSONObject("types")));
		s.propTypes.putAll(strings(data.optJSONObject("propTypes")));
		s.propLovs.putAll(strings(data.optJSONObject("propLovs")));
		s.propDisplayNames.putAll(strings(data.optJSONObject("displayNames")));
		s.renderings.putAll(strings(data.optJSONObject("renderings")));
		JSONObject prefs = data.optJSONObject("preferences");
		for (Object k : prefs == null ? new ArrayList<>() : prefs.keySet()) {
			s.preferences.put((String) k, array(prefs.getJSONArray((String) k)));
		}
		JSONObject lovs = data.optJSONObject("lovs");
		for (Object k : lovs == null ? new ArrayList<>() : lovs.keySet()) {
			JSONObject def = lovs.getJSONObject((String) k);
			TCComponentListOfValues lov = new TCComponentListOfValues(s, "lov:" + k, "ListOfValues");
			lov.props.put("lov_name", k);
			lov.props.put("object_name", k);
			lov.props.put("lov_type", def.optString("type", "ListOfValuesString"));
			for (Object v : def.getJSONArray("values")) {
				lov.entries.add(array((JSONArray) v));
			}
			s.lovs.put((String) k, lov);
		}
		JSONObject queries = data.optJSONObject("queries");
		for (Object k : queries == null ? new ArrayList<>() : queries.keySet()) {
			s.queries.put((String) k, strings(queries.getJSONObject((String) k)));
		}
		JSONObject classes = data.optJSONObject("classes");
		for (Object k : classes == null ? new ArrayList<>() : classes.keySet()) {
			TCComponentICO.ClassDef def = new TCComponentICO.ClassDef((String) k);
			for (Object a : classes.getJSONArray((String) k)) {
				JSONObject attr = (JSONObject) a;
				def.names.put(attr.getInt("id"), attr.getString("name"));
				if (attr.has("lov")) {
					def.lovs.put(attr.getInt("id"), new ICSKeyLov(strings(attr.getJSONObject("lov"))));
				}
			}
			s.classes.put((String) k, def);
		}
		for (Object u : data.optJSONArray("readOnly") == null ? new JSONArray() : data.getJSONArray("readOnly")) {
			s.readOnly.add((String) u);
		}
		for (Object o : data.getJSONArray("objects")) {
			JSONObject obj = (JSONObject) o;
			TCComponent c = s.create(obj.getString("uid"), obj.getString("type"));
			JSONObject props = obj.optJSONObject("props");
			for (Object k : props == null ? new ArrayList<>() : props.keySet()) {
				c.props.put((String) k, value(props.get(k)));
			}
			JSONObject refs = obj.optJSONObject("refs");
			for (Object k : refs == null ? new ArrayList<>() : refs.keySet()) {
				c.refs((String) k).addAll(java.util.Arrays.asList(array(refs.getJSONArray((String) k))));
			}
			JSONObject values = obj.optJSONObject("values");
			for (Object k : values == null ? new ArrayList<>() : values.keySet()) {
				((TCComponentICO) c).values.put(Integer.valueOf((String) k), values.getString((String) k));
			}
			if (obj.has("files")) {
				List<String> paths = new ArrayList<>();
				for (String f : array(obj.getJSONArray("files"))) {
					paths.add(new File(dir, f).getAbsolutePath());
				}
				((TCComponentDataset) c).setFiles(paths.toArray(new String[0]), new String[paths.size()]);
			}
		}
		s.user = (TCComponentUser) s.stringToComponent(data.getString("user"));
		return s;
	}

	private static Object value(Object v) throws Exception {
		if (v instanceof JSONArray) {
			return array((JSONArray) v);
		}
		if (v instanceof JSONObject && ((JSONObject) v).has("date")) {
			return new SimpleDateFormat(TCComponent.DATE_FORMAT).parse(((JSONObject) v).getString("date"));
		}
		return v;
	}

	private static String[] array(JSONArray a) {
		String[] res = new String[a.size()];
		for (int i = 0; i < res.length; i++) {
			res[i] = a.getString(i);
		}
		return res;
	}

	private static Map<String, String> strings(JSONObject o) {
		Map<String, String> res = new LinkedHashMap<>();
		for (Object k : o == null ? new ArrayList<>() : o.keySet()) {
			Object v = o.get(k);
			res.put((String) k, v instanceof String ? (String) v : null);
		}
		return res;
	}

}
