/*
 * Builds the receipt query XML from the configured environment and the given receipt number,
 * returned as text without an XML prolog, without escaping and without saving.
 */
package ZaldeTor;

import RalvaNex.Servidores;

public class GerarXMLNFeRet {
    
    public GerarXMLNFeRet(){}
    
    public String envio(String nRecibo) {
        StringBuilder xsb = new StringBuilder();
        xsb.append("<consReciNFe versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        xsb.append("<tpAmb>").append(Servidores.getAmbiente()).append("</tpAmb>");
        xsb.append("<nRec>").append(nRecibo).append("</nRec>");
        xsb.append("</consReciNFe>");
        return xsb.toString();
    }
    
}
