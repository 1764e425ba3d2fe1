package com.calvitro.dataonboarding.oms.basestore;

import com.calvitro.dataonboarding.framework.test.AbstractDomainDataonboardingTest;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Files dropped for the route basestoreInsert, through the program's file and line routes.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:/dataonboarding-basestore-spring-test.xml")
public class BasestoreInsertDataonboardingTest extends AbstractDomainDataonboardingTest
{
	/**
	 * All inherited tests run against the route named here, so renaming the route means changing
	 * this string as well.
	 */
	@Override
	protected String getRoute()
	{
		return "basestoreInsert";
	}
}
