package com.solrevex;

import com.solrevex.operator.ResultObject;
import com.solrevex.operator.UserError;
import com.solrevex.tools.XMLException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Stand-in for the SolreVex Studio host's process, read from XML of the form
 * <code>&lt;process name="…"&gt;&lt;operator name="…" delay="ms" result="text" error="text"/&gt;…&lt;/process&gt;</code>.
 * Running it runs each operator in turn: it logs it, waits its delay, delivers a result named
 * after it for a <code>result</code> and fails on an <code>error</code>.
 */
public class Process {

	private final String xml;
	private final String name;
	private final NodeList operators;
	private ProcessLocation processLocation;

	public Process(String xml) throws IOException, XMLException {
		this.xml = xml;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			if (!"process".equals(root.getTagName())) {
				throw new XMLException("Not a process: <" + root.getTagName() + ">", null);
			}
			name = root.getAttribute("name");
			operators = root.getElementsByTagName("operator");
		} catch (SAXException | ParserConfigurationException e) {
			throw new XMLException("Cannot read the process: " + e.getMessage(), e);
		}
	}

	public String getName() {
		return name;
	}

	public ProcessLocation getProcessLocation() {
		return processLocation;
	}

	public void setProcessLocation(ProcessLocation processLocation) {
		this.processLocation = processLocation;
	}

	/** @return the XML this process was read from */
	public String getXML() {
		return xml;
	}

	/** @return whether the process holds any operator */
	public boolean hasOperators() {
		return operators.getLength() > 0;
	}

	/**
	 * Runs the operators in turn.
	 *
	 * @param log
	 * 		takes each log line
	 * @return the results the operators deliver
	 * @throws UserError
	 * 		when an operator fails
	 * @throws InterruptedException
	 * 		when the run is stopped
	 */
	public List<ResultObject> run(Consumer<String> log) throws UserError, InterruptedException {
		List<ResultObject> results = new LinkedList<>();
		log.accept("INFO: Process " + name + " starts");
		for (int i = 0; i < operators.getLength(); i++) {
			Element operator = (Element) operators.item(i);
			String operatorName = operator.getAttribute("name");
			log.accept("INFO: Operator " + operatorName + " runs");
			if (!operator.getAttribute("delay").isEmpty()) {
				Thread.sleep(Long.parseLong(operator.getAttribute("delay")));
			}
			if (!operator.getAttribute("error").isEmpty()) {
				throw new UserError("Operator " + operatorName + " failed: " + operator.getAttribute("error"));
			}
			if (!operator.getAttribute("result").isEmpty()) {
				log.accept("INFO: Operator " + operatorName + " delivers a result");
				results.add(new ResultObject(operatorName, operator.getAttribute("result")));
			}
		}
		log.accept("INFO: Process " + name + " finished");
		return results;
	}
}
