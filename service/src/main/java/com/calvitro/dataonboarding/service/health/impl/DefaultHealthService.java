/*
 * Exposes import health figures over JMX as a Spring service: counts of all, running and failed
 * imports, line-count averages and maximums, and failure reasons. Each figure is offered for all
 * tenants, for one tenant, or as a map per tenant. Most public methods wrap an AggregateHelper
 * query in an anonymous CountingOperation and hand it to TenantContextHelper. Alongside it goes
 * either InitializationService's tenant set or a single tenant id, and the helper method called
 * (sum, average, max, per tenant, single tenant) picks the reduction. The ForTenant lookups for
 * average size, failed imports and maximum size instead read one entry from the matching
 * per-tenant map. Failure reasons are reason-to-count maps, ordered by descending count with sort
 * and cut to ten entries with getFirstNElements.
 */
package com.calvitro.dataonboarding.service.health.impl;

import com.calvitro.commons.monitoring.helper.CountingOperation;
import com.calvitro.commons.monitoring.helper.TenantContextHelper;
import com.calvitro.dataonboarding.service.health.HealthService;
import com.calvitro.kernel.persistence.initialization.InitializationService;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedOperationParameter;
import org.springframework.jmx.export.annotation.ManagedOperationParameters;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.stereotype.Service;

/**
 * Registered as bean healthService and, through Spring's JMX export annotations, as an MBean.
 * Getters carrying both ManagedAttribute and ManagedOperation can be read as attributes or invoked
 * as operations, while methods taking a tenant id are operations only.
 */
@Service("healthService")
@ManagedResource(objectName = "dataonboarding:name=healthService", description = "Health figures of the imports.")
public class DefaultHealthService implements HealthService {
    /**
     * Cap on entries in every failure-reason map returned here, applied only after sorting by
     * count so the highest counts survive.
     */
    private static final int TOP_TEN_LIMIT = 10;
    /**
     * Takes each CountingOperation together with a tenant set or tenant id; which reduction is
     * applied is chosen by the helper method called, not by the operation.
     */
    @Autowired
    private TenantContextHelper tenantContextHelper;
    /**
     * Supplies the raw figure that each anonymous CountingOperation returns from count.
     */
    @Autowired
    private AggregateHelper aggregateHelper;
    /**
     * Source of the tenant set for all-tenant and per-tenant figures; getInitializedTenants is
     * called anew on every request rather than cached here.
     */
    @Autowired
    private InitializationService initializationService;

    @Override
    @ManagedAttribute(description = "Total number of imports for all the tenants.")
    @ManagedOperation(description = "Total number of imports for all the tenants.")
    public long getNumberOfImports() {
        // Sums the overall import count across the initialized tenants; the running and failed
        // totals follow the same pattern with a different AggregateHelper query.
        return tenantContextHelper.getSumForTenants(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getOverallNumberOfImports();
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedOperation(description = "Number of imports for given tenant.")
    @ManagedOperationParameters({@ManagedOperationParameter(description = "Tenant id", name = "tenantId")})
    public long getNumberOfImportsForTenant(final String tenantId) {
        // Same query as getNumberOfImports, but evaluated for the given tenant id alone instead of
        // the initialized tenant set.
        return tenantContextHelper.getForTenant(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getOverallNumberOfImports();
            }
        }, tenantId);
    }

    @Override
    @ManagedAttribute(description = "Mapping between all tenants and their numbers of imports.")
    @ManagedOperation(description = "Mapping between all tenants and their numbers of imports.")
    public Map<String, Long> getNumberOfImportsPerTenant() {
        return tenantContextHelper.getPerTenant(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getOverallNumberOfImports();
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedAttribute(description = "Total number of imports running for all the tenants.")
    @ManagedOperation(description = "Total number of imports running for all the tenants.")
    public long getNumberOfRunningImports() {
        return tenantContextHelper.getSumForTenants(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getNumberOfRunningImports();
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedOperation(description = "Number of running imports for given tenant.")
    @ManagedOperationParameters({@ManagedOperationParameter(description = "Tenant id", name = "tenantId")})
    public long getNumberOfRunningImportsForTenant(final String tenantId) {
        return tenantContextHelper.getForTenant(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getNumberOfRunningImports();
            }
        }, tenantId);
    }

    @Override
    @ManagedAttribute(description = "Mapping between all the tenants and their number of running imports.")
    @ManagedOperation(description = "Mapping between all the tenants and their number of running imports.")
    public Map<String, Long> getNumberOfRunningImportsPerTenant() {
        return tenantContextHelper.getPerTenant(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getNumberOfRunningImports();
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedAttribute(description = "Top ten failed import reasons for all tenants.")
    @ManagedOperation(description = "Top ten failed import reasons for all tenants.")
    public Map<String, Long> getTopTenFailureReasons() {
        // Tenants are combined first: getSumPerTenant merges each tenant's reason-to-count map,
        // and only then is the merged map sorted and cut to ten. A reason that is small in every
        // tenant can therefore still rank high overall. For example, with counts added per key,
        // tenant A {timeout=4} and tenant B {timeout=3, parse=6} give timeout=7 ahead of parse=6.
        return getFirstNElements(sort(
                tenantContextHelper.getSumPerTenant(new CountingOperation<Map<String, Long>>() {
                    @Override
                    public Map<String, Long> count() {
                        return aggregateHelper.getTopTenImportErrors();
                    }
                }, initializationService.getInitializedTenants())), TOP_TEN_LIMIT);
    }

    @Override
    @ManagedOperation(description = "Top ten failed import reasons for given tenant.")
    @ManagedOperationParameters({@ManagedOperationParameter(description = "Tenant id", name = "tenantId")})
    public Map<String, Long> getTopTenFailureReasonsForTenant(final String tenantId) {
        return tenantContextHelper.getForTenant(new CountingOperation<Map<String, Long>>() {
            @Override
            public Map<String, Long> count() {
                // For a single tenant, sorting and cutting happen inside count, on that tenant's
                // map alone.
                return getFirstNElements(sort(aggregateHelper.getTopTenImportErrors()), TOP_TEN_LIMIT);
            }
        }, tenantId);
    }

    @Override
    @ManagedAttribute(description = "Mapping between all the tenants and their top ten failed import reasons.")
    @ManagedOperation(description = "Mapping between all the tenants and their top ten failed import reasons.")
    public Map<String, Map<String, Long>> getTopTenFailureReasonsPerTenant() {
        return tenantContextHelper.getPerTenant(new CountingOperation<Map<String, Long>>() {
            @Override
            public Map<String, Long> count() {
                // Each tenant's map is sorted and cut separately, so the result holds up to ten
                // reasons per tenant, not ten overall.
                return getFirstNElements(sort(aggregateHelper.getTopTenImportErrors()), TOP_TEN_LIMIT);
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedAttribute(description = "Average number of lines of the imports from all the tenants.")
    @ManagedOperation(description = "Average number of lines of the imports from all the tenants.")
    public long getAverageFileSize() {
        // getAverageForTenants reduces the per-tenant averages. longValue drops any fraction of
        // each tenant's average before the helper sees it, so 12.7 lines becomes 12.
        return tenantContextHelper.getAverageForTenants(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getAverageNumberOfLinesForAllImports().longValue();
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedOperation(description = "Average number of lines of imports for given tenant.")
    @ManagedOperationParameters({@ManagedOperationParameter(description = "Tenant id", name = "tenantId")})
    public long getAverageFileSizeForTenant(final String tenantId) {
        // Computes averages for every initialized tenant and then picks one entry. If the map has
        // no entry for tenantId, get returns null and unboxing it to long throws
        // NullPointerException. The count methods avoid this by querying the tenant directly.
        return getAverageFileSizePerTenant().get(tenantId);
    }

    @Override
    @ManagedAttribute(description = "Mapping between all the tenants and their average numbers of lines of imports.")
    @ManagedOperation(description = "Mapping between all the tenants and their average numbers of lines of imports.")
    public Map<String, Long> getAverageFileSizePerTenant() {
        return tenantContextHelper.getPerTenant(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getAverageNumberOfLinesForAllImports().longValue();
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedAttribute(description = "Total number of failed imports for all the tenants.")
    @ManagedOperation(description = "Total number of failed imports for all the tenants.")
    public long getNumberOfFailedImports() {
        return tenantContextHelper.getSumForTenants(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getNumberOfFailedImports();
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedOperation(description = "Number of failed imports for given tenant.")
    @ManagedOperationParameters({@ManagedOperationParameter(description = "Tenant id", name = "tenantId")})
    public long getNumberOfFailedImportsForTenant(final String tenantId) {
        // Same lookup through the full per-tenant map as getAverageFileSizeForTenant, with the
        // same NullPointerException when tenantId has no entry.
        return getNumberOfFailedImportsPerTenant().get(tenantId);
    }

    @Override
    @ManagedAttribute(description = "Mapping between all the tenants and their numbers of failed imports.")
    @ManagedOperation(description = "Mapping between all the tenants and their numbers of failed imports.")
    public Map<String, Long> getNumberOfFailedImportsPerTenant() {
        return tenantContextHelper.getPerTenant(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getNumberOfFailedImports();
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedAttribute(description = "Maximum number of lines of imports from all tenants.")
    @ManagedOperation(description = "Maximum number of lines of imports from all tenants.")
    public long getMaximumFileSize() {
        // getMaxForTenants reduces each tenant's maximum line count to one figure across tenants.
        return tenantContextHelper.getMaxForTenants(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getMaxNumberOfLinesForAllImports();
            }
        }, initializationService.getInitializedTenants());
    }

    @Override
    @ManagedOperation(description = "Maximum number of lines of imports for given tenant.")
    @ManagedOperationParameters({@ManagedOperationParameter(description = "Tenant id", name = "tenantId")})
    public long getMaximumFileSizeForTenant(final String tenantId) {
        // Reads one entry from the full per-tenant maximum map; an absent tenantId ends in
        // NullPointerException on unboxing.
        return getMaximumFileSizePerTenant().get(tenantId);
    }

    @Override
    @ManagedAttribute(description = "Mapping between all the tenants and their maximum numbers of lines of imports.")
    @ManagedOperation(description = "Mapping between all the tenants and their maximum numbers of lines of imports.")
    public Map<String, Long> getMaximumFileSizePerTenant() {
        return tenantContextHelper.getPerTenant(new CountingOperation<Long>() {
            @Override
            public Long count() {
                return aggregateHelper.getMaxNumberOfLinesForAllImports();
            }
        }, initializationService.getInitializedTenants());
    }

    /**
     * Orders a reason-to-count map by descending count, e.g. {parse=2, timeout=9} becomes
     * {timeout=9, parse=2}.
     */
    private Map<String, Long> sort(final Map<String, Long> tenantMap) {
        final TreeMap<String, Long> treeMap = new TreeMap<String, Long>(new Comparator<String>() {
            @Override
            public int compare(final String firstTenant, final String secondTenant) {
                // Ranks keys by their counts in tenantMap and never returns 0, so keys with equal
                // counts are both kept instead of one replacing the other. The order between equal
                // counts is not fixed by the counts. A null count throws NullPointerException on
                // unboxing.
                if (tenantMap.get(firstTenant) >= tenantMap.get(secondTenant)) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        treeMap.putAll(tenantMap);
        // Copied into a LinkedHashMap because lookups on the TreeMap go through this comparator,
        // which never reports a match. The copy keeps the descending order and finds keys by
        // equals.
        return new LinkedHashMap<>(treeMap);
    }

    /**
     * Copies at most limit entries, in the source map's iteration order, into a new LinkedHashMap.
     * A limit of 0 yields an empty map, and a smaller map is copied whole. The source must already
     * be ordered for the cut to keep the top entries.
     */
    private <K, V> Map<K, V> getFirstNElements(final Map<K, V> map, final int limit) {
        final Map<K, V> result = new LinkedHashMap<K, V>();
        int i = 0;
        final Iterator<Map.Entry<K, V>> itr = map.entrySet().iterator();
        // The counter is checked before next is called, so iteration stops at limit without
        // consuming an extra entry.
        while (itr.hasNext() && i < limit) {
            i++;
            final Map.Entry<K, V> entry = itr.next();
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Replaces the field-injected InitializationService, changing which tenants the all-tenant and
     * per-tenant methods cover; the other two dependencies have no setter.
     */
    public void setInitializationService(InitializationService initializationService) {
        this.initializationService = initializationService;
    }
}
