package br.inf.portalfiscal.nfeRT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound type. propOrder fixes the element order on output, so reordering the list changes
 * the XML that is produced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TCompraGovReduzido", propOrder = {
        "tpEnteGov",
        "pRedutor"
})
public class TCompraGovReduzido {

    // Required by the schema. The value is kept as text and is not validated when it is set.
    @XmlElement(required = true)
    protected String tpEnteGov;
    // Kept as a String so that the decimal formatting written out is exactly the text that was
    // set.
    @XmlElement(required = true)
    protected String pRedutor;

    /**
     * Obtém o valor da propriedade tpEnteGov.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTpEnteGov() {
        return tpEnteGov;
    }

    /**
     * Define o valor da propriedade tpEnteGov.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTpEnteGov(String value) {
        this.tpEnteGov = value;
    }

    /**
     * Obtém o valor da propriedade pRedutor.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPRedutor() {
        return pRedutor;
    }

    /**
     * Define o valor da propriedade pRedutor.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPRedutor(String value) {
        this.pRedutor = value;
    }

}
