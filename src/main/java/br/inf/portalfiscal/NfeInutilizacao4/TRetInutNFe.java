/*
 * JAXB binding of the number voiding reply. The status sits one level down, so callers read
 * getInfInut().getCStat(), as the tests do when they expect 102 and 256.
 */
package br.inf.portalfiscal.NfeInutilizacao4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of the number voiding service (retInutNFe); its status is inside infInut.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetInutNFe", namespace = "http://www.portalfiscal.inf.br/nfe", propOrder = {
        "infInut"
})
public class TRetInutNFe {

    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
    protected InfInut infInut;

    // Null when infInut was absent, so check it before chaining.
    public InfInut getInfInut() {
        return infInut;
    }

    // Anonymous type for infInut that maps only cStat and xMotivo; no other child of infInut is
    // bound here.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "cStat",
            "xMotivo"
    })
    public static class InfInut {

        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
        protected String cStat;
        @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
        protected String xMotivo;

        public String getCStat() {
            return cStat;
        }

        public String getXMotivo() {
            return xMotivo;
        }
    }
}
