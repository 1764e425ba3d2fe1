package com.calvitro.dataonboarding.rest.servlet;

import com.sun.jersey.spi.spring.container.servlet.SpringServlet;

import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebServlet;

/**
 * With DisableXmlSecurity set to false, Jersey keeps its XML parsing safeguards on.
 * contextConfigLocation takes both files, separated by a comma.
 */
@WebServlet(
		name = "Dataonboarding Servlet",
		urlPatterns = "/webresources/*",
		initParams = {
				@WebInitParam(name = "com.sun.jersey.config.feature.DisableXmlSecurity", value = "false"),
				@WebInitParam(name = "contextConfigLocation", value = "classpath:/META-INF/dataonboarding-rest-resources-spring.xml, classpath:/META-INF/usermanagement-web-authorization-spring-security-servlet.xml")
		}
)
public class RestWebServlet extends SpringServlet {

    private static final long serialVersionUID = -3214052679628579474L;

}
