package com.calvitro.dataonboarding.framework.processor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

import org.slf4j.LoggerFactory;

/**
 * Helper processor responsible for constructing runtime replacements of the default toString() method of Java beans.
 * 
 */
public final class BeanStringifier
{
	/**
	 * Example: "getName" with this prefix length 3 yields the attribute name "Name".
	 */
	private static final int PREFIX_METHOD_LENGTH = "get".length();

	/**
	 * Orders getters by name so the output is stable regardless of reflection order. Overloads
	 * with equal names and parameter counts are merged by the TreeSet, keeping just one.
	 */
	private static final Comparator<Method> METHOD_COMPARATOR = new Comparator<Method>()
	{
		@Override
		public int compare(final Method first, final Method second)
		{
			final int byName = first.getName().compareTo(second.getName());
			return byName != 0 ? byName : first.getParameterTypes().length - second.getParameterTypes().length;
		}
	};

	/**
	 * Utility class, not to be instantiated.
	 */
	private BeanStringifier()
	{
		// Do nothing.
	}

	/**
	 * Creates the text representation of the given object. If either the attribute value or method of an attribute could
	 * not be accessed the character '?' is used to express that behavior.
	 * 
	 * @param obj
	 *           Bean whose text representation is requested.
	 * @return Text representation of given bean.
	 */
	public static String toString(final Object obj)
	{
		if (obj == null)
		{
			return "null";
		}
		
		final StringBuilder ret = new StringBuilder(obj.getClass().getSimpleName());
		ret.append(" [");

		final Collection<Method> methods = new TreeSet<Method>(METHOD_COMPARATOR);
		// getMethods includes only public methods, inherited ones included.
		methods.addAll(Arrays.asList(obj.getClass().getMethods()));

		for (final Method method : methods)
		{
			process(ret, obj, method);
		}

		ret.append(']');

		return ret.toString();
	}

	/**
	 * Adds attribute to result buffer.
	 * 
	 * @param ret
	 *           Buffer of string method representation.
	 * @param obj
	 *           Class instance that will be invoked to collect value.
	 * @param method
	 *           Attribute method which will be invoked on object.
	 */
	private static void process(final StringBuilder ret, final Object obj, final Method method)
	{
		try
		{
			// Skips non-getters, getClass, the bare "get", getters with parameters and non-public
			// methods.
			if (!method.getName().startsWith("get") || "getClass".equals(method.getName())
					|| method.getName().length() <= PREFIX_METHOD_LENGTH || method.getParameterTypes().length > 0
					|| (method.getModifiers() & Modifier.PUBLIC) != Modifier.PUBLIC)
			{
				return;
			}

			// A separator is needed unless this is the first attribute written after the opening
			// bracket.
			if (ret.charAt(ret.length() - 1) != '[')
			{
				ret.append(", ");
			}

			ret.append(method.getName().substring(PREFIX_METHOD_LENGTH));
			ret.append('=');
			ret.append(String.valueOf(method.invoke(obj)));
		}
		catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
		{
			LoggerFactory.getLogger(BeanStringifier.class).debug("Cannot access method '{}' of '{}'.",
					method.getName(), obj.getClass(), e);
			// Marks the attribute as unreadable; the name and '=' may already be in the buffer,
			// giving "Name=?".
			ret.append('?');
		}
	}
}
