// Stand-in for the persistence platform (not available here): keeps the managed objects in memory, per tenant.
package com.calvitro.kernel.engine.mongo;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.kernel.api.CriteriaQuery;
import com.calvitro.kernel.api.HybrisId;
import com.calvitro.kernel.api.ManagedObject;
import com.calvitro.kernel.api.PersistenceManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory {@link PersistenceManager}. A managed object is a proxy of its interface whose setters store values that
 * its getters read; a list getter with no stored value gives the objects of the element type that refer to this one.
 */
public class MongoDBPersistenceEngine implements PersistenceManager
{
	private final Map<String, Map<String, Map<HybrisId, ManagedObject>>> tenants = new HashMap<String, Map<String, Map<HybrisId, ManagedObject>>>();
	private final TenantContextService tenantContextService;

	public MongoDBPersistenceEngine(final TenantContextService tenantContextService)
	{
		this.tenantContextService = tenantContextService;
	}

	@Override
	public <T extends ManagedObject> T create(final Class<T> type)
	{
		final HybrisId id = new HybrisId(tenantContextService.getCurrentTenant(), typeCode(type));
		final T result = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new Values(id)));
		synchronized (this)
		{
			objects(id.getTenant(), id.getTypeCode()).put(id, result);
		}
		return result;
	}

	@Override
	public synchronized ManagedObject get(final HybrisId id)
	{
		return objects(id.getTenant(), id.getTypeCode()).get(id);
	}

	@Override
	public void flush()
	{
		// values are stored as they are set
	}

	@Override
	public <T extends ManagedObject> CriteriaQuery<T> createCriteriaQuery(final Class<T> type)
	{
		final String typeCode = typeCode(type);
		final String tenant = tenantContextService.getCurrentTenant();
		return new CriteriaQuery<T>(typeCode, () -> list(type, tenant, typeCode), o -> values(o));
	}

	/**
	 * @return the stored values of objects of the type in the current tenant, by attribute name
	 */
	public List<Map<String, Object>> getValues(final String typeCode)
	{
		final List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (final ManagedObject object : list(ManagedObject.class, tenantContextService.getCurrentTenant(), typeCode))
		{
			result.add(values(object));
		}
		return result;
	}

	public synchronized Set<String> getTenantsWithData()
	{
		final Set<String> result = new HashSet<String>();
		for (final Map.Entry<String, Map<String, Map<HybrisId, ManagedObject>>> tenant : tenants.entrySet())
		{
			if (tenant.getValue().values().stream().anyMatch(o -> !o.isEmpty()))
			{
				result.add(tenant.getKey());
			}
		}
		return result;
	}

	public synchronized Set<String> getTypeCodes()
	{
		final Set<String> result = new HashSet<String>();
		tenants.values().forEach(t -> result.addAll(t.keySet()));
		return result;
	}

	public synchronized void removeTenants(final Collection<String> tenantIds)
	{
		tenants.keySet().removeAll(tenantIds);
	}

	/**
	 * Wipes the objects of the given types in all tenants.
	 */
	public synchronized void cleanSystem(final Collection<String> typeCodes)
	{
		for (final Map<String, Map<HybrisId, ManagedObject>> tenant : tenants.values())
		{
			tenant.keySet().removeAll(typeCodes);
		}
	}

	private synchronized <T> List<T> list(final Class<T> type, final String tenant, final String typeCode)
	{
		final List<T> result = new ArrayList<T>();
		for (final ManagedObject object : objects(tenant, typeCode).values())
		{
			result.add(type.cast(object));
		}
		return result;
	}

	private Map<HybrisId, ManagedObject> objects(final String tenant, final String typeCode)
	{
		return tenants.computeIfAbsent(tenant, t -> new HashMap<String, Map<HybrisId, ManagedObject>>())
				.computeIfAbsent(typeCode, t -> new LinkedHashMap<HybrisId, ManagedObject>());
	}

	private static Map<String, Object> values(final Object object)
	{
		return ((Values) Proxy.getInvocationHandler(object)).values;
	}

	private static String typeCode(final Class<?> type)
	{
		try
		{
			return (String) type.getField("_TYPECODE").get(null);
		}
		catch (final ReflectiveOperationException e)
		{
			return type.getSimpleName();
		}
	}

	private final class Values implements InvocationHandler
	{
		private final HybrisId id;
		private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());
		private volatile Date modifiedTime = new Date();

		private Values(final HybrisId id)
		{
			this.id = id;
			values.put(ManagedObject.CREATIONTIME.name(), modifiedTime);
		}

		@Override
		public Object invoke(final Object proxy, final Method method, final Object[] args)
		{
			final String name = method.getName();
			switch (name)
			{
				case "getId":
					return id;
				case "getModifiedTime":
					return modifiedTime;
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				case "toString":
					return id.toString();
				default:
					break;
			}
			if (name.startsWith("set") && args != null && args.length == 1)
			{
				values.put(attribute(name, 3), args[0]);
				modifiedTime = new Date();
				return null;
			}
			final Object value = values.get(attribute(name, name.startsWith("is") ? 2 : 3));
			if (value == null && List.class.equals(method.getReturnType()))
			{
				return referring(proxy, (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]);
			}
			if (value == null && method.getReturnType().isPrimitive())
			{
				return method.getReturnType() == boolean.class ? Boolean.FALSE : Integer.valueOf(0);
			}
			return value;
		}

		private List<Object> referring(final Object target, final Class<?> type)
		{
			final List<Object> result = new ArrayList<Object>();
			for (final Object candidate : list(type, id.getTenant(), typeCode(type)))
			{
				if (values(candidate).containsValue(target))
				{
					result.add(candidate);
				}
			}
			return result;
		}

		private String attribute(final String method, final int prefix)
		{
			return Character.toLowerCase(method.charAt(prefix)) + method.substring(prefix + 1);
		}
	}
}
