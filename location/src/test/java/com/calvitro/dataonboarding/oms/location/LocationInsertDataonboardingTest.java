package com.calvitro.dataonboarding.oms.location;

import com.calvitro.dataonboarding.framework.test.AbstractDomainDataonboardingTest;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Files dropped for the route locationInsert, through the program's file and line routes.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:/dataonboarding-location-spring-test.xml")
public class LocationInsertDataonboardingTest extends AbstractDomainDataonboardingTest
{
	@Override
	protected String getRoute()
	{
		return "locationInsert";
	}
}
