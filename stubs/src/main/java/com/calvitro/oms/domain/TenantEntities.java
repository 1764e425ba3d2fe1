// Stand-in for the order-management server (not available here): the entities of one kind, kept in memory per tenant under their key.
package com.calvitro.oms.domain;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.oms.domain.exception.DuplicateEntityException;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Entities of one kind in the current tenant, keyed by the values of their key fields.
 *
 * @param <V>
 *           entity type
 */
public class TenantEntities<V>
{
	private final Map<String, Map<List<String>, V>> tenants = new HashMap<String, Map<List<String>, V>>();
	private final TenantContextService tenantContextService;
	private final String kind;

	public TenantEntities(final TenantContextService tenantContextService, final String kind)
	{
		this.tenantContextService = tenantContextService;
		this.kind = kind;
	}

	/**
	 * @return the key of the given field values; those with a name must not be empty
	 */
	public List<String> key(final String[] names, final String... values)
	{
		for (int i = 0; i < values.length; i++)
		{
			if ((values[i] == null || values[i].isEmpty()) && i < names.length)
			{
				throw new EntityValidationException(kind + ": " + names[i] + " is missing.");
			}
		}
		return Arrays.asList(values);
	}

	public synchronized void create(final List<String> key, final V entity)
	{
		if (entities().putIfAbsent(key, entity) != null)
		{
			throw new DuplicateEntityException(kind + " " + key + " exists already.");
		}
	}

	public synchronized void createOrReplace(final List<String> key, final V entity)
	{
		entities().put(key, entity);
	}

	public synchronized void update(final List<String> key, final UnaryOperator<V> change)
	{
		entities().put(key, change.apply(get(key)));
	}

	public synchronized void delete(final List<String> key)
	{
		get(key);
		entities().remove(key);
	}

	public synchronized V get(final List<String> key)
	{
		final V entity = entities().get(key);
		if (entity == null)
		{
			throw new EntityNotFoundException(kind + " " + key + " not found.");
		}
		return entity;
	}

	private Map<List<String>, V> entities()
	{
		return tenants.computeIfAbsent(tenantContextService.getCurrentTenant(), t -> new HashMap<List<String>, V>());
	}
}
