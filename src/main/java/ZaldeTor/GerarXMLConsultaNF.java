/*
 * Returns, without saving it, a consSitNFe request that asks for the status of one access key,
 * with tpAmb read from Servidores at call time.
 */
package ZaldeTor;

import RalvaNex.Servidores;

//GERAR XML DE CONSULTA DA SITUAÇÃO DE UMA NF-e/NFC-e PELA CHAVE
public class GerarXMLConsultaNF {

    public GerarXMLConsultaNF(){}

    /**
     * The key goes in unchanged, and the text has no XML declaration.
     */
    public String envio(String chave) {
        StringBuilder xsb = new StringBuilder();
        xsb.append("<consSitNFe versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        xsb.append("<tpAmb>").append(Servidores.getAmbiente()).append("</tpAmb>");
        xsb.append("<xServ>CONSULTAR</xServ>");
        xsb.append("<chNFe>").append(chave).append("</chNFe>");
        xsb.append("</consSitNFe>");
        return xsb.toString();
    }
}
