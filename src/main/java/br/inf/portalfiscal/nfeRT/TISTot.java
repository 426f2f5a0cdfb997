package br.inf.portalfiscal.nfeRT;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds a single required total, written as the element vIS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TISTot", propOrder = {
        "vis"
})
public class TISTot {

    // Mapped to vIS. The field name vis alone would produce the wrong element.
    @XmlElement(name = "vIS", required = true)
    protected String vis;

    /**
     * Obtém o valor da propriedade vis.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVIS() {
        return vis;
    }

    /**
     * Define o valor da propriedade vis.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVIS(String value) {
        this.vis = value;
    }

}
