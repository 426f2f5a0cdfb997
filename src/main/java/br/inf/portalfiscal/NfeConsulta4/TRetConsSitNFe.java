package br.inf.portalfiscal.NfeConsulta4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of the protocol query (retConsSitNFe). The package defaults to the signature namespace, so
 * each element names the NF-e one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetConsSitNFe", namespace = "http://www.portalfiscal.inf.br/nfe", propOrder = {
        "cStat",
        "xMotivo",
        "protNFe"
})
public class TRetConsSitNFe {

    // This is the query's own status; protNFe carries a separate cStat for the protocol.
    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
    protected String cStat;
    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe", required = true)
    protected String xMotivo;
    // Absent when the key is unknown to the service.
    @XmlElement(namespace = "http://www.portalfiscal.inf.br/nfe")
    protected TProtNFe protNFe;

    public String getCStat() {
        return cStat;
    }

    public String getXMotivo() {
        return xMotivo;
    }

    // Returns null in that case, so check it before calling getInfProt().
    public TProtNFe getProtNFe() {
        return protNFe;
    }
}
