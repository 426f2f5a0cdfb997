/*
 * JAXB binding of the DF-e distribution reply: a status, the NSU pair, and an optional batch whose
 * docZip entries carry base64-decoded bytes with their NSU and schema attributes. Callers walk
 * getLoteDistDFeInt().getDocZip() and gunzip each value themselves, as the tests do.
 */
package br.inf.portalfiscal.NFeDistribuicaoDFe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Reply of the DF-e distribution (retDistDFeInt): each document comes gzipped in a docZip.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "cStat",
        "xMotivo",
        "ultNSU",
        "maxNSU",
        "loteDistDFeInt"
})
public class RetDistDFeInt {

    @XmlElement(required = true)
    protected String cStat;
    @XmlElement(required = true)
    protected String xMotivo;
    // Kept as text, so leading zeros in the NSU survive; parse both before comparing them as
    // numbers.
    protected String ultNSU;
    protected String maxNSU;
    // Absent when no document was found.
    protected LoteDistDFeInt loteDistDFeInt;

    public String getCStat() {
        return cStat;
    }

    public String getXMotivo() {
        return xMotivo;
    }

    public String getUltNSU() {
        return ultNSU;
    }

    public String getMaxNSU() {
        return maxNSU;
    }

    public LoteDistDFeInt getLoteDistDFeInt() {
        return loteDistDFeInt;
    }

    // Anonymous type (empty name) for the batch; it maps only the repeated docZip element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "docZip"
    })
    public static class LoteDistDFeInt {

        @XmlElement(required = true)
        protected List<DocZip> docZip;

        // The list is created on the first call, so this never returns null; the same list comes
        // back each time, and changes to it change this object.
        public List<DocZip> getDocZip() {
            if (docZip == null) {
                docZip = new ArrayList<DocZip>();
            }
            return this.docZip;
        }

        /**
         * The gzipped document, decoded from base64; NSU and schema name it.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "value"
        })
        public static class DocZip {

            // A byte[] under XmlValue binds as base64Binary, so JAXB hands over the decoded bytes,
            // which are still gzipped.
            @XmlValue
            protected byte[] value;
            @XmlAttribute(name = "NSU", required = true)
            protected String nsu;
            @XmlAttribute(name = "schema", required = true)
            protected String schema;

            // Returns the stored array itself, not a copy.
            public byte[] getValue() {
                return value;
            }

            public String getNSU() {
                return nsu;
            }

            public String getSchema() {
                return schema;
            }
        }
    }
}
