/*
 * JAXB binding of the GTIN query reply, filled field by field in the propOrder sequence; cStat and
 * xMotivo are required, while gtin, tpGTIN and xProd stay null when the reply omits them.
 */
package br.inf.portalfiscal.CcgConsGTIN;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of the GTIN query (retConsGTIN); the product fields come only with status 9490.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetConsGTIN", propOrder = {
        "cStat",
        "xMotivo",
        "gtin",
        "tpGTIN",
        "xProd"
})
public class TRetConsGTIN {

    @XmlElement(required = true)
    protected String cStat;
    @XmlElement(required = true)
    protected String xMotivo;
    // Maps the element GTIN; without this name the field would bind to an element called gtin.
    @XmlElement(name = "GTIN")
    protected String gtin;
    protected String tpGTIN;
    protected String xProd;

    public String getCStat() {
        return cStat;
    }

    public String getXMotivo() {
        return xMotivo;
    }

    public String getGTIN() {
        return gtin;
    }

    public String getTpGTIN() {
        return tpGTIN;
    }

    public String getXProd() {
        return xProd;
    }
}
