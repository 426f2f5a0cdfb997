package br.inf.portalfiscal.nfeRT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound type. propOrder puts the type before the value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TCredPresIBSZFM", propOrder = {
        "tpCredPresIBSZFM",
        "vCredPresIBSZFM"
})
public class TCredPresIBSZFM {

    // A required type code, stored as text.
    @XmlElement(required = true)
    protected String tpCredPresIBSZFM;
    // Optional. When it is null the element is left out.
    protected String vCredPresIBSZFM;

    /**
     * Obtém o valor da propriedade tpCredPresIBSZFM.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTpCredPresIBSZFM() {
        return tpCredPresIBSZFM;
    }

    /**
     * Define o valor da propriedade tpCredPresIBSZFM.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTpCredPresIBSZFM(String value) {
        this.tpCredPresIBSZFM = value;
    }

    /**
     * Obtém o valor da propriedade vCredPresIBSZFM.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVCredPresIBSZFM() {
        return vCredPresIBSZFM;
    }

    /**
     * Define o valor da propriedade vCredPresIBSZFM.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVCredPresIBSZFM(String value) {
        this.vCredPresIBSZFM = value;
    }

}
