/*
 * JAXB binding of one event outcome. TRetEnvEvento keeps a list of these, and each one wraps an
 * InfEvento that carries the per-event cStat and xMotivo, separate from the batch status.
 */
package br.inf.portalfiscal.RecepcaoEvento4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Outcome of one event (retEvento).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetEvento", namespace = "http://www.portalfiscal.inf.br/nfe", propOrder = {
        "infEvento"
})
public class TRetEvento {

    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
    protected InfEvento infEvento;

    public InfEvento getInfEvento() {
        return infEvento;
    }

    // Anonymous type for infEvento; callers reach it through getRetEvento().get(i).getInfEvento(),
    // where the tests expect 135 while the batch reports 128.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "cStat",
            "xMotivo"
    })
    public static class InfEvento {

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
