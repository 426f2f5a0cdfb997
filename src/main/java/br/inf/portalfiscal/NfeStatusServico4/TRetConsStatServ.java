/*
 * JAXB binding of the status service reply that keeps only the two required strings, cStat and
 * xMotivo, read by field access; the tests expect cStat 107 from both the NF-e and the NFC-e
 * queries.
 */
package br.inf.portalfiscal.NfeStatusServico4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of the status service (retConsStatServ).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetConsStatServ", propOrder = {
        "cStat",
        "xMotivo"
})
public class TRetConsStatServ {

    @XmlElement(required = true)
    protected String cStat;
    @XmlElement(required = true)
    protected String xMotivo;

    public String getCStat() {
        return cStat;
    }

    public String getXMotivo() {
        return xMotivo;
    }
}
