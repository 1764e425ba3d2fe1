/*
 * Keeps payloads in memory, keyed first by import-run message id and then by line number. process
 * checks the header taken from the Camel exchange property and passes the payload to store, while
 * get and isEmpty read the same nested map; every access to that map synchronizes on it.
 */
package com.calvitro.dataonboarding.framework.processor;

import java.util.Map;
import java.util.TreeMap;

import org.apache.camel.Property;
import org.slf4j.LoggerFactory;

/**
 * Simple storage engine to save results of pojo transformation.
 * @param <T> type of objects the endpoint should capture/store
 */
public class DummyEndpoint<T> {

	/**
	 * Both levels are TreeMaps, so runs and lines stay sorted, and storing the same run and line
	 * twice keeps only the last payload.
	 */
	private final Map<String, Map<Integer, T>> storedData = new TreeMap<>();
	
	public void process(@Property(ImportLineMessageHeader.EXCHANGE_PROPERTY_NAME) final ImportLineMessageHeader header,
			final T payload) {
		if(header == null) {
			throw new IllegalArgumentException("Mandatory exchange property 'importLineMessageHeader' not set.");
		}
		if(header.getImportRunMessageHeader().getMessageID() == null) {
			throw new IllegalArgumentException("Header does not include message id."); 
		}
		// Zero counts as an unset line number, so it is rejected; negative numbers pass this
		// check.
		if(header.getLineNumber() == 0) {
			throw new IllegalArgumentException("No line number specified."); 
		}
		store(header.getImportRunMessageHeader().getMessageID(), header.getLineNumber(), payload);
	}

	public void store(final String importRun, final int line, final T payload) {
	  LoggerFactory.getLogger(getClass()).info("Storing '" + importRun + "' #" + line + " -> " + BeanStringifier.toString(payload));
		synchronized (storedData) {
			Map<Integer, T> inner = storedData.get(importRun);
			if(inner == null) {
				inner = new TreeMap<>();
				storedData.put(importRun, inner);
			}
			inner.put(line, payload);
		}
	}

	public T get(final String importRun, final int line) {
		synchronized (storedData) {
			// Returns null for an unknown run, for a missing line, and for a line that was stored
			// with a null payload.
			return storedData.containsKey(importRun) ? storedData.get(importRun).get(Integer.valueOf(line)) : null;
		}
	}

	public boolean isEmpty() {
		synchronized (storedData) {
			return storedData.isEmpty();
		}
	}

}
