package com.calvitro.dataonboarding.service.importrun.impl;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.LoggerFactory;

/**
 * {@link RouteParser} can decompose a route into it's type and mode. Currently, the route consists of two parts: An
 * unbounded alphabetic string (will be decomposed into the so called type of the route) and one of Insert, Update,
 * InsertUpdate or Delete (will be decomposed into the so called mode of the route).
 */
final class RouteParser implements Serializable{

	private static final long serialVersionUID = 1071435267707838066L;

	/**
	 * Allows to decompose a route into two groups. The first group is the type of the route, the second group is the
	 * mode of the route. If the input does not match, the whole input is regarded to be both the type and the mode.<br>
	 * This allows to be less restrictive in identifying routes.
	 */
	private static final Pattern ROUTE_PATTERN = Pattern.compile("^([a-zA-Z]+?)(Insert(?:Update)?|Delete|Update)$");

	private RouteParser()
	{
		// prevent instantiation
	}

	/**
	 * Decomposes the given route into its type and mode.
	 */
	public static ParsedRoute parse(final String route){
		// Empty or null input fails here, while a non-empty mismatch falls back below.
		if (StringUtils.isEmpty(route))
		{
			throw new IllegalArgumentException("Route '<null>' is not matching regular expression '"
					+ ROUTE_PATTERN.pattern() + "'");
		}
		final Matcher matcher = ROUTE_PATTERN.matcher(route);
		if (!matcher.matches())
		{
			LoggerFactory.getLogger(RouteParser.class).warn(
				"Route '" + route + "' is not matching regular expression '" + ROUTE_PATTERN.pattern() + "'");
			// Fallback so status queries still work for odd routes: type and mode both become the
			// whole route, lowercased.
			return new ParsedRoute(route, route, route);
		}
		return new ParsedRoute(route, matcher.group(1), matcher.group(2));
	}


	static final class ParsedRoute{
		private final String route;
		private final String type;
		private final String mode;

		private ParsedRoute(final String route, final String type, final String mode){
			if (StringUtils.isEmpty(route))
			{
				throw new IllegalArgumentException("Invalid route '" + route + "'.");
			}
			if (StringUtils.isEmpty(type))
			{
				throw new IllegalArgumentException("Invalid route '" + route + "'. No type detected.");
			}
			if (StringUtils.isEmpty(mode))
			{
				throw new IllegalArgumentException("Invalid route '" + route + "'. No mode detected.");
			}

			this.route = route;
			// normalize to lowercase
			this.type = type.toLowerCase(Locale.US);
			this.mode = mode.toLowerCase(Locale.US);
		}


		/**
		 * The original route
		 *
		 */
		public String getRoute(){ //NOSONAR
			return route;
		}

		/**
		 * The type of the route
		 *
		 */
		public String getType(){//NOSONAR
			return type;
		}

		/**
		 * The mode of the route
		 *
		 */
		public String getMode(){//NOSONAR
			return mode;
		}
	}

}
