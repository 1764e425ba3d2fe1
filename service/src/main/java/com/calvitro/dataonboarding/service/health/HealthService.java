package com.calvitro.dataonboarding.service.health;

import java.util.Map;

/**
 * Interface, that describes the Service for the Monitoring/Alerting Information.
 */
@Deprecated
public interface HealthService
{
	/**
	 * Get the overall amount of current running Imports.
	 * 
	 * @return The amount of current running imports.
	 */
	public long getNumberOfRunningImports();

	/**
	 * Get the amount of current running imports per tenant.
	 * 
	 * @param tenantId
	 *           TenantId to check for the amount of current running Imports.
	 * @return The amount of current running imports for the given TenantId.
	 */
	public long getNumberOfRunningImportsForTenant(String tenantId);

	/**
	 * Get a map of all tenants and their amount of current running imports.
	 * 
	 * @return The amount of current running imports per tenant.
	 */
	public Map<String, Long> getNumberOfRunningImportsPerTenant();

	/**
	 * Get the overall amount of imports.
	 * 
	 * @return The amount of imports.
	 */
	public long getNumberOfImports();

	/**
	 * Get the amount of imports per tenant.
	 * 
	 * @param tenantId
	 *           TenantId to check for the amount of Imports.
	 * @return The amount of imports for the given TenantId.
	 */
	public long getNumberOfImportsForTenant(String tenantId);

	/**
	 * Get a map of all tenants and their amount of imports.
	 * 
	 * @return The amount of imports per tenant.
	 */
	public Map<String, Long> getNumberOfImportsPerTenant();

	/**
	 * Get the overall amount of failed Imports.
	 * 
	 * @return The amount of failed imports.
	 */
	public long getNumberOfFailedImports();

	/**
	 * Get the amount of failed imports per tenant.
	 * 
	 * @param tenantId
	 *           TenantId to check for the amount of failed imports.
	 * @return The amount of failed imports for the given TenantId.
	 */
	public long getNumberOfFailedImportsForTenant(String tenantId);

	/**
	 * Get a map of all tenants and their amount of failed imports.
	 * 
	 * @return The amount of failed imports per tenant.
	 */
	public Map<String, Long> getNumberOfFailedImportsPerTenant();

	/**
	 * Get the top ten reason of failure to import data.
	 * 
	 * @return A Map containing the top ten reason for failing imports and the amount the reason occured.
	 */
	public Map<String, Long> getTopTenFailureReasons();

	/**
	 * Get the top ten reason of failure to import data for a given tenant.
	 * 
	 * @param tenantId
	 *           TenantId to check for the top ten reason of failure to import data.
	 *
	 * @return A Map containing the top ten reason for failing imports and the amount the reason occured.
	 */
	public Map<String, Long> getTopTenFailureReasonsForTenant(String tenantId);

	/**
	 * Get the top ten reason of failure to import data per tenant.
	 * 
	 * @return A Map of Maps containing the top ten reason for failing imports per tenant and the amount the reason occured.
	 */
	public Map<String, Map<String, Long>> getTopTenFailureReasonsPerTenant();

	/**
	 * Get the average file size, which caused an error.
	 * 
	 * @return The average FileSize in KiloByte.
	 */
	public long getAverageFileSize();

	/**
	 * Get the average file size, which caused an error for a given tenant.
	 * 
	 * @param tenantId
	 *           TenantId to check for the average File size in KiloByte inducing errors.
	 *
	 * @return The average FileSize in KiloByte.
	 */
	public long getAverageFileSizeForTenant(String tenantId);

	/**
	 * Get a map of all tenants and the average file size in KiloByte which caused an error.
	 * 
	 * @return The average FileSize per tenant in KiloByte.
	 */
	public Map<String, Long> getAverageFileSizePerTenant();

	/**
	 * Get the maximum file size, which caused an error.
	 * 
	 * @return The maximum FileSize in KiloByte.
	 */
	public long getMaximumFileSize();

	/**
	 * Get the maximum file size, which caused an error for a given tenant.
	 * 
	 * @param tenantId
	 *           TenantId to check for the maximum File size in KiloByte inducing errors.
	 *
	 * @return The maximum FileSize in KiloByte.
	 */
	public long getMaximumFileSizeForTenant(String tenantId);

	/**
	 * Get a map of all tenants and the maximum file size in KiloByte which caused an error.
	 * 
	 * @return The maximum FileSize per tenant in KiloByte.
	 */
	public Map<String, Long> getMaximumFileSizePerTenant();
}
