package com.calvitro.dataonboarding.framework.processor;

import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.component.context.QualifiedContextComponent;
import org.apache.camel.util.StringHelper;

/**
 * The <code>context:</code> component that {@link DomainRouteRecipient}'s uris go through. camel-context 2.25 passes
 * a local endpoint name without scheme on as a null path and fails on it, so such a name is taken as the
 * <code>direct:</code> endpoint of that name inside the route's own Camel context.
 */
public class DomainContextComponent extends QualifiedContextComponent
{
	@Override
	protected Endpoint createEndpoint(final String uri, final String remaining, final Map<String, Object> parameters)
			throws Exception
	{
		// Example: "ctx:foo" becomes "ctx:direct:foo"; "ctx:direct:foo", with a second colon, and
		// "foo", with none, pass through unchanged.
		final String[] parts = StringHelper.splitOnCharacter(remaining, ":", 2);
		if (parts.length == 2 && !parts[1].contains(":"))
		{
			return super.createEndpoint(uri, parts[0] + ":direct:" + parts[1], parameters);
		}
		return super.createEndpoint(uri, remaining, parameters);
	}
}
