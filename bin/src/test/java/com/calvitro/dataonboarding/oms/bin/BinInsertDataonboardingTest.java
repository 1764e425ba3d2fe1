package com.calvitro.dataonboarding.oms.bin;

import com.calvitro.dataonboarding.framework.test.AbstractDomainDataonboardingTest;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Files dropped for the route binInsert, through the program's file and line routes.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:/dataonboarding-bin-spring-test.xml")
public class BinInsertDataonboardingTest extends AbstractDomainDataonboardingTest
{
	/**
	 * The inherited tests run against the route named here; renaming that route means changing
	 * this string too.
	 */
	@Override
	protected String getRoute()
	{
		return "binInsert";
	}
}
