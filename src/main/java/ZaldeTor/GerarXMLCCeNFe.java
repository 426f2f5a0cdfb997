/*
 * Builds the detEvento of a correction letter, event 110110, from a fixed description, the escaped
 * correction text and the fixed conditions-of-use text, and hands it to GerarXMLEvento, which
 * writes the envEvento under NFeArq/cce/geradas and returns [path, unsigned XML].
 */
package ZaldeTor;

import RalvaNex.UtilXml;

import java.util.ArrayList;

//GERAR XML DE ENVIO DA CARTA DE CORREÇÃO (110110)
public class GerarXMLCCeNFe {

    // Texto fixo das condições de uso que o leiaute da CC-e exige
    private static final String X_COND_USO = "A Carta de Correcao e disciplinada pelo paragrafo 1o-A do art. 7o do Convenio S/N, "
            + "de 15 de dezembro de 1970 e pode ser utilizada para regularizacao de erro ocorrido na emissao de documento fiscal, "
            + "desde que o erro nao esteja relacionado com: I - as variaveis que determinam o valor do imposto tais como: "
            + "base de calculo, aliquota, diferenca de preco, quantidade, valor da operacao ou da prestacao; "
            + "II - a correcao de dados cadastrais que implique mudanca do remetente ou do destinatario; "
            + "III - a data de emissao ou de saida.";

    public GerarXMLCCeNFe(){}

    /**
     * sequencia is parsed as an int by GerarXMLEvento and becomes the last two digits of the event
     * Id, while the raw string goes into the file name, so each correction of one key gets its own
     * file; the key's first two characters are taken as cOrgao.
     */
    public ArrayList<String> envio(String cnpj, String chave, String sequencia, String correcao) throws Exception {
        StringBuilder det = new StringBuilder();
        det.append("<descEvento>Carta de Correcao</descEvento>");
        // Escaping keeps characters such as < or & in the correction from breaking the XML.
        det.append("<xCorrecao>").append(UtilXml.escapeXml(correcao)).append("</xCorrecao>");
        // Appended without escaping; the fixed text contains none of the characters escapeXml
        // replaces.
        det.append("<xCondUso>").append(X_COND_USO).append("</xCondUso>");
        return GerarXMLEvento.envio(chave.substring(0, 2), cnpj, chave, "110110", sequencia, det.toString(),
                "NFeArq/cce/geradas/" + chave + "-" + sequencia + "-ped-cce.xml");
    }
}
