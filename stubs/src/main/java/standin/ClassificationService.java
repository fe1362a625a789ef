// Stand-in for the classification web service: SOAP over HTTP on loopback (JDK httpserver).
// DeleteClass(icoPuid) removes that classification object from its revision; SendToClass(wsoPuiid,
// classID, JsonContainer) classifies the revision in that class with the JSON's id/value pairs.
package standin;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentICO;
import com.teamcenter.rac.kernel.TCSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Serves the two SOAP calls on one HTTP server, which is started only once, although each start
 * call replaces the session used. The handler takes the first element inside the envelope's Body.
 * A call named DeleteClass is deleted; every other name is sent to sendToClass. The work runs
 * while holding the session lock. The reply uses the SOAP version that the request's Content-Type
 * implies, and any exception yields a bodiless 500.
 */
public class ClassificationService {
	private static HttpServer server;
	private static TCSession session;

	public static synchronized void start(String url, TCSession data) throws Exception {
		session = data;
		if (server != null) {
			return;
		}
		URI uri = new URI(url);
		InetAddress host = InetAddress.getByName(uri.getHost());
		if (!host.isLoopbackAddress()) {
			throw new IllegalArgumentException("the stand-in serves on loopback only: " + url);
		}
		server = HttpServer.create(new InetSocketAddress(host, uri.getPort()), 0);
		server.createContext(uri.getPath().isEmpty() ? "/" : uri.getPath(), ClassificationService::handle);
		server.start();
	}

	private static void handle(HttpExchange ex) {
		try {
			Element body = (Element) first(parse(ex).getDocumentElement(), "Body");
			Element call = (Element) first(body, null);
			String result;
			synchronized (session) {
				result = "DeleteClass".equals(call.getLocalName()) ? deleteClass(text(call, "icoPuid"))
						: sendToClass(text(call, "wsoPuiid"), text(call, "classID"), text(call, "JsonContainer"));
			}
			String contentType = ex.getRequestHeaders().getFirst("Content-Type");
			boolean soap12 = contentType != null && contentType.startsWith("application/soap+xml");
			String ns = soap12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
			String name = call.getLocalName();
			String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ns + "\"><soap:Body><"
					+ name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + result + "</" + name
					+ "Result></" + name + "Response></soap:Body></soap:Envelope>";
			byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type",
					(soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// the client is gone
			}
		} finally {
			ex.close();
		}
	}

	private static org.w3c.dom.Document parse(HttpExchange ex) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(ex.getRequestBody());
	}

	private static Node first(Node parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return n;
			}
		}
		return null;
	}

	private static String text(Element call, String name) {
		Node n = first(call, name);
		return n == null ? "" : n.getTextContent();
	}

	static String deleteClass(String icoPuid) throws Exception {
		TCComponent ico = session.stringToComponent(icoPuid);
		if (!(ico instanceof TCComponentICO)) {
			return "false";
		}
		for (TCComponent rev : session.referencers(ico)) {
			rev.remove("IMAN_classification", new TCComponent[] { ico });
		}
		ico.delete();
		return "true";
	}

	static String sendToClass(String revUid, String classId, String json) throws Exception {
		TCComponent rev = session.stringToComponent(revUid);
		if (rev == null || !session.classes.containsKey(classId)) {
			return "false";
		}
		TCComponentICO ico = (TCComponentICO) session.create(session.newUid(), "ICO");
		ico.props.put("cid", classId);
		for (Object o : JSONArray.fromObject(json)) {
			JSONObject v = (JSONObject) o;
			ico.values.put(v.getInt("id"), v.getString("value"));
		}
		rev.add("IMAN_classification", ico);
		return "true";
	}
}
