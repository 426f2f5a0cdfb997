/*
 * Returns, as text and without writing any file, a consGTIN request for a single GTIN, escaping
 * the code before inserting it.
 */
package ZaldeTor;

import RalvaNex.UtilXml;

//GERAR XML DE CONSULTA DE GTIN
public class GerarXMLGtin {

    public GerarXMLGtin(){}

    public String envio(String gtin) {
        StringBuilder xsb = new StringBuilder();
        xsb.append("<consGTIN versao=\"1.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        xsb.append("<GTIN>").append(UtilXml.escapeXml(gtin)).append("</GTIN>");
        xsb.append("</consGTIN>");
        return xsb.toString();
    }
}
