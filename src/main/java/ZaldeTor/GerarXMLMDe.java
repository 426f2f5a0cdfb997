/*
 * Maps each of four recipient-manifestation event codes to its description, adds a justification
 * only for 210240 and delegates to GerarXMLEvento with cOrgao 91 and sequence 1. The file goes
 * under NFeArq/mde/geradas, named by key and event code.
 */
package ZaldeTor;

import RalvaNex.UtilXml;

import java.util.List;

//GERAR XML DE ENVIO DA MANIFESTAÇÃO DO DESTINATÁRIO (2102xx), enviada ao Ambiente Nacional (cOrgao 91)
public class GerarXMLMDe {

    public GerarXMLMDe(){}

    /**
     * An unknown code throws before anything is built or saved; for codes other than 210240 the
     * justificativa argument is not read.
     */
    public List<String> envio(String cnpj, String chave, String tpEvento, String justificativa) throws Exception {
        String descEvento;
        switch (tpEvento) {
            case "210200": descEvento = "Confirmacao da Operacao"; break;
            case "210210": descEvento = "Ciencia da Operacao"; break;
            case "210220": descEvento = "Desconhecimento da Operacao"; break;
            case "210240": descEvento = "Operacao nao Realizada"; break;
            default: throw new IllegalArgumentException("Evento de manifestacao desconhecido: " + tpEvento);
        }
        StringBuilder det = new StringBuilder();
        det.append("<descEvento>").append(descEvento).append("</descEvento>");
        // Só a Operação não Realizada leva justificativa
        if (tpEvento.equals("210240")) {
            det.append("<xJust>").append(UtilXml.escapeXml(justificativa)).append("</xJust>");
        }
        // Sequence is always "1", so the event Id ends in 01, and repeating the same key and event
        // overwrites the same file.
        return GerarXMLEvento.envio("91", cnpj, chave, tpEvento, "1", det.toString(),
                "NFeArq/mde/geradas/" + chave + "-" + tpEvento + "-ped-mde.xml");
    }
}
