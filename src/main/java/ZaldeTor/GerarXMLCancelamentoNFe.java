package ZaldeTor;

import RalvaNex.UtilXml;

import java.util.ArrayList;

//GERAR XML DE ENVIO DO EVENTO DE CANCELAMENTO (110111)
public class GerarXMLCancelamentoNFe {

    public GerarXMLCancelamentoNFe(){}

    /**
     * Cancellation always goes as sequence 1. The file name holds only the key, so a second
     * request for the same note overwrites the first.
     */
    public ArrayList<String> envio(String cnpj, String chave, String protocolo, String justificativa) throws Exception {
        StringBuilder det = new StringBuilder();
        det.append("<descEvento>Cancelamento</descEvento>");
        det.append("<nProt>").append(protocolo).append("</nProt>");
        det.append("<xJust>").append(UtilXml.escapeXml(justificativa)).append("</xJust>");
        // cOrgao is the state of the note: the key's first two digits
        return GerarXMLEvento.envio(chave.substring(0, 2), cnpj, chave, "110111", "1", det.toString(),
                pasta() + "/canceladas/geradas/" + chave + "-ped-canc.xml");
    }

    /**
     * Package-private so the NFC-e subclass can swap the root folder.
     */
    String pasta() {
        return "NFeArq";
    }
}
