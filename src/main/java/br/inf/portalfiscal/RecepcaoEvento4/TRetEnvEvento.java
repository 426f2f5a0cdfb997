package br.inf.portalfiscal.RecepcaoEvento4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of the event service (retEnvEvento): the batch status and one retEvento per event sent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetEnvEvento", namespace = "http://www.portalfiscal.inf.br/nfe", propOrder = {
        "cStat",
        "xMotivo",
        "retEvento"
})
public class TRetEnvEvento {

    // Batch status, e.g. 128 in the tests; each event's own outcome, such as 135, is in retEvento.
    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
    protected String cStat;
    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
    protected String xMotivo;
    // Left null when the reply has none; read it through getRetEvento(), which replaces null with
    // a list.
    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
    protected List<TRetEvento> retEvento;

    public String getCStat() {
        return cStat;
    }

    public String getXMotivo() {
        return xMotivo;
    }

    /**
     * Never null: an empty list when the reply holds no event.
     */
    public List<TRetEvento> getRetEvento() {
        if (retEvento == null) {
            retEvento = new ArrayList<TRetEvento>();
        }
        return this.retEvento;
    }
}
