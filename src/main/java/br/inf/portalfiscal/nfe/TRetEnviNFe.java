package br.inf.portalfiscal.nfe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of the authorisation service (retEnviNFe); with indSinc 1 the protocol comes inside it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TRetEnviNFe", propOrder = {
        "cStat",
        "xMotivo",
        "protNFe"
})
public class TRetEnviNFe {

    // Batch status, e.g. 104 in the tests; the note's own result, such as 100, is in protNFe's
    // infProt.
    @XmlElement(required = true)
    protected String cStat;
    @XmlElement(required = true)
    protected String xMotivo;
    // Present only when the batch was processed synchronously.
    protected TProtNFe protNFe;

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

    // Null unless the batch was processed synchronously; check it before calling getInfProt().
    public TProtNFe getProtNFe() {
        return protNFe;
    }

    public void setProtNFe(TProtNFe value) {
        this.protNFe = value;
    }
}
