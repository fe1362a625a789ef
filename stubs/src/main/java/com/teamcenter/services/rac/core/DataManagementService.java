// Stand-in for the host's (Teamcenter SOA) data management service: creates the objects each input
// names (the compound "revision" input as the item's revision, with its master form under
// IMAN_master_form_rev), finds referencers and deletes relations in the in-memory store.
package com.teamcenter.services.rac.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.services.rac.core._2006_03.DataManagement.Relationship;
import com.teamcenter.services.rac.core._2007_01.DataManagement.WhereReferencedInfo;
import com.teamcenter.services.rac.core._2007_01.DataManagement.WhereReferencedOutput;
import com.teamcenter.services.rac.core._2007_01.DataManagement.WhereReferencedResponse;
import com.teamcenter.services.rac.core._2008_06.DataManagement;
import com.teamcenter.soa.client.model.ServiceData;

public class DataManagementService {
	private final TCSession session;

	private DataManagementService(TCSession session) {
		this.session = session;
	}

	public static DataManagementService getService(TCSession session) {
		return new DataManagementService(session);
	}

	public DataManagement.CreateResponse createObjects(DataManagement.CreateIn[] ins) throws TCException {
		DataManagement.CreateResponse resp = new DataManagement.CreateResponse();
		List<DataManagement.CreateOut> outs = new ArrayList<>();
		for (DataManagement.CreateIn in : ins) {
			List<TCComponent> made = new ArrayList<>();
			String missing = unknownType(in.data);
			if (missing != null) {
				resp.serviceData.errors.add(new ServiceData.ErrorStack("业务对象类型不存在: " + missing));
				continue;
			}
			create(in.data, made);
			DataManagement.CreateOut out = new DataManagement.CreateOut();
			out.objects = made.toArray(new TCComponent[0]);
			outs.add(out);
			resp.serviceData.created.addAll(made);
		}
		resp.output = outs.toArray(new DataManagement.CreateOut[0]);
		return resp;
	}

	private String unknownType(DataManagement.CreateInput input) {
		if (session.getTypeComponent(input.boName) == null) {
			return input.boName;
		}
		for (DataManagement.CreateInput[] subs : input.compoundCreateInput.values()) {
			for (DataManagement.CreateInput sub : subs) {
				String missing = unknownType(sub);
				if (missing != null) {
					return missing;
				}
			}
		}
		return null;
	}

	private TCComponent create(DataManagement.CreateInput input, List<TCComponent> made) throws TCException {
		TCComponent c = session.create(session.newUid(), input.boName);
		made.add(c);
		// Only creation_date is set here, whereas the host also fills the owner, the group and the
		// modification dates.
		c.props.put("creation_date", new java.util.Date());
		c.props.putAll(input.stringProps);
		for (Map.Entry<String, java.util.Calendar> e : input.dateProps.entrySet()) {
			c.props.put(e.getKey(), e.getValue() == null ? null : e.getValue().getTime());
		}
		c.props.putAll(input.boolProps);
		if (session.isA(input.boName, "Item") && !c.props.containsKey("item_id")) {
			c.props.put("item_id", ((com.teamcenter.rac.kernel.TCComponentItemType) session
					.getTypeComponent(input.boName)).getNewID());
		}
		for (Map.Entry<String, DataManagement.CreateInput[]> e : input.compoundCreateInput.entrySet()) {
			for (DataManagement.CreateInput sub : e.getValue()) {
				TCComponent child = create(sub, made);
				if ("revision".equals(e.getKey())) {
					c.add("revision_list", child);
					child.add("items_tag", c);
					child.props.putIfAbsent("item_revision_id", "A");
					child.props.putIfAbsent("object_name", c.props.get("object_name"));
				} else {
					c.add(e.getKey(), child);
				}
			}
		}
		String master = input.boName + "Master";
		if (session.isA(input.boName, "ItemRevision") && session.typeParents.containsKey(master)
				&& c.getRelatedComponents("IMAN_master_form_rev").length == 0) {
			DataManagement.CreateInput form = new DataManagement.CreateInput();
			form.boName = master;
			c.add("IMAN_master_form_rev", create(form, made));
		}
		return c;
	}

	public WhereReferencedResponse whereReferenced(TCComponent[] comps, int level) throws TCException {
		WhereReferencedResponse resp = new WhereReferencedResponse();
		// The level argument is ignored here, so only direct referencers are listed; the host's
		// service follows as many levels as the level asks for.
		resp.output = new WhereReferencedOutput[comps.length];
		for (int i = 0; i < comps.length; i++) {
			List<WhereReferencedInfo> infos = new ArrayList<>();
			for (TCComponent c : session.referencers(comps[i])) {
				for (Map.Entry<String, Object> e : c.props.entrySet()) {
					if (e.getValue() instanceof List && ((List<?>) e.getValue()).contains(comps[i].getUid())) {
						WhereReferencedInfo info = new WhereReferencedInfo();
						info.referencer = c;
						info.relation = e.getKey();
						infos.add(info);
					}
				}
			}
			resp.output[i] = new WhereReferencedOutput();
			resp.output[i].info = infos.toArray(new WhereReferencedInfo[0]);
		}
		return resp;
	}

	public ServiceData deleteRelations(Relationship[] rels) throws TCException {
		for (Relationship r : rels) {
			r.primaryObject.remove(r.relationType, new TCComponent[] { r.secondaryObject });
		}
		return new ServiceData();
	}
}
