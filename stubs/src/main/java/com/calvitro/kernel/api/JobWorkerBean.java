// Stand-in for the persistence platform (not available here): a job that the platform runs.
package com.calvitro.kernel.api;

import java.io.Serializable;

public interface JobWorkerBean extends Serializable
{
	void execute(Serializable params);

	void setBeanName(String name);

	String getBeanName();
}
