/**
 * Binds JAXB classes here to the XML Signature namespace and qualifies every element.
 */
@XmlSchema(namespace = "http://www.w3.org/2000/09/xmldsig#", elementFormDefault = XmlNsForm.QUALIFIED)
package br.inf.portalfiscal.RecepcaoEvento4;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
