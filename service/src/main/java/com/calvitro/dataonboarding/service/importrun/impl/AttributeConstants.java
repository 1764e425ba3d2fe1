package com.calvitro.dataonboarding.service.importrun.impl;

/**
 * Holds the constants for {@link LiveData} attributes
 */
public final class AttributeConstants{

    private AttributeConstants(){
        //Prevent instantiation
    }

	/**
	 * Name of the live-data record that holds the per-run line counters; it is keyed by the import
	 * run id as a string.
	 */
	protected static final String LIVE_DATA_NAME = "importRunStatus";

	protected static final String ATTRIBUTE_NUM_LINES_SUCCESS = "numLinesSuccess";

	protected static final String ATTRIBUTE_NUM_LINES_ERROR = "numLinesError";
}
