package ZaldeTor;

import RalvaNex.Servidores;
import RalvaNex.UtilXml;

import java.text.DecimalFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

//GERAR XML DE ENVIO DE EVENTO (envEvento com um evento): base do cancelamento, da CC-e e da manifestação
class GerarXMLEvento {

    private static DecimalFormat df2 = new DecimalFormat("00");

    /**
     * Saves the envEvento at caminho and returns [file path, unsigned XML]. detEvento is the
     * content of the detEvento element, already escaped.
     */
    static ArrayList<String> envio(String cOrgao, String cnpj, String chave, String tpEvento, String sequencia,
            String detEvento, String caminho) throws Exception {
        // sequencia must parse as an int. It is written padded in the Id and plain in nSeqEvento.
        int nSeq = Integer.parseInt(sequencia);
        StringBuilder xsb = new StringBuilder();
        xsb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xsb.append("<envEvento versao=\"1.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        // idLote comes from the clock in milliseconds.
        xsb.append("<idLote>").append(System.currentTimeMillis()).append("</idLote>");
        // The Id below for sequence 1 of a cancellation is "ID110111", then the 44-digit key, then
        // "01". A sequence above 99 writes three digits and makes the Id 55 characters long.
        xsb.append("<evento versao=\"1.00\">");
        // Id: "ID" + tpEvento + chave + nSeqEvento in two digits (54 characters)
        xsb.append("<infEvento Id=\"ID").append(tpEvento).append(chave).append(df2.format(nSeq)).append("\">");
        xsb.append("<cOrgao>").append(cOrgao).append("</cOrgao>");
        xsb.append("<tpAmb>").append(Servidores.getAmbiente()).append("</tpAmb>");
        xsb.append("<CNPJ>").append(cnpj).append("</CNPJ>");
        xsb.append("<chNFe>").append(chave).append("</chNFe>");
        // The xxx pattern writes the offset as +hh:mm even at UTC, where XXX would write Z.
        xsb.append("<dhEvento>").append(OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"))).append("</dhEvento>");
        xsb.append("<tpEvento>").append(tpEvento).append("</tpEvento>");
        xsb.append("<nSeqEvento>").append(nSeq).append("</nSeqEvento>");
        xsb.append("<verEvento>1.00</verEvento>");
        // detEvento is inserted as it is, so callers escape any free text in it.
        xsb.append("<detEvento versao=\"1.00\">").append(detEvento).append("</detEvento>");
        xsb.append("</infEvento></evento></envEvento>");

        UtilXml.saveXml(xsb.toString(), caminho);

        ArrayList<String> lista = new ArrayList<String>();
        lista.add(caminho);          //local gerado
        lista.add(xsb.toString());   //conteudo xml não assinado
        return lista;
    }
}
