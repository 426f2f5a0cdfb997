/*
 * Builds the unsigned inutilização request XML for an NF-e number range, writes it to disk and
 * returns the details signing needs. The Id joins the UF code from Servidores, the given two-digit
 * year, CNPJ, model and the zero-padded serie and numbers. The XML elements keep the inputs
 * unpadded. The list holds path, file base name and XML text, unlike the NFC-e generator, which
 * returns the Id instead of the name.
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
public class GerarXMLInutilizacaoNFe{
    
    /**
     * Padding widths used only inside the Id; a longer number prints in full and makes the Id
     * longer.
     */
    private  DecimalFormat df3 = new DecimalFormat("000");  
    private  DecimalFormat df9 = new DecimalFormat("000000000");  
        
    public GerarXMLInutilizacaoNFe(){}
    
    public ArrayList<String> envio(String cnpj,String ano, String modelo, String serie, String nIni, String nFim,String justificativa) throws Exception {
        
        // Unpadded values joined by "-", e.g. "5", "1", "9" gives "5-1-9".
        String nomeArquivo = nIni+"-"+serie+"-"+nFim;
        String ondegerou = "NFeArq/inutilizadas/geradas/"+nomeArquivo+"-ped-inu.xml";
        
        String codUf = Servidores.getcUf();
        String tpAmb = Servidores.getAmbiente();
        
        // Integer.parseInt throws on non-numeric or out-of-int input before anything is written.
        String serieId = df3.format(Integer.parseInt(serie));
        String nIniId  = df9.format(Integer.parseInt(nIni));
        String nFimId  = df9.format(Integer.parseInt(nFim));        
        // Example: codUf "15", ano "25", a 14-digit CNPJ, modelo "55", serie "1", nIni "5", nFim
        // "9" give "1525" + CNPJ + "55001000000005000000009"; ano is used as given.
        String id = codUf+ano+cnpj+modelo+serieId+nIniId+nFimId;
        
        ArrayList<String> lista = new ArrayList<String>();
        StringBuilder xsb = new StringBuilder("");
        
        //start dados XML
        xsb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xsb.append("<inutNFe versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        xsb.append("<infInut Id=\"ID").append(id).append("\">");//41 digitos
        xsb.append("<tpAmb>").append(tpAmb).append("</tpAmb>");
        xsb.append("<xServ>INUTILIZAR</xServ>");
        xsb.append("<cUF>").append(codUf).append("</cUF>");
        xsb.append("<ano>").append(ano).append("</ano>");
        xsb.append("<CNPJ>").append(cnpj).append("</CNPJ>");
        xsb.append("<mod>").append(modelo).append("</mod>");
        xsb.append("<serie>").append(serie).append("</serie>");
        // Raw values here, e.g. nIni "5" stays "5" while the Id holds "000000005".
        xsb.append("<nNFIni>").append(nIni).append("</nNFIni>");
        xsb.append("<nNFFin>").append(nFim).append("</nNFFin>");
        // Only the justification passes through escapeXml.
        xsb.append("<xJust>").append(escapeXml(justificativa)).append("</xJust>");
        xsb.append("</infInut></inutNFe>");
        //end dados
        
        //SALVAR XML
        saveXml(xsb.toString(), ondegerou);
        
        //adicionando dados para assinatura
        lista.add(ondegerou);           //local gerado
        lista.add(nomeArquivo);         //nIni-serie-nFim
        lista.add(xsb.toString());      //conteudo xml não assinado
        
        return lista;
    }

    /**
     * Entity-escapes the five XML-special characters; a null argument comes back null, and append
     * then writes the text "null".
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
        // Encoded as UTF-8, as the prolog declares; the writer is left open if write throws.
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
        // Any existing file at that path is replaced.
        writer.write(xml);
        writer.close();
    }
}
