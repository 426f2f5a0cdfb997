/*
 * Builds the status-service request (consStatServ, version 4.00) as one XML string, with tpAmb and
 * cUF taken from Servidores.
 */
package ZaldeTor;

import RalvaNex.Servidores;

//GERAR XML DE CONSULTA DO STATUS DO SERVIÇO
public class GerarXMLStatusServico {

    public GerarXMLStatusServico(){}

    public String envio() {
        StringBuilder xsb = new StringBuilder();
        xsb.append("<consStatServ versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        // Servidores is read on every call, so a changed setting shows up in the next request.
        xsb.append("<tpAmb>").append(Servidores.getAmbiente()).append("</tpAmb>");
        xsb.append("<cUF>").append(Servidores.getcUf()).append("</cUF>");
        xsb.append("<xServ>STATUS</xServ>");
        xsb.append("</consStatServ>");
        return xsb.toString();
    }
}
