/*
 * JAXB binding of the authorisation protocol inside the protocol query reply, with getters only.
 * Every element names the NF-e namespace explicitly, and dhRecbto is parsed into an
 * XMLGregorianCalendar rather than kept as text, unlike the binding in the nfe package.
 */
package br.inf.portalfiscal.NfeConsulta4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Authorisation protocol as the query returns it; here dhRecbto is parsed as a date-time.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TProtNFe", namespace = "http://www.portalfiscal.inf.br/nfe", propOrder = {
        "infProt"
})
public class TProtNFe {

    // This is the single required child, yet the getter returns null if a reply arrives without
    // it.
    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
    protected InfProt infProt;

    public InfProt getInfProt() {
        return infProt;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "tpAmb",
            "verAplic",
            "chNFe",
            "dhRecbto",
            "nProt",
            "digVal",
            "cStat",
            "xMotivo"
    })
    public static class InfProt {

        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
        protected String tpAmb;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
        protected String verAplic;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
        protected String chNFe;
        // Bound as xs:dateTime, so the text is parsed into date and time fields plus the offset;
        // call toGregorianCalendar() on the result to get a java.util calendar.
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar dhRecbto;
        // Not required: nProt and digVal stay null when the reply carries no protocol number or
        // digest.
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        protected String nProt;
        // Base64 text in the XML, decoded into raw bytes.
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
        protected byte[] digVal;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
        protected String cStat;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
        protected String xMotivo;
        // Id is an attribute of infProt, not a child element.
        @XmlAttribute(name = "Id")
        protected String id;

        public String getTpAmb() {
            return tpAmb;
        }

        public String getVerAplic() {
            return verAplic;
        }

        public String getChNFe() {
            return chNFe;
        }

        // Returns the stored calendar object, so changing it changes this protocol.
        public XMLGregorianCalendar getDhRecbto() {
            return dhRecbto;
        }

        public String getNProt() {
            return nProt;
        }

        public byte[] getDigVal() {
            return digVal;
        }

        public String getCStat() {
            return cStat;
        }

        public String getXMotivo() {
            return xMotivo;
        }

        public String getId() {
            return id;
        }
    }
}
