package com.dalmeria.izrekeicitati;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the content server's XML answers: fetches them, parses them and reads values out of them.
 */
public class XMLfunctions {

	/** Body of an HTTP GET of url, read as UTF-8 unless the answer names its charset. */
	public static String getXML(String url) throws IOException {
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	public static Document XMLfromString(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
	}

	/** Text of the first element named tag under item, or "" when there is none. */
	public static String getValue(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		if (nodes.getLength() == 0)
			return "";
		String text = nodes.item(0).getTextContent();
		return text == null ? "" : text;
	}
}
