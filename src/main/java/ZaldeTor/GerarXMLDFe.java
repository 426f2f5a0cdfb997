/*
 * Builds a distDFeInt query in one of three forms, from the last NSU received, by one NSU or by
 * access key, each filling only the query body. The shared private envio wraps that body with
 * tpAmb and cUFAutor read from Servidores plus the given CNPJ, writes the result under
 * NFeArq/dfe/geradas and returns [path, XML].
 */
package ZaldeTor;

import RalvaNex.Servidores;
import RalvaNex.UtilXml;

import java.text.DecimalFormat;
import java.util.ArrayList;

//GERAR XML DE CONSULTA À DISTRIBUIÇÃO DE DF-e (distDFeInt)
public class GerarXMLDFe {

    /**
     * Pads NSUs to fifteen digits: "123" becomes "000000000000123"; a value longer than fifteen
     * digits is printed in full.
     */
    private DecimalFormat df15 = new DecimalFormat("000000000000000");

    public GerarXMLDFe(){}

    // Documentos a partir do último NSU recebido
    public ArrayList<String> envioConsDistNsu(String cnpj, String ultNSU, String nome) throws Exception {
        // Long.parseLong throws NumberFormatException on anything that is not a whole number, so
        // nothing is written in that case; "0" becomes fifteen zeros.
        return envio(cnpj, "<distNSU><ultNSU>" + df15.format(Long.parseLong(ultNSU)) + "</ultNSU></distNSU>", nome);
    }

    // Um documento pelo seu NSU
    public ArrayList<String> envioConsNsu(String cnpj, String nsu, String nome) throws Exception {
        return envio(cnpj, "<consNSU><NSU>" + df15.format(Long.parseLong(nsu)) + "</NSU></consNSU>", nome);
    }

    // Um documento pela chave de acesso
    public ArrayList<String> envioConsChNFe(String cnpj, String chNFe, String nome) throws Exception {
        // The key is inserted as given, without padding or checks.
        return envio(cnpj, "<consChNFe><chNFe>" + chNFe + "</chNFe></consChNFe>", nome);
    }

    private ArrayList<String> envio(String cnpj, String consulta, String nome) throws Exception {
        // nome only sets the file name; reusing it overwrites the earlier query file.
        String ondegerou = "NFeArq/dfe/geradas/" + nome + "-dist-dfe.xml";
        StringBuilder xsb = new StringBuilder();
        xsb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xsb.append("<distDFeInt versao=\"1.01\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        xsb.append("<tpAmb>").append(Servidores.getAmbiente()).append("</tpAmb>");
        xsb.append("<cUFAutor>").append(Servidores.getcUf()).append("</cUFAutor>");
        xsb.append("<CNPJ>").append(cnpj).append("</CNPJ>");
        xsb.append(consulta);
        xsb.append("</distDFeInt>");

        UtilXml.saveXml(xsb.toString(), ondegerou);

        ArrayList<String> lista = new ArrayList<String>();
        lista.add(ondegerou);        //local gerado
        lista.add(xsb.toString());   //conteudo xml
        return lista;
    }
}
