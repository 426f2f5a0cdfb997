/*
 * Builds the unsigned inutilização request XML for an NFC-e number range, saves it under a name
 * made from the raw inputs and returns what signing needs. envio pads serie and the numbers only
 * for the Id, takes the year from dhemissao and reads UF code and environment from Servidores. The
 * list holds path, XML text and Id, in that order. The NFe generator returns a different set in a
 * different order.
 */
package ZaldeTor;

import RalvaNex.Servidores;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.ArrayList;

//GERAR XML DE ENVIO DE SOLICITAÇÃO DE INUTILIZAÇÃO DE NUMEROS
public class GerarXMLInutilizacaoNFCe{
    
    /**
     * Pad serie to 3 and numbers to 9 digits for the Id only; wider values print in full and
     * lengthen it.
     */
    private  DecimalFormat df3 = new DecimalFormat("000");  
    private  DecimalFormat df9 = new DecimalFormat("000000000");  
        
    public GerarXMLInutilizacaoNFCe(){}
    
    public ArrayList<String> envio(String cnpj,String dhemissao, String modelo, String serie, String nIni, String nFim,String justificativa) throws Exception {
        
        // File name uses the raw, unpadded inputs, e.g. nIni "5", serie "1", nFim "9" gives
        // "5-1-9-ped-inu.xml".
        String ondegerou = "NFCeArq/inutilizadas/geradas/"+nIni+"-"+serie+"-"+nFim+"-ped-inu.xml";
        
        String codUf = Servidores.getcUf();
        String tpAmb = Servidores.getAmbiente();
        // Characters 2 and 3 of dhemissao, so a value starting with a four-digit year yields its
        // last two digits; a string shorter than 4 throws.
        String ano = dhemissao.substring(2,4);
        String serieId = df3.format(Integer.parseInt(serie));
        String nIniId  = df9.format(Integer.parseInt(nIni));
        String nFimId  = df9.format(Integer.parseInt(nFim));        
        // Example: codUf "15", ano "25", a 14-digit CNPJ, modelo "65", serie "1", nIni "5", nFim
        // "9" give "1525" + CNPJ + "65" + "001" + "000000005" + "000000009".
        String id = codUf+ano+cnpj+modelo+serieId+nIniId+nFimId;
        
        ArrayList<String> lista = new ArrayList<String>();
        
        StringBuilder xsb = new StringBuilder("");
        xsb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xsb.append("<inutNFe versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        xsb.append("<infInut Id=\"ID").append(id).append("\">");//41 digitos
        xsb.append("<tpAmb>").append(tpAmb).append("</tpAmb>");
        xsb.append("<xServ>INUTILIZAR</xServ>");
        xsb.append("<cUF>").append(codUf).append("</cUF>");
        xsb.append("<ano>").append(ano).append("</ano>");
        xsb.append("<CNPJ>").append(cnpj).append("</CNPJ>");
        xsb.append("<mod>").append(modelo).append("</mod>");
        // The elements carry the raw, unpadded serie and numbers; only the Id is padded.
        xsb.append("<serie>").append(serie).append("</serie>");
        xsb.append("<nNFIni>").append(nIni).append("</nNFIni>");
        xsb.append("<nNFFin>").append(nFim).append("</nNFFin>");
        // Only the justification is escaped; every other value goes in as given.
        xsb.append("<xJust>").append(escapeXml(justificativa)).append("</xJust>");
        xsb.append("</infInut></inutNFe>");
        
        //SALVAR XML
        saveXml(xsb.toString(), ondegerou);
        
        lista.add(ondegerou); //local gerado
        lista.add(xsb.toString()); //conteudo xml não assinado
        lista.add(id); //ID completo para assinar
        
        return lista;
    }

    /**
     * Swaps the five XML-special characters for entities; null returns null, which
     * StringBuilder.append then writes as the text "null".
     */
    private static String escapeXml(String texto) {
        if (texto == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(texto.length());
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void saveXml(String xml, String fileName) throws Exception {
        // Written as UTF-8, as the prolog declares; the writer is not closed if write throws.
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
        // FileOutputStream replaces any existing file of that name.
        writer.write(xml);
        writer.close();
    }
}
