/*
 * Builds a Location from one import line given as a field map. Three list-valued fields are taken
 * out and converted by hand. The remaining entries are then copied onto the same Location by the
 * injected schemaless map-to-object transformer. The caller's map is changed, because the
 * hand-handled keys are removed before the generic copy. Unknown role names, a missing or empty
 * locationId and transformer failures all end as import line errors, coded LOC_003, LOC_002 and
 * LOC_001.
 */
package com.calvitro.dataonboarding.oms.location;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.transform.TransformerUtilities;
import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;
import com.calvitro.dataonboarding.framework.transform.map.Map2PojoTransformer;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.inventory.Location;
import com.calvitro.oms.domain.locationrole.LocationRole;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The Class Map2LocationTransformer.
 */
public class Map2LocationTransformer {
    
    /** Location roles. */
    private static final String LOCATION_ROLES = "locationRoles";

    private static final String LOCATION_BASE_STORES = "baseStores";

    private static final String LOCATION_SHIPTO_COUNTRIES_CODES = "shipToCountriesCodes";

    /** The Map2 pojo transformer. */
    @Qualifier("schemalessTransformer")
    @Autowired
    private Map2PojoTransformer map2PojoTransformer;
    
    /**
     * Transform.
     * 
     * @param map
     *            the map
     * @return the location
     */
    public Location transform(Map<String, Serializable> map) {
        Location location = new Location();
        // The Address is created before transformation, so the location never reaches the
        // transformer with a null address.
        location.setAddress(new Address());
        if (map.get(LOCATION_ROLES) != null) {
            // Removing the key keeps the generic transformer from seeing the raw value; non-string
            // values are turned into text with toString first.
            final String locationRoles = map.remove(LOCATION_ROLES).toString();
            location.setLocationRoles(transformLocationRoles(locationRoles));
        }
        if (map.get(LOCATION_BASE_STORES) != null) {
            final String baseStores = map.remove(LOCATION_BASE_STORES).toString();
            // A LinkedHashSet keeps the parsed order and drops repeats, so a list naming the same
            // store twice keeps only its first position.
            location.setBaseStores(new LinkedHashSet<String>(TransformerUtilities.transformToCollection(baseStores)));
        }
        if (map.get(LOCATION_SHIPTO_COUNTRIES_CODES) != null) {
            final String shipToCountriesCodes = map.remove(LOCATION_SHIPTO_COUNTRIES_CODES).toString();
            location.setShipToCountriesCodes(new LinkedHashSet<String>(
                    TransformerUtilities.transformToCollection(shipToCountriesCodes)));
        }
        // The partly filled location is passed in as the target for the remaining fields.
        // locationId is checked only after this, because it comes from the map through the
        // transformer.
        try {
            
            /* Entity */
            Location result = map2PojoTransformer.transform(map, location);
            // Both null and the empty string are rejected; an id made only of spaces still passes.
            if(result.getLocationId() == null || result.getLocationId().isEmpty()){
                throw new ImportLineException(LocationErrorCode._002, "Parameter \"locationId\" cannot be null or empty.");
            }
            return result;
        } catch (Map2PojoTransformationException e) {
            // The LOC_002 error thrown above is not caught here, because only transformation
            // exceptions are handled.
            throw new ImportLineException(LocationErrorCode._001, "Problem on transforming location line", e);
        }
    }
    
    /**
     * Parses a list of location role names into location roles.
     * 
     * @param value
     *            the role names
     * @return the location roles
     */
    private Set<LocationRole> transformLocationRoles(String value) {
        // Names must match LocationRole constants exactly, including case, because valueOf is
        // used.
        List<String> roles = TransformerUtilities.transformToCollection(value);
        Set<LocationRole> locationRoles = new LinkedHashSet<LocationRole>();
        for (String role : roles) {
            try {
                locationRoles.add(LocationRole.valueOf(role));
            } catch (IllegalArgumentException e) {
                // The first unknown name fails the whole line, and any roles parsed before it are
                // discarded.
                throw new ImportLineException(LocationErrorCode._003, "location role '" + role
                        + "' not found for location insert.");
            }
        }
        return locationRoles;
    }

    /**
     * @param map2PojoTransformer
     *            the map2PojoTransformer to set
     */
    public void setMap2PojoTransformer(Map2PojoTransformer map2PojoTransformer) {
        this.map2PojoTransformer = map2PojoTransformer;
    }
}
