package br.inf.portalfiscal.nfeRT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds a single required value, written as the element vDevTrib.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TDevTrib", propOrder = {
        "vDevTrib"
})
public class TDevTrib {

    // Kept as text so the decimal format passes through unchanged.
    @XmlElement(required = true)
    protected String vDevTrib;

    /**
     * Obtém o valor da propriedade vDevTrib.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVDevTrib() {
        return vDevTrib;
    }

    /**
     * Define o valor da propriedade vDevTrib.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVDevTrib(String value) {
        this.vDevTrib = value;
    }

}
