package br.inf.portalfiscal.nfeRT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound type. propOrder fixes the element order, and the last two elements are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TCredPres", propOrder = {
        "cCredPres",
        "pCredPres",
        "vCredPres",
        "vCredPresCondSus"
})
public class TCredPres {

    // A required code that is stored as text without any checks.
    @XmlElement(required = true)
    protected String cCredPres;
    // Required. The percentage is kept as text so its formatting is preserved.
    @XmlElement(required = true)
    protected String pCredPres;
    // Optional. When it is null the element is left out of the output.
    protected String vCredPres;
    // Optional, like vCredPres. Neither value is checked against the other.
    protected String vCredPresCondSus;

    /**
     * Obtém o valor da propriedade cCredPres.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCCredPres() {
        return cCredPres;
    }

    /**
     * Define o valor da propriedade cCredPres.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCCredPres(String value) {
        this.cCredPres = value;
    }

    /**
     * Obtém o valor da propriedade pCredPres.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPCredPres() {
        return pCredPres;
    }

    /**
     * Define o valor da propriedade pCredPres.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPCredPres(String value) {
        this.pCredPres = value;
    }

    /**
     * Obtém o valor da propriedade vCredPres.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVCredPres() {
        return vCredPres;
    }

    /**
     * Define o valor da propriedade vCredPres.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVCredPres(String value) {
        this.vCredPres = value;
    }

    /**
     * Obtém o valor da propriedade vCredPresCondSus.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVCredPresCondSus() {
        return vCredPresCondSus;
    }

    /**
     * Define o valor da propriedade vCredPresCondSus.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVCredPresCondSus(String value) {
        this.vCredPresCondSus = value;
    }

}
