/*
 * Mutable JAXB binding of one NF-e authorisation protocol, with a setter for each field, used as
 * the protNFe of TRetEnviNFe. The package declares the NF-e namespace as its qualified default, so
 * no element here repeats it, and dhRecbto is a plain String that keeps whatever text the service
 * sent.
 */
package br.inf.portalfiscal.nfe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Authorisation protocol of one NF-e (protNFe); dhRecbto is kept as the text the service sent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TProtNFe", propOrder = {
        "infProt"
})
public class TProtNFe {

    @XmlElement(required = true)
    protected InfProt infProt;

    public InfProt getInfProt() {
        return infProt;
    }

    // Replaces the whole infProt; passing null drops it, and a later marshal then writes no
    // infProt element.
    public void setInfProt(InfProt value) {
        this.infProt = value;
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

        @XmlElement(required = true)
        protected String tpAmb;
        @XmlElement(required = true)
        protected String verAplic;
        @XmlElement(required = true)
        protected String chNFe;
        // No date parsing happens here, so the value, offset included, passes through unchanged
        // and is never checked as a date.
        @XmlElement(required = true)
        protected String dhRecbto;
        // Optional, with no required flag: nProt and digVal are null when the protocol lacks them.
        protected String nProt;
        // Base64 text in the XML, held as decoded bytes.
        protected byte[] digVal;
        @XmlElement(required = true)
        protected String cStat;
        @XmlElement(required = true)
        protected String xMotivo;
        // Id is an XML attribute of infProt, not a child element.
        @XmlAttribute(name = "Id")
        protected String id;

        public String getTpAmb() {
            return tpAmb;
        }

        public void setTpAmb(String value) {
            this.tpAmb = value;
        }

        public String getVerAplic() {
            return verAplic;
        }

        public void setVerAplic(String value) {
            this.verAplic = value;
        }

        public String getChNFe() {
            return chNFe;
        }

        public void setChNFe(String value) {
            this.chNFe = value;
        }

        public String getDhRecbto() {
            return dhRecbto;
        }

        // Any string is accepted; nothing checks its form.
        public void setDhRecbto(String value) {
            this.dhRecbto = value;
        }

        public String getNProt() {
            return nProt;
        }

        public void setNProt(String value) {
            this.nProt = value;
        }

        public byte[] getDigVal() {
            return digVal;
        }

        // Stores the caller's array reference, so later changes to that array show in this object.
        public void setDigVal(byte[] value) {
            this.digVal = value;
        }

        public String getCStat() {
            return cStat;
        }

        public void setCStat(String value) {
            this.cStat = value;
        }

        public String getXMotivo() {
            return xMotivo;
        }

        public void setXMotivo(String value) {
            this.xMotivo = value;
        }

        public String getId() {
            return id;
        }

        public void setId(String value) {
            this.id = value;
        }
    }
}
