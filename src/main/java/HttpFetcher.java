/*
 * Performs a blocking HTTP GET through the MIDP Connector. It returns the whole response body as a
 * string, or a fixed message if any step throws.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpFetcher {
	static String fetchUrl(String url) {
		HttpConnection c = null;
		InputStream is = null;
		StringBuffer sb = new StringBuffer();
		System.out.println("url=" + url);
		try {
			int ch;
			c = (HttpConnection) Connector.open(url);
			c.setRequestMethod("GET");
			is = c.openInputStream();
			while ((ch = is.read()) != -1) {
				// Each byte is widened to one char, so the body is treated as single-byte text.
				sb.append((char) ch);
			}
			System.out.println("result=" + sb.toString());
			return sb.toString();
		} catch (Exception ex) {
			System.out
					.println("Exception at sendGet, exception=" + ex.toString());
			return "Server Not Response, or Network is not avaiable.\n";
		} finally {
			// The finally block runs on both the success and the failure path; it closes the
			// stream and then the connection, and ignores any errors from closing.
			try {
				if (is != null)
					is.close();
			} catch (Exception ignored) {
			}
			try {
				if (c != null)
					c.close();
			} catch (Exception ignored) {
			}
		}
	}
}
