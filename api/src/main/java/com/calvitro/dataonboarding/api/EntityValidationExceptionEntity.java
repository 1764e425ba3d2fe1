/*
 * JAXB-bound bean under the root element validationError that carries one validation failure as
 * three strings: the attribute that failed, the value it had and the message. With PUBLIC_MEMBER
 * access, the getter and setter pairs are what get marshalled, not the private fields.
 */
package com.calvitro.dataonboarding.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity object for an {@link EntityValidationException}.
 */
@XmlRootElement(name = "validationError")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class EntityValidationExceptionEntity {

    private String attribute;
    private String value;
    private String message;

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(final String attribute) {
        this.attribute = attribute;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }
}
